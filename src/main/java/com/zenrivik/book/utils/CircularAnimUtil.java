/*
 * Starts an activity behind a circular colour reveal. It finds the tapped view's centre in the
 * window, adds a full-window coloured view to the decor and grows a circle over it. The intent is
 * launched only when the animation ends, and the cover is removed a second later.
 */
package com.zenrivik.book.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Opens an activity with a circle of colour growing from the tapped view until it covers the
 * screen; the circle is removed once the new screen is up.
 */
public class CircularAnimUtil {
    private static final long DURATION = 400;

    public static void startActivity(Activity activity, Intent intent, View triggerView, int colorRes) {
        // Circular reveal needs Lollipop, and a detached view has no window position, so both
        // cases fall back to an immediate plain start.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !triggerView.isAttachedToWindow()) {
            activity.startActivity(intent);
            return;
        }
        int[] location = new int[2];
        triggerView.getLocationInWindow(location);
        int cx = location[0] + triggerView.getWidth() / 2;
        int cy = location[1] + triggerView.getHeight() / 2;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int w = decor.getWidth();
        int h = decor.getHeight();
        // The radius reaches the window corner farthest from the centre. For example, cx=100 and
        // cy=200 in a 1080x1920 window gives hypot(980, 1720), which is about 1980.
        float radius = (float) Math.hypot(Math.max(cx, w - cx), Math.max(cy, h - cy));

        ImageView cover = new ImageView(activity);
        cover.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        decor.addView(cover, new ViewGroup.LayoutParams(w, h));
        Animator anim = ViewAnimationUtils.createCircularReveal(cover, cx, cy, triggerView.getWidth() / 2f, radius);
        anim.setDuration(DURATION);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                decor.postDelayed(() -> decor.removeView(cover), 1000);
            }
        });
        anim.start();
    }
}
