package com.zenrivik.book.utils;

import android.util.Log;

/**
 * Logging under the app's tag.
 */
public class LogUtils {
    private static final String TAG = "book";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
