// Part of the app's host stand-in: Android creates the content providers that the manifest declares for the app's
// process before Application.onCreate (highest initOrder first) and attaches each to the app; Robolectric doesn't,
// so this Application (set in src/test/resources/robolectric.properties) does that, then runs the app's own
// onCreate (base.App). Like a device, it has an ANDROID_ID (one the backend stand-in has registered; a test may
// set another), its key store (HostKeyStore) and its shared storage, kept for the device's life (target/host-device/
// sdcard, with the Download folder that the app's lowercase "download" names on a device's case-insensitive storage),
// a task list that follows the app's activities (Tasks), Play services (Push) and a speech engine.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Handler;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;

import com.mivolia.ceo.base.App;
import com.mivolia.ceo.util.RxBus;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

public class HostApplication extends App {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "stub-device-0001");
        HostKeyStore.install();
        File sdcard = new File("target/host-device/sdcard").getAbsoluteFile();
        new File(sdcard, "download").mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        Push.installPlayServices(this);
        newProcess();
        installProviders();
        Tasks.follow(this);
        super.onCreate();
        connectSpeechEngine();
    }

    /** The device's speech engine, which speaks Korean, connects to the TextToSpeech the app made, as a service does. */
    private void connectSpeechEngine() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.KOREA);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null) {
            new Handler(getMainLooper()).post(() -> shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS));
        }
    }

    /**
     * Each test is a new process of the app, but Robolectric keeps the classes (and their static state) of the last
     * test: the app's in-memory login and last order start empty, and ProcessLifecycleOwner counts the started and
     * resumed activities from none again (it then reports the app in front on the first resumed activity), and the
     * app's event bus (RxBus) has no topics and no subscribers.
     */
    private void newProcess() {
        setAuth(null);
        setOttergateAuth(null);
        App.setOrderInfo(null);
        try {
            Object owner = ProcessLifecycleOwner.get();
            for (String field : new String[]{"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
                Field f = owner.getClass().getDeclaredField(field);
                f.setAccessible(true);
                f.set(owner, f.getType() == int.class ? (Object) 0 : (Object) true);
            }
            for (String field : new String[]{"topics", "owners"}) {
                Field f = RxBus.class.getDeclaredField(field);
                f.setAccessible(true);
                ((Map<?, ?>) f.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
