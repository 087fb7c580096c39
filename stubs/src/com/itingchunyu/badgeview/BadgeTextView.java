// Stand-in for itingchunyu's BadgeTextView (not served on Maven Central): a small round badge pinned to the top-right corner of a target view.
package com.itingchunyu.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeTextView extends TextView {
    private final Style mStyle = new Style();
    private int mCount;

    public BadgeTextView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
    }

    /**
     * Wraps the target in a FrameLayout that takes its place and layout params in the parent, and
     * puts this badge over the target's top-right corner.
     */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        parent.addView(frame, index, lp);
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        mStyle.apply();
    }

    /**
     * A count of 0 shows a plain dot; a positive count is shown as a number (99+ above 99).
     * Returns the badge's style so colour, radius and offsets can be chained.
     */
    public Style setBadgeCount(int count) {
        mCount = count;
        setText(count > 0 ? (count > 99 ? "99+" : String.valueOf(count)) : "");
        mStyle.apply();
        return mStyle;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Background colour, corner radius and offsets from the target's top-right corner, in dp. */
    public class Style {
        private int color = Color.RED;
        private int radius = 4;
        private int rightPadding = 0;
        private int topPadding = 0;

        public Style setBackgroundColor(int color) {
            this.color = color;
            apply();
            return this;
        }

        public Style setmDefaultRadius(int radius) {
            this.radius = radius;
            apply();
            return this;
        }

        public Style setmDefaultRightPadding(int rightPadding) {
            this.rightPadding = rightPadding;
            apply();
            return this;
        }

        public Style setmDefaultTopPadding(int topPadding) {
            this.topPadding = topPadding;
            apply();
            return this;
        }

        void apply() {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(color);
            bg.setCornerRadius(dp(radius));
            setBackground(bg);
            int side = dp(radius) * 2;
            setMinWidth(side);
            setMinHeight(side);
            setMinimumWidth(side);
            setMinimumHeight(side);
            int pad = mCount > 0 ? dp(3) : 0;
            setPadding(pad, 0, pad, 0);
            if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
                lp.rightMargin = dp(rightPadding);
                lp.topMargin = dp(topPadding);
                setLayoutParams(lp);
            }
        }
    }
}
