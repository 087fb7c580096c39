package com.zenrivik.book.utils;

import android.os.Build;

public class BaseTools {

    /** The Android major version, e.g. 9 for "9" or 4 for "4.4.2"; 0 when it cannot be read. */
    public static int getSystemVersion() {
        String release = Build.VERSION.RELEASE;
        int end = 0;
        while (release != null && end < release.length() && Character.isDigit(release.charAt(end))) end++;
        return end == 0 ? 0 : Integer.parseInt(release.substring(0, end));
    }
}
