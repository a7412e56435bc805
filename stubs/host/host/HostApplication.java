// Part of the app's host stand-in: Android creates the content providers that the manifest declares for the app's
// process before Application.onCreate (highest initOrder first) and attaches each to the app; Robolectric doesn't,
// so this Application (set in src/test/resources/robolectric.properties) does that, then runs the app's own
// onCreate (base.App). Like a device, it has an ANDROID_ID (one the backend stand-in has registered; a test may
// set another).
package host;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.provider.Settings;

import com.mivolia.ceo.base.App;

import java.util.Arrays;
import java.util.Comparator;

import org.robolectric.Robolectric;

public class HostApplication extends App {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "stub-device-0001");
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
