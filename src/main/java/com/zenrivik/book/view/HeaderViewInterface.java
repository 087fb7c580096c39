/*
 * Base for list header builders: it keeps the activity and its inflater, and fillView decides
 * whether a subclass's getView runs and adds a header.
 */
package com.zenrivik.book.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.List;


public abstract class HeaderViewInterface<T> {

    protected Activity mContext;
    protected LayoutInflater mInflate;
    protected T mEntity;

    public HeaderViewInterface(Activity mContext) {
        this.mContext = mContext;
        mInflate = LayoutInflater.from(this.mContext);
    }

    public boolean fillView(T entity, ListView listview) {
        // A null entity or an empty List is rejected, so an empty ad list returns false and no
        // header is added. Other types are checked only for null.
        if (entity != null && !(entity instanceof List && ((List)entity).size() == 0)) {
            mEntity = entity;
            getView(entity, listview);
            return true;
        }
        return false;
    }

    protected abstract void getView(T entity, ListView listview);
}
