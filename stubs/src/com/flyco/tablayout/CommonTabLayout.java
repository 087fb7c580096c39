// Stand-in for FlycoTabLayout's CommonTabLayout (not served on Maven Central): text/icon tabs with an underline.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * Tabs built from CustomTabEntity titles and icons (an icon id of 0 means no icon). The current
 * tab is coloured and underlined.
 */
public class CommonTabLayout extends TabStrip {
    private static final int COLOR_SELECTED = 0xFF2196F3;
    private static final int COLOR_NORMAL = 0xFF666666;
    private final Paint mIndicator = new Paint();
    private ArrayList<CustomTabEntity> mEntities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicator.setColor(COLOR_SELECTED);
        setWillNotDraw(false);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // An empty list builds no tabs in this stub, unlike FlycoTabLayout, which throws
        // IllegalStateException for a null or empty list; here a null list fails with
        // NullPointerException when it is copied.
        mEntities = new ArrayList<>(tabEntities);
        String[] titles = new String[mEntities.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = mEntities.get(i).getTabTitle();
        }
        buildTabs(titles);
    }

    @Override
    protected void styleTab(int position, TextView tab, boolean selected) {
        tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        CustomTabEntity entity = mEntities.get(position);
        int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurrentTab < getChildCount()) {
            android.view.View tab = getChildAt(mCurrentTab);
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), mIndicator);
        }
    }
}
