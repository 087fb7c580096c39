/*
 * Loads two button background drawables from resources into the fragment's blueDrawable and
 * redDrawable fields; both constructors do this through the Context one.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.zenrivik.book.R;

public class PersonNoteFragment_ViewBinding implements Unbinder {
    @Deprecated
    public PersonNoteFragment_ViewBinding(PersonNoteFragment target, View source) {
        // Only the view's Context is used here; the view itself is not kept.
        this(target, source.getContext());
    }

    public PersonNoteFragment_ViewBinding(PersonNoteFragment target, Context context) {
        target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
        target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
    }

    /**
     * Empty because only drawables were bound, so the fields keep their values after unbinding.
     */
    @Override
    public void unbind() {

    }
}
