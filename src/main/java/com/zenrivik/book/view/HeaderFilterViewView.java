/*
 * Inflates the filter-bar header layout and adds it to the ListView as a header. The bar shows
 * what its layout defines; getView does not read the FilterData it is given.
 */
package com.zenrivik.book.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenrivik.book.R;
import com.zenrivik.book.model.FilterData;

/**
 * List header holding the in-list copy of the home page's filter bar.
 */
public class HeaderFilterViewView extends HeaderViewInterface<FilterData> {

    FilterView fvFilter;

    public HeaderFilterViewView(Activity mContext) {
        super(mContext);
    }

    @Override
    protected void getView(FilterData entity, ListView listview) {
        View inflate = mInflate.inflate(R.layout.view_header_filter, listview, false);
        ButterKnife.bind(this, inflate);
        listview.addHeaderView(inflate);
    }
}
