/*
 * Builds a settings row in code. The constructor reads android:text from the layout attributes as
 * the left label, then adds the label, a single-line value and an arrow, in that order from left
 * to right. setRightText changes only the value. setOnLinearLayoutListItemClickListener makes a
 * tap on the row report the row's tag.
 */
package com.zenrivik.book.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivik.book.R;

/**
 * One settings row: a label on the left (the android:text given in the layout), a value on the
 * right and an arrow. A tap anywhere on the row goes to the row's listener.
 */
public class LinearLayoutListItemView extends LinearLayout {

    public interface OnLinearLayoutListItemClickListener {
        /**
         * @param itemData the row's tag (View.setTag), or null
         */
        void onLinearLayoutListItemClick(Object itemData);
    }

    private final TextView rightText;

    public LinearLayoutListItemView(Context context) {
        this(context, null);
    }

    public LinearLayoutListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 14 dp of padding on every side, which is 42 px at density 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);

        // Only android:text is requested, so index 0 of the array is that attribute. getText has
        // to run before recycle hands the array back.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = a.getText(0);
        a.recycle();

        TextView leftText = new TextView(context);
        leftText.setText(label);
        leftText.setTextColor(getResources().getColor(R.color.font_black_1));
        // A width of 0 with weight 1 lets the label take whatever width the value and the arrow
        // leave, which pushes them to the right edge.
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightText = new TextView(context);
        rightText.setTextColor(getResources().getColor(R.color.font_black_4));
        // A single line keeps a long value from making the row taller.
        rightText.setSingleLine();
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView arrow = new TextView(context);
        arrow.setText(" >");
        arrow.setTextColor(getResources().getColor(R.color.font_black_4));
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setOnLinearLayoutListItemClickListener(final OnLinearLayoutListItemClickListener listener) {
        // getTag is read at tap time, so a tag set after the listener is still passed on. Setting
        // a listener replaces any click listener the row had before.
        setOnClickListener(v -> listener.onLinearLayoutListItemClick(getTag()));
    }
}
