package com.zenrivik.book.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrivik.book.R;

/**
 * Screen title bar: a back button on the left (shown by setLeftButtonAsFinish), the title in the
 * middle and an optional text button on the right (shown once it has text).
 */
public class TitleView extends RelativeLayout {

    private final ImageView leftButton;
    private final TextView titleText;
    private final TextView rightButton;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        int pad = dp(12);

        leftButton = new ImageView(context);
        leftButton.setImageResource(R.drawable.abc_ic_ab_back_material);
        leftButton.setColorFilter(Color.WHITE);
        leftButton.setPadding(pad, pad, pad, pad);
        leftButton.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftButton, leftParams);

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        rightButton = new TextView(context);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setPadding(pad, pad, pad, pad);
        rightButton.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightButton, rightParams);
    }

    /**
     * The bar is 48dp high unless the layout gives it an exact height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Shows the back button; a tap finishes the given screen.
     */
    public void setLeftButtonAsFinish(final Activity activity) {
        leftButton.setVisibility(VISIBLE);
        leftButton.setOnClickListener(v -> activity.finish());
    }

    public void setRootLayoutBackGround(int color) {
        setBackgroundColor(color);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
        rightButton.setVisibility(VISIBLE);
    }

    public void changeRightButtonTextColor(int color) {
        rightButton.setTextColor(color);
    }

    /**
     * Size in sp.
     */
    public void setRightButtonTextSize(int size) {
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Drops the right button's top and bottom padding, so a large text stays centred in the bar.
     */
    public void setFixRightButtonPadingTop() {
        rightButton.setPadding(rightButton.getPaddingLeft(), 0, rightButton.getPaddingRight(), 0);
    }

    public void setRightButtonOnClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
