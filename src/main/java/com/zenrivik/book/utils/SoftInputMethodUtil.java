/*
 * Hides the soft keyboard through the application context's input method service, so a caller
 * needs only a window token and no activity.
 */
package com.zenrivik.book.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.zenrivik.book.MyApplication;

public class SoftInputMethodUtil {

    /** Hides the soft keyboard of the window the token belongs to. */
    public static void HideSoftInput(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) MyApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && windowToken != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
