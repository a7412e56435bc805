// Part of the app's host stand-in: Android creates the content providers that the manifest declares for the app's
// process before Application.onCreate (highest initOrder first) and attaches each to the app; Robolectric doesn't,
// so this Application (set in src/test/resources/robolectric.properties) does that, then runs the app's own
// onCreate (base.App).
package host;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.mivolia.ceo.base.App;

import java.util.Arrays;
import java.util.Comparator;

import org.robolectric.Robolectric;

public class HostApplication extends App {

    @Override
    public void onCreate() {
        installProviders();
        super.onCreate();
    }

    private void installProviders() {
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            if (providers == null) {
                return;
            }
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
            for (ProviderInfo provider : providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
