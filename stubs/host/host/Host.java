// Part of the app's host stand-in: what Android and the user do around the app under Robolectric — start the
// launcher activity and every activity the app asks for, through their real lifecycles (the one below is paused
// and stopped; a finished one is destroyed and the one below comes back; the task flags the app uses are honoured),
// run the main thread while answers from the network arrive, and type and click as a user would.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

public final class Host {
    private static final long TIMEOUT_MS = 20000;

    /** An activity Android holds for the app, and whether it is still in front (resumed). */
    private static final class Running {
        final ActivityController<? extends Activity> controller;
        boolean stopped;

        Running(ActivityController<? extends Activity> controller) {
            this.controller = controller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** The app's task, oldest first; it belongs to one Application (each test has its own). */
    private static final List<Running> task = new ArrayList<>();
    private static Object taskOwner;

    private Host() {
    }

    private static List<Running> task() {
        if (taskOwner != RuntimeEnvironment.getApplication()) {
            task.clear();
            taskOwner = RuntimeEnvironment.getApplication();
        }
        return task;
    }

    /** Runs everything the main thread has queued (UI posts, answers handed to the main thread). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** As Android does: a finished activity is destroyed, and when it was in front the one below comes back. */
    private static void settle() {
        List<Running> t = task();
        for (int i = t.size() - 1; i >= 0; i--) {
            Running r = t.get(i);
            if (!r.activity().isFinishing()) {
                continue;
            }
            boolean front = i == t.size() - 1;
            t.remove(i);
            if (front) {
                r.controller.pause();
                if (!t.isEmpty() && t.get(t.size() - 1).stopped) {
                    Running below = t.get(t.size() - 1);
                    below.controller.restart().resume();
                    below.activity().getWindow().getDecorView().setVisibility(View.VISIBLE);
                    below.stopped = false;
                }
            }
            stop(r);
            r.controller.destroy();
            View decor = r.activity().getWindow().getDecorView();
            if (decor.getParent() != null) {
                r.activity().getWindowManager().removeViewImmediate(decor);
            }
            shadowOf(Looper.getMainLooper()).idle();
            i = t.size();
        }
    }

    private static void stop(Running r) {
        if (!r.stopped) {
            r.controller.stop();
            r.activity().getWindow().getDecorView().setVisibility(View.INVISIBLE);
            r.stopped = true;
        }
    }

    /** Runs the main thread until the condition holds; answers from the network arrive on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; on screen: " + Screen.texts());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Starts the app as its launcher icon does: the manifest's launcher activity. */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Starts the activity the intent names, created, started and resumed as Android does, pausing and then stopping
     * the one in front. NEW_TASK|CLEAR_TASK finishes the task first; CLEAR_TOP finishes what lies above an
     * activity of the same class (and, without SINGLE_TOP, that one too; with it, hands it the intent).
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        Class<T> type;
        try {
            type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        settle();
        List<Running> t = task();
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            t.forEach(r -> r.activity().finish());
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int at = t.size() - 1;
            while (at >= 0 && t.get(at).activity().getClass() != type) {
                at--;
            }
            for (int i = at + 1; at >= 0 && i < t.size(); i++) {
                t.get(i).activity().finish();
            }
            if (at >= 0 && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                settle();
                t.get(at).controller.newIntent(intent);
                idle();
                return (T) t.get(at).activity();
            } else if (at >= 0) {
                t.get(at).activity().finish();
            }
        }
        Running front = t.isEmpty() ? null : t.get(t.size() - 1);
        if (front != null && !front.stopped) {
            front.controller.pause();
        }
        Running started = new Running(Robolectric.buildActivity(type, intent).setup());
        t.add(started);
        if (front != null) {
            stop(front);
        }
        idle();
        return (T) started.activity();
    }

    /** Makes the activity again as a rotation does: its state saved, destroyed, created from that state; returns the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        for (Running r : task()) {
            if (r.activity() == activity) {
                r.controller.recreate();
                idle();
                return (T) r.activity();
            }
        }
        throw new AssertionError("not running: " + activity);
    }

    /** The intent of the next activity the app asked Android to start, or null. */
    public static Intent nextIntent() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to ask for an activity and starts it, as Android would. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent[] intent = new Intent[1];
        waitFor("an activity to start", () -> (intent[0] = nextIntent()) != null);
        T activity = start(intent[0]);
        if (!expected.isInstance(activity)) {
            throw new AssertionError("started " + activity.getClass().getName() + ", expected " + expected.getName());
        }
        return activity;
    }

    /** The newest dialog that is showing, or null. */
    public static Dialog dialog() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Waits for a dialog to show. */
    public static Dialog awaitDialog() {
        waitFor("a dialog", () -> dialog() != null);
        return dialog();
    }

    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing handled the click on " + view);
        }
        idle();
    }

    public static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Plays Android's permission dialog for the activity's last request: every permission granted or denied. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            throw new AssertionError(activity + " asked for no permission");
        }
        Intent dialog = nextIntent();
        if (dialog == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) {
            throw new AssertionError("expected Android's permission dialog, got " + dialog);
        }
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /** Plays Android's overlay-permission settings screen that the activity opened for a result: allowed or not, then back. */
    public static void answerOverlay(Activity activity, boolean allow) {
        Intent settings = nextIntent();
        if (settings == null || !Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(settings.getAction())) {
            throw new AssertionError("expected the overlay settings, got " + settings);
        }
        ShadowSettings.setCanDrawOverlays(allow);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
    }
}
