/*
 * A text view that always draws with the font supplied by FontCustomHelper, so glyphs from that
 * font render no matter what typeface a style or caller sets.
 */
package com.zenrivik.book.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import helper.FontCustomHelper;

public class IcomoonTextView extends AppCompatTextView {
    public IcomoonTextView(Context context) {
        super(context);
    }

    public IcomoonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IcomoonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reports the helper's font even if the view was given another typeface.
     */
    @Override
    public Typeface getTypeface() {
        return FontCustomHelper.getInstance().getTypeface(getContext());
    }

    @Override
    public void setTypeface(Typeface tf) {
        // The argument is ignored; every call, including one made while the view inflates, applies
        // the helper's font.
        super.setTypeface(FontCustomHelper.getInstance().getTypeface(getContext()));
    }
}
