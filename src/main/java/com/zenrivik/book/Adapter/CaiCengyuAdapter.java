/*
 * Binds a list of CaiCengyuItem objects to rows of the given layout through BaseQuickAdapter,
 * showing each item's title.
 */
package com.zenrivik.book.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrivik.book.R;

import java.util.List;

public class CaiCengyuAdapter extends BaseQuickAdapter<CaiCengyuItem, BaseViewHolder> {

    public CaiCengyuAdapter(int layoutResId, List<CaiCengyuItem> data) {
        super(layoutResId, data);
    }

    /**
     * Called for each bound row; the layout passed to the constructor must contain a text view
     * with id cai_chengyu_list.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CaiCengyuItem s) {
        baseViewHolder.setText(R.id.cai_chengyu_list,s.getTitle());
    }
}
