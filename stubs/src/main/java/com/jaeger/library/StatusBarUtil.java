package com.jaeger.library;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the StatusBarUtil library (com.jaeger.library), which no registry serves: setColor
 * paints the window's status bar and never throws.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void setColor(Activity activity, int color) {
        try {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The colour is set as given, while the library's setColor blends it with a default
            // status bar alpha.
            window.setStatusBarColor(color);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
