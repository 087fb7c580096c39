package com.zenrivik.book.utils;

import android.content.res.Resources;

public class DisplayMetricsUtil {

    /** dp to pixels on this device's screen, rounded. */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
