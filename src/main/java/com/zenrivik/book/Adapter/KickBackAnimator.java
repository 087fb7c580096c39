/*
 * Evaluator that eases toward the end value, briefly overshooting it before settling.
 */
package com.zenrivik.book.Adapter;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {

    private final float overshoot = 1.70158f;
    float mDuration;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        // Needs a non-zero mDuration, since 0 divided by 0 gives NaN; the endValue parameter of
        // calculate receives end minus start.
        return calculate(fraction * mDuration, startValue, endValue - startValue, mDuration);
    }

    /**
     * For start 0 and end 100, fraction 0.5 gives about 108.77 and fraction 1 gives exactly 100.
     */
    public Float calculate(float elapsedTime, float startValue, float endValue, float duration) {
        return endValue * ((elapsedTime = elapsedTime / duration - 1) * elapsedTime * ((overshoot + 1) * elapsedTime + overshoot) + 1) + startValue;
    }

}
