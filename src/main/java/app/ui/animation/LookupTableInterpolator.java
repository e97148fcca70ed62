package app.ui.animation;

import app.ads.StringBuilderUtils;

import android.view.animation.Interpolator;

/**
 * An abstract interpolator that uses a lookup table to map the interpolation. Subclasses simply
 * need to pass in an appropriate lookup table. Values between indices are linearly interpolated.
 */
public abstract class LookupTableInterpolator implements Interpolator {
    public final float mStepSize;
    public final float[] mValues;

    public LookupTableInterpolator(float[] values) {
        mValues = values;
        mStepSize = 1f / (mValues.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        int position = Math.min((int) (input * (mValues.length - 1)), mValues.length - 2);

        float quantized = position * mStepSize;
        float diff = input - quantized;
        float weight = diff / mStepSize;

        return StringBuilderUtils.interpolate(mValues[position + 1], mValues[position], weight, mValues[position]);
    }
}
