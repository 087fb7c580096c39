// Stand-in for the com.example.user.utils ScreenUtil helper (not served on Maven Central): unit conversion with the device's display density.
package com.example.user.utils.sys;

import android.content.res.Resources;

public class ScreenUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
