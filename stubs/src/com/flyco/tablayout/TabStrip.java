// Stand-in for FlycoTabLayout (not served on Maven Central): shared base of SegmentTabLayout and CommonTabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A horizontal row of text tabs with one current tab. Clicking a tab makes it current and reports
 * onTabSelect, or onTabReselect when it already was current. setCurrentTab only moves the
 * highlight and does not call the listener.
 */
abstract class TabStrip extends LinearLayout {
    protected int mCurrentTab;
    private OnTabSelectListener mListener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Paints one tab as selected or not. */
    protected abstract void styleTab(int position, TextView tab, boolean selected);

    protected void buildTabs(String[] titles) {
        removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (mCurrentTab >= titles.length) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    private void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) mListener.onTabReselect(position);
        } else {
            setCurrentTab(position);
            if (mListener != null) mListener.onTabSelect(position);
        }
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    protected void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            styleTab(i, tab, selected);
        }
    }
}
