package com.zenrivik.book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenrivik.book.R;

/**
 * Filter bar of the home list. Its tabs are the child views given to it in the layout; one tab at
 * a time can be open (selected). When the bar sticks to the top of the screen it gets a solid
 * background so the list does not show through.
 */
public class FilterView extends LinearLayout {

    private int openPosition = -1;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Opens the tab at position; an index with no tab leaves the bar closed.
     */
    public void showFilterLayout(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        openPosition = position;
    }

    public boolean isShowing() {
        return openPosition >= 0;
    }

    /**
     * Closes the open tab.
     */
    public void resetAllStatus() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        openPosition = -1;
    }

    public void setStickyTop(boolean stickyTop) {
        if (stickyTop) {
            setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            setBackground(null);
        }
    }
}
