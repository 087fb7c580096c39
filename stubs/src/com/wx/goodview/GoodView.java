// Stand-in for the GoodView library (not served on Maven Central): a "+1"-style text that floats up from a view and fades out.
package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class GoodView extends PopupWindow {
    private static final int DISTANCE_DP = 60;
    private static final int DURATION_MS = 800;

    private final TextView mText;
    private final int mDistance;

    public GoodView(Context context) {
        super(context);
        mDistance = Math.round(DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        root.addView(mText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    /** Text, colour and size in sp of the floating label. */
    public void setTextInfo(String text, int textColor, int textSize) {
        mText.setText(text);
        mText.setTextColor(textColor);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /** Shows the label just above the centre of the view, then moves it up and fades it out. */
    public void show(View anchor) {
        if (isShowing() || anchor.getWindowToken() == null) {
            return;
        }
        mText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = Math.max(mText.getMeasuredWidth(), anchor.getWidth());
        int height = mText.getMeasuredHeight() + mDistance;
        setWidth(width);
        setHeight(height);
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int x = loc[0] + anchor.getWidth() / 2 - width / 2;
        int y = loc[1] - height;
        mText.setTranslationY(0);
        mText.setAlpha(1f);
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        mText.animate().translationY(-mDistance).alpha(0f).setDuration(DURATION_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }).start();
    }
}
