/*
 * Fills the fragment's blueDrawable and redDrawable fields with the blue and red button
 * backgrounds, resolved through the given Context when the binding is constructed.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.zenrivik.book.R;

public class PersonPostFragment_ViewBinding implements Unbinder {
    @Deprecated
    public PersonPostFragment_ViewBinding(PersonPostFragment target, View source) {
        // The View serves only to supply a Context and is not stored.
        this(target, source.getContext());
    }

    public PersonPostFragment_ViewBinding(PersonPostFragment target, Context context) {
        target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
        target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
    }

    /**
     * Has nothing to release, since no views or listeners were bound, only drawables.
     */
    @Override
    public void unbind() {

    }
}
