// Stand-in for FlycoTabLayout's SegmentTabLayout (not served on Maven Central): segmented text tabs with dots.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text tabs drawn as one outlined bar, the current segment filled. With the fragment form of
 * setTabData the layout also shows the current tab's fragment in the given container and hides
 * the others.
 */
public class SegmentTabLayout extends TabStrip {
    private static final int COLOR = 0xFF2196F3;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private ArrayList<Fragment> mFragments;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), COLOR);
        frame.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(frame);
    }

    public void setTabData(String[] titles) {
        buildTabs(titles);
    }

    /** Tabs plus fragments: fragment i is shown in containerViewId while tab i is current. */
    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        mFragmentManager = fa.getSupportFragmentManager();
        mContainerId = containerViewId;
        mFragments = fragments;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded()) {
                ft.add(containerViewId, fragment);
            }
        }
        ft.commitAllowingStateLoss();
        buildTabs(titles);
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        if (mFragments != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (int i = 0; i < mFragments.size(); i++) {
                if (i == mCurrentTab) ft.show(mFragments.get(i));
                else ft.hide(mFragments.get(i));
            }
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void buildTabs(String[] titles) {
        super.buildTabs(titles);
        if (mFragments != null) {
            setCurrentTab(mCurrentTab);
        }
    }

    @Override
    protected void styleTab(int position, TextView tab, boolean selected) {
        tab.setTextColor(selected ? Color.WHITE : COLOR);
        tab.setBackgroundColor(selected ? COLOR : Color.TRANSPARENT);
    }

    /** Shows a small red dot at the end of tab position. */
    public void showDot(int position) {
        if (position >= getChildCount()) return;
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        dot.setBounds(0, 0, size, size);
        ((TextView) getChildAt(position)).setCompoundDrawables(null, null, dot, null);
    }

    /** Removes the dot of tab position, if any. */
    public void hideMsg(int position) {
        if (position >= getChildCount()) return;
        ((TextView) getChildAt(position)).setCompoundDrawables(null, null, null, null);
    }
}
