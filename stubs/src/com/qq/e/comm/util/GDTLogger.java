// Stand-in for the GDT ad SDK's GDTLogger (not served on Maven Central): writes to logcat.
package com.qq.e.comm.util;

import android.util.Log;

public final class GDTLogger {
    private GDTLogger() {
    }

    public static void i(String msg) {
        Log.i("GDT", msg);
    }
}
