/*
 * Converts between dp and pixels using a display density, and reads the pixel height of the
 * default display.
 */
package com.zenrivik.book.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DensityUtil {

    /** dp to pixels on this device's screen, rounded. */
    public static int dip2px(float dp) {
        // This uses the system resources, so it needs no Context. Adding 0.5 before truncating
        // rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // The same rounding works the other way: 28 px at density 2.75 is 10.18, which gives 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The height of the default display in pixels. */
    public static int getWindowHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
