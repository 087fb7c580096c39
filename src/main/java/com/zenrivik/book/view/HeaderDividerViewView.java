/*
 * Adds a plain divider layout as a list header. The entity text is ignored, but fillView still
 * skips the divider when it is null.
 */
package com.zenrivik.book.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zenrivik.book.R;

public class HeaderDividerViewView extends HeaderViewInterface<String> {

    public HeaderDividerViewView(Activity mContext) {
        super(mContext);
    }

    @Override
    protected void getView(String entity, ListView listview) {
        // The view is inflated without attaching it because ListView takes headers only through
        // addHeaderView.
        View inflate = mInflate.inflate(R.layout.header_divider_layout, listview, false);
        listview.addHeaderView(inflate);
    }
}
