/*
 * Draws a faint ring as a track, with a white, round-capped arc over it. The arc starts at the top
 * and sweeps clockwise by 360° times curProgress/5000. Both strokes are 3dp wide. setCurProgress
 * clamps the value and redraws.
 */
package com.zenrivik.book.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring that fills clockwise from the top in proportion to the current progress; the splash
 * screen's skip button counts its 5000 ms down on it.
 */
public class CircleProgress extends View {

    private static final int MAX_PROGRESS = 5000;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Progress starts at the maximum, so the ring is full until setCurProgress is first called.
     */
    private int curProgress = MAX_PROGRESS;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x66000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    /**
     * @param progress 0 (empty) to 5000 (full ring); values outside are clamped
     */
    public void setCurProgress(int progress) {
        curProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is the largest centred square inset by half the stroke width, so the stroke's
        // outer edge stays inside the view on the shorter side.
        float inset = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        canvas.drawOval(oval, trackPaint);
        // -90° is the top of the ring. The sweep uses float maths, so 2500 gives 360f*2500/5000 =
        // 180°, half the ring, and 0 draws no arc.
        canvas.drawArc(oval, -90, 360f * curProgress / MAX_PROGRESS, false, progressPaint);
    }
}
