/*
 * Draws a stroked sine line through the vertical centre of the padded area, sampled once per pixel
 * from the left padding edge to the right one. The measured height is just enough for the wave's
 * peaks plus the stroke. Because of that, changing the amplitude or the stroke width forces a new
 * measure, while changing the period only redraws.
 */
package com.zenrivik.book.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal sine-shaped divider line across the view's width.
 */
public class WavyLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Radians per pixel: PI / 30 gives one wave every 60 px.
     */
    private float period = (float) (Math.PI / 30);
    /**
     * Pixels above and below the centre line.
     */
    private int amplitude = 5;

    public WavyLineView(Context context) {
        this(context, null);
    }

    public WavyLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFCCCCCC);
        paint.setStrokeWidth(2);
    }

    public void setPeriod(float period) {
        this.period = period;
        invalidate();
    }

    public void setAmplitude(int amplitude) {
        this.amplitude = amplitude;
        // The amplitude feeds the height computed in onMeasure, so a redraw alone would clip a
        // taller wave.
        requestLayout();
        invalidate();
    }

    /**
     * Line width in pixels.
     */
    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the defaults (amplitude 5, stroke 2, no padding) the wanted height is 2*5+2 = 12px.
        // resolveSize gives way to an exact spec, and to an at-most spec smaller than 12.
        int height = (int) (2 * amplitude + paint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int start = getPaddingLeft();
        int end = getWidth() - getPaddingRight();
        path.reset();
        path.moveTo(start, centre);
        // The path starts at x = start, where sin(0) puts it on the centre line. Each later pixel
        // adds one short segment, so a 600px wide line has 600 segments.
        for (int x = start + 1; x <= end; x++) {
            path.lineTo(x, centre + (float) (amplitude * Math.sin(period * (x - start))));
        }
        canvas.drawPath(path, paint);
    }
}
