/*
 * Oscillates an ad view with one float animator over five keyframes, 0, amplitude, 0, amplitude,
 * 0, spread evenly across the configured duration.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import app.measurement.StringDecoder;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleItem;

import java.util.ArrayList;
import java.util.List;

public class ShakeAnimator extends BaseAnimator {

    public ShakeAnimator(View view, AdStyleItem config) {
        super(view, config);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // Both peaks sit on the same side, so amplitude 10 gives 0, 10, 0, 10, 0, with each leg
        // taking a quarter of the duration.
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""),
                0, config.getAmplitude(), 0,
                config.getAmplitude(), 0).setDuration((int) (config.getDuration() * 1000.0));

        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(configureAnimator(shakeAnimator));
        return animatorList;
    }

}
