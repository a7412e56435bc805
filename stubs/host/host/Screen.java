// Part of the app's host stand-in: what a user sees of the device's screen, read off Robolectric's windows — the
// visible texts of every window and, in NATIVE graphics mode, a PNG of them all.
package host;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Screen {
    private Screen() {
    }

    /**
     * The windows on screen, bottom first (by window type, as Android layers them, then in the order they came):
     * not those of a stopped or destroyed activity, nor its dialogs.
     */
    public static List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            Activity owner = owner(v.getContext());
            if (v.isShown() && (owner == null || (!owner.isDestroyed() && owner.getWindow().getDecorView().isShown()))) {
                shown.add(v);
            }
        }
        shown.sort(Comparator.comparingInt(v -> v.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) v.getLayoutParams()).type : 0));
        return shown;
    }

    private static Activity owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Every visible text of every window ("[hint]" for an empty field), bottom window first. */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View window : windows()) {
            collect(window, out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text.length() > 0) {
                out.add(text.toString());
            } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                out.add("[" + ((EditText) v).getHint() + "]");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Draws every window at its place on the screen, dimming what lies behind a dialog, into a PNG. */
    public static File png(View anyView, File file) throws IOException {
        DisplayMetrics m = anyView.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows()) {
            if (window.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(128, 0, 0, 0));
            }
            // Robolectric doesn't place a window by its gravity; the window manager would.
            Rect at = new Rect(0, 0, window.getWidth(), window.getHeight());
            if (window.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
                Gravity.apply(lp.gravity == 0 ? Gravity.CENTER : lp.gravity, window.getWidth(), window.getHeight(),
                        new Rect(0, 0, m.widthPixels, m.heightPixels), lp.x, lp.y, at);
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
