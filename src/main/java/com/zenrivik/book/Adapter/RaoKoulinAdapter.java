/*
 * Binds RaoKoulinItem rows for BaseQuickAdapter, writing each item's title and content and a fixed
 * subject label.
 */
package com.zenrivik.book.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrivik.book.R;

import java.util.List;

public class RaoKoulinAdapter extends BaseQuickAdapter<RaoKoulinItem, BaseViewHolder> {
    /**
     * The raw List is handed on unchecked, so its elements must be RaoKoulinItem for convert to
     * work.
     */
    public RaoKoulinAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RaoKoulinItem item) {
        helper.setText(R.id.raokoulin_item_title, item.getTitle())
                .setText(R.id.raokoulin_item_kemu, "语文")
                .setText(R.id.raokoulin_item_content, item.getContent());
    }
}
