package anim;

import android.animation.TypeEvaluator;

// Counts a size (in bytes) from the start value to the end value as the animation runs.
public final class ProgressEvaluator implements TypeEvaluator<Long> {
    @Override
    public Long evaluate(float fraction, Long startValue, Long endValue) {
        return (long) (startValue + fraction * (endValue - startValue));
    }
}
