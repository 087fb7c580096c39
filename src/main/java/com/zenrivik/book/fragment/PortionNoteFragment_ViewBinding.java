/*
 * Sets the fragment's blueDrawable and redDrawable fields to the blue and red button background
 * drawables, using the Context constructor, which the View constructor also calls.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.zenrivik.book.R;

public class PortionNoteFragment_ViewBinding implements Unbinder {
    @Deprecated
    public PortionNoteFragment_ViewBinding(PortionNoteFragment target, View source) {
        // The source view only provides its Context and is not retained.
        this(target, source.getContext());
    }

    public PortionNoteFragment_ViewBinding(PortionNoteFragment target, Context context) {
        target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
        target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
    }

    /**
     * Does nothing, because only drawable resources were assigned and they stay on the fragment.
     */
    @Override
    public void unbind() {

    }
}
