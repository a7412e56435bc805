// Part of the app's host stand-in: Firebase Cloud Messaging, which doesn't reach this machine. As Android and the
// Firebase library do, it starts the app's messaging service (the one its manifest registers for
// com.google.firebase.MESSAGING_EVENT, highest priority first) and hands it a new token or a data message as the
// backend sends it (a map of strings). It also plays Google Play services' part in it: the package
// com.google.android.gms, holding the C2DM SEND permission, with a receiver for the token request that the Firebase
// library broadcasts (com.google.iid.TOKEN_REQUEST), which answers with the device's token through the request's
// reply Messenger, as Play services does (Robolectric delivers broadcasts to registered receivers only, so the
// receiver is registered at the app's start).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class Push {
    /** The device's registration token, which Play services gives the app when it asks. */
    public static final String TOKEN = "stub-fcm-token-device-0001";
    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final String GMS = "com.google.android.gms";
    private static final String TOKEN_REQUEST = "com.google.iid.TOKEN_REQUEST";

    private Push() {
    }

    /** A data message, as FCM delivers it to the app. */
    public static void deliver(Map<String, String> data) {
        service().onMessageReceived(new RemoteMessage.Builder("stub-sender@fcm.googleapis.com").setData(data).build());
        Host.idle();
    }

    /** FCM gave the app's instance a new registration token. */
    public static void newToken(String token) {
        service().onNewToken(token);
        Host.idle();
    }

    /**
     * Play services on the device, as the app's process finds it when it starts. It has no version code: the library
     * then asks by broadcast, as it asks a Play services older than 12.0, rather than by binding a service.
     */
    static void installPlayServices(Context app) {
        PackageInfo gms = new PackageInfo();
        gms.packageName = GMS;
        gms.requestedPermissions = new String[]{"com.google.android.c2dm.permission.SEND"};
        gms.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = GMS;
        receiver.name = PlayServices.class.getName();
        shadowOf(app.getPackageManager()).installPackage(gms);
        shadowOf(app.getPackageManager()).addOrUpdateReceiver(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(new ComponentName(GMS, receiver.name),
                new IntentFilter(TOKEN_REQUEST));
        app.registerReceiver(new PlayServices(), new IntentFilter(TOKEN_REQUEST));
    }

    /** Play services' receiver of the token request: the answer goes back through the request's reply Messenger. */
    static final class PlayServices extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent request) {
            Message reply = Message.obtain();
            reply.obj = new Intent("com.google.android.c2dm.intent.REGISTRATION")
                    .putExtra("registration_id", request.getStringExtra("kid") + TOKEN);
            try {
                ((Messenger) request.getParcelableExtra("google.messenger")).send(reply);
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static FirebaseMessagingService service() {
        Context app = RuntimeEnvironment.getApplication();
        ResolveInfo found = app.getPackageManager()
                .resolveService(new Intent(MESSAGING_EVENT).setPackage(app.getPackageName()), 0);
        try {
            Class<? extends Service> type = Class.forName(found.serviceInfo.name).asSubclass(Service.class);
            return (FirebaseMessagingService) Robolectric.setupService(type);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
