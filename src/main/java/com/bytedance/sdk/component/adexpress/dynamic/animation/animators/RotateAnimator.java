/*
 * Builds one animator that turns a decoded property from 0 to 360 over the configured duration.
 * With RESTART repeats, each loop makes one full turn; with REVERSE, each loop turns back the way
 * it came.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import app.measurement.StringDecoder;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleItem;

import java.util.ArrayList;
import java.util.List;

public class RotateAnimator extends BaseAnimator {


    public RotateAnimator(View view, AdStyleItem animatorConfig) {
        super(view, animatorConfig);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""), 0.0f, 360.0f).setDuration((int) (config.getDuration() * 1000.0));

        ArrayList<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(scaleX));
        return animators;
    }

}
