/*
 * Reads the default display's metrics through the application context, to convert dp to pixels and
 * to report screen height. Each call builds a fresh DisplayMetrics, so the values reflect the
 * current display; ApplicationLoader.onCreate must already have run.
 */
package com.syterex.rescue.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.syterex.rescue.ApplicationLoader;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ScreenUtils {

    private static Boolean cachedTablet = null;
    private static Boolean cachedSmallScreen = null;
    private static Boolean cachedXLarge = null;

    private static Integer cachedStatusBarHeight = null;
    private static int cachedStatusBarHeightValue = -1;

    public static float density = 0;

    /**
     * These API-level flags are computed once, when the class loads.
     */
    public static boolean isApi14 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static boolean isApi11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static boolean isPreApi11 = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    /**
     * densityDpi / DENSITY_DEFAULT (160) is the dp scale: at 480 dpi, 10 dp gives 30 px.
     */
    public static float dpToPx(float dp) {
        return getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT * dp;
    }

    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        // Goes through the application instance, so no Activity is needed, but it fails if called
        // before the application is created.
        WindowManager wm = (WindowManager) ApplicationLoader.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return dm;
    }

    public static float getScreenHeight(){
        // Pixel height, returned as a float even though it is a whole number.
        return getDisplayMetrics().heightPixels;
    }

}
