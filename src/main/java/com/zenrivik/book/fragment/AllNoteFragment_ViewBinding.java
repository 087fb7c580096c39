/*
 * Assigns blue and red button backgrounds from app resources to the fragment's fields during
 * construction, resolving them through the given Context; unbind is empty because nothing
 * view-bound is kept.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.zenrivik.book.R;

public class AllNoteFragment_ViewBinding implements Unbinder {

    @Deprecated
    public AllNoteFragment_ViewBinding(AllNoteFragment emptyFragment, View source) {
        this(emptyFragment, source.getContext());
    }

    public AllNoteFragment_ViewBinding(AllNoteFragment emptyFragment, Context context) {
        emptyFragment.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
        emptyFragment.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
    }

    /**
     * Fields stay set after unbind; nothing is cleared.
     */
    @Override
    public void unbind() {

    }
}
