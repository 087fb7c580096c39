package com.zenrivik.book.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * An ImageView that writes its android:text over its image, white on a dark band, so a control
 * whose image is a plain placeholder says what it does. It hides, fades and clicks as the
 * ImageView it is, so the code that casts it to ImageView keeps working. LabeledImageView$Button
 * does the same for an ImageButton.
 */
public class LabeledImageView extends ImageView {
    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final RectF AREA = new RectF();
    private final CharSequence text;

    public LabeledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = text(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        label(this, text, canvas);
    }

    public static class Button extends ImageButton {
        private final CharSequence text;

        public Button(Context context, AttributeSet attrs) {
            super(context, attrs);
            text = text(context, attrs);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            label(this, text, canvas);
        }
    }

    private static CharSequence text(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        return text;
    }

    /** Writes text at 12sp (smaller if the view is narrower) centred on the image as drawn, or on the view without one. */
    private static void label(ImageView view, CharSequence text, Canvas canvas) {
        if (text == null) return;
        AREA.set(0, 0, view.getWidth(), view.getHeight());
        if (view.getDrawable() != null) {
            AREA.set(view.getDrawable().getBounds());
            view.getImageMatrix().mapRect(AREA);
            AREA.offset(view.getPaddingLeft(), view.getPaddingTop());
        }
        String word = text.toString();
        PAINT.setTextAlign(Paint.Align.CENTER);
        PAINT.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, view.getResources().getDisplayMetrics()));
        float width = PAINT.measureText(word);
        if (width > view.getWidth()) {
            PAINT.setTextSize(PAINT.getTextSize() * view.getWidth() / width);
            width = view.getWidth();
        }
        float x = Math.max(width / 2, Math.min(view.getWidth() - width / 2, AREA.centerX()));
        Paint.FontMetrics fm = PAINT.getFontMetrics();
        float y = AREA.centerY() - (fm.ascent + fm.descent) / 2;
        PAINT.setColor(0x99000000);
        canvas.drawRect(x - width / 2, y + fm.ascent, x + width / 2, y + fm.descent, PAINT);
        PAINT.setColor(Color.WHITE);
        canvas.drawText(word, x, y, PAINT);
    }
}
