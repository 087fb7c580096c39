// Stand-in for XToast (not served on Maven Central): a toast-like view shown over an activity for a while.
package com.hjq.xtoast;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * new XToast<>(activity).setDuration(ms).setView(layout).setText(id, text).show() inflates the
 * layout, fills it, and adds it centred over the activity's window without taking touches; it
 * is removed after the duration.
 */
@SuppressWarnings("unchecked")
public class XToast<X extends XToast<?>> {
    private final Activity mActivity;
    private View mView;
    private int mDuration;

    public XToast(Activity activity) {
        mActivity = activity;
    }

    /** Milliseconds the view stays; 0 keeps it until the activity closes. */
    public X setDuration(int duration) {
        mDuration = duration;
        return (X) this;
    }

    public X setView(int layoutId) {
        mView = LayoutInflater.from(mActivity).inflate(layoutId, new FrameLayout(mActivity), false);
        return (X) this;
    }

    public X setImageDrawable(int viewId, int drawableId) {
        ((ImageView) mView.findViewById(viewId)).setImageResource(drawableId);
        return (X) this;
    }

    public X setText(int viewId, CharSequence text) {
        ((TextView) mView.findViewById(viewId)).setText(text);
        return (X) this;
    }

    public X show() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        params.windowAnimations = android.R.style.Animation_Toast;
        final WindowManager windowManager = mActivity.getWindowManager();
        windowManager.addView(mView, params);
        if (mDuration > 0) {
            final View view = mView;
            view.postDelayed(() -> {
                if (view.isAttachedToWindow()) {
                    windowManager.removeView(view);
                }
            }, mDuration);
        }
        return (X) this;
    }
}
