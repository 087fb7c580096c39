/*
 * Resolves the blue and red button background drawables through a Context and stores them on the
 * fragment; the View-based constructor just passes along the view's Context.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.zenrivik.book.R;

public class BookResFragment_ViewBinding implements Unbinder {

    @Deprecated
    public BookResFragment_ViewBinding(BookResFragment emptyFragment, View source) {
        this(emptyFragment, source.getContext());
    }

    public BookResFragment_ViewBinding(BookResFragment emptyFragment, Context context) {
        emptyFragment.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
        emptyFragment.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
    }

    /**
     * Left empty: the binding keeps no views or listeners to release.
     */
    @Override
    public void unbind() {

    }
}
