// Part of the app's host stand-in: a user's finger on the screen. pullDown drags down across a view, as a user
// pulls a list to refresh it, and lets the animations the drag starts run out. Android ends a view animation from
// its draw pass, calling the view's onAnimationEnd; Robolectric runs view animations on the main looper instead
// and never calls it, so this does, for each child whose animation ran out.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public final class Gesture {
    private Gesture() {
    }

    public static void pullDown(ViewGroup view) {
        float x = view.getWidth() / 2f, from = view.getHeight() / 10f, to = view.getHeight() * 0.9f;
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, x, from);
        for (int step = 1; step <= 20; step++) {
            touch(view, down, down + step * 16L, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 20);
        }
        touch(view, down, down + 21 * 16L, MotionEvent.ACTION_UP, x, to);
        List<View> animated = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i).getAnimation() != null) {
                animated.add(view.getChildAt(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (View child : animated) {
            if (child.getAnimation() == null) {
                animationEnded(child);
            }
        }
        Host.idle();
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void animationEnded(View view) {
        try {
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
