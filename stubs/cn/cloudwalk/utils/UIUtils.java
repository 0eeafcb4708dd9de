package cn.cloudwalk.utils;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/** Stand-in (CloudWalk UI helper, not the vendor's). */
public class UIUtils {
    /** Height of the system bar at the bottom: the real display height less the height apps get. */
    public static int getBottomHeight(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels - usable.heightPixels;
    }
}
