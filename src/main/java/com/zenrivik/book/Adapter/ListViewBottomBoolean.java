/*
 * Reports whether a ListView is scrolled so that its final row is fully shown; a missing or empty
 * adapter counts as being at the bottom.
 */
package com.zenrivik.book.Adapter;

import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

public class ListViewBottomBoolean {

    public static boolean isLastItemVisible(ListView listView) {
        final Adapter adapter = listView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        }
        final int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = listView.getLastVisiblePosition();
        // Proceeds only when the last or second-to-last row is visible. With 10 items, last
        // visible 8 and first visible 5, the child index is 3, clamped to the last child, and that
        // child's bottom is compared with the list's bottom.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            final int childIndex = lastVisiblePosition - listView.getFirstVisiblePosition();
            final int childCount = listView.getChildCount();
            final int index = Math.min(childIndex, childCount - 1);
            final View lastVisibleChild = listView.getChildAt(index);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= listView.getBottom();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
