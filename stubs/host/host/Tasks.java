// Part of the app's host stand-in: Android's task list. ActivityManager.getRunningTasks / getRecentTasks tell an
// app about its own task (its first activity, the activity on top, whether it still runs); Robolectric keeps that
// list empty unless told. This follows the app's activities as Android does (one task for the app) and keeps the
// list current: the task runs while an activity of it lives, its top is the newest resumed one.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class Tasks implements Application.ActivityLifecycleCallbacks {
    private static final int TASK_ID = 1;
    private final List<Activity> alive = new ArrayList<>();
    private final Application app;
    private Activity top;
    private Intent base;

    private Tasks(Application app) {
        this.app = app;
    }

    static void follow(Application app) {
        app.registerActivityLifecycleCallbacks(new Tasks(app));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (alive.isEmpty() || alive.stream().allMatch(Activity::isFinishing)) {
            base = activity.getIntent();
        }
        alive.add(activity);
        top = activity;
        publish();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = activity;
        publish();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        alive.remove(activity);
        publish();
    }

    /** A finishing activity has left the task already, as far as the task list tells. */
    private void publish() {
        List<Activity> live = new ArrayList<>();
        for (Activity a : alive) {
            if (!a.isFinishing()) {
                live.add(a);
            }
        }
        Activity shown = live.contains(top) ? top : live.isEmpty() ? null : live.get(live.size() - 1);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RecentTaskInfo recent = new ActivityManager.RecentTaskInfo();
        recent.id = live.isEmpty() ? -1 : TASK_ID;
        recent.persistentId = TASK_ID;
        recent.baseIntent = base;
        shadowOf(am).setRecentTasks(Collections.singletonList(recent));
        if (live.isEmpty()) {
            shadowOf(am).setTasks(Collections.emptyList());
            return;
        }
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.id = TASK_ID;
        task.baseActivity = live.get(0).getComponentName();
        task.topActivity = shown.getComponentName();
        task.numActivities = live.size();
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        publish();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        publish();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        publish();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
