/*
 * Shows toasts and Crouton banners from any thread. Every public method hands its work to
 * runOnMain, which runs it at once on the main thread or posts it to a Handler on the main looper
 * otherwise. Plain toasts use the application context where there is one, and banners need an
 * activity that is still open.
 */
package com.zenrivik.book.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zenrivik.book.MyApplication;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Short messages: toasts (callable from any thread) and Crouton banners at the top of an activity
 * for failure, warning and success.
 */
public class UIUtil {
    /**
     * Bound to the main looper when the class loads, so work posted from worker threads runs on
     * the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(String text) {
        showToast(MyApplication.getAppContext(), text);
    }

    public static void showToast(Context context, String text) {
        // The application context outlives the caller, so a posted toast does not hold on to an
        // activity that may be gone by then.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }

    /** An HTML text (lines split by &lt;br&gt;) shown just below the given view. */
    public static void showToast(Context context, View anchor, String html) {
        runOnMain(() -> {
            Toast toast = Toast.makeText(context, Html.fromHtml(html), Toast.LENGTH_LONG);
            int[] location = new int[2];
            // Read inside the posted work, so the position is taken on the main thread. The y
            // offset puts the toast's top at the anchor's bottom edge: an anchor at 300 px with a
            // height of 50 px gives 350.
            anchor.getLocationOnScreen(location);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] + anchor.getHeight());
            toast.show();
        });
    }

    public static void showFail(Activity activity, String text) {
        showCrouton(activity, text, Style.ALERT);
    }

    public static void showWarn(Activity activity, String text) {
        showCrouton(activity, text, Style.INFO);
    }

    public static void showSucceed(Activity activity, String text) {
        showCrouton(activity, text, Style.CONFIRM);
    }

    private static void showCrouton(Activity activity, String text, Style style) {
        runOnMain(() -> {
            // Checked when the work runs rather than when it is posted, since the activity may
            // start finishing in between; a null or finishing activity gets no banner.
            if (activity != null && !activity.isFinishing()) {
                Crouton.makeText(activity, text, style).show();
            }
        });
    }

    private static void runOnMain(Runnable r) {
        // Comparing loopers tells whether the caller is already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
