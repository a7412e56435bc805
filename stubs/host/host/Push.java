// Part of the app's host stand-in: Firebase Cloud Messaging, which doesn't reach this machine. As Android and the
// Firebase library do, it starts the app's messaging service (the one its manifest registers for
// com.google.firebase.MESSAGING_EVENT, highest priority first) and hands it a new token or a data message as the
// backend sends it (a map of strings).
package host;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class Push {
    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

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
