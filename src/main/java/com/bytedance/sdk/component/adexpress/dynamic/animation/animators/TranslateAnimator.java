/*
 * Shifts a view by its layout width and animates it back, while a second animator drives a decoded
 * property from 0 to 1. Both animators get the same duration, delay and repeat settings from
 * configureAnimator, so they start and loop together.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import app.measurement.StringDecoder;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleItem;

import java.util.ArrayList;
import java.util.List;

public class TranslateAnimator extends BaseAnimator {
    public TranslateAnimator(View view, AdStyleItem animatorConfig) {
        super(view, animatorConfig);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // Width comes from the layout params, in pixels: a view 300 wide starts at translationX
        // 300 and the first animator runs from 300 to 0. The MATCH_PARENT and WRAP_CONTENT
        // constants, -1 and -2, are used as they are.
        int widthInt = this.view.getLayoutParams().width;
        float width = widthInt;
        view.setTranslationX(width);
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""), width, 0.0f).setDuration((int) (config.getDuration() * 1000.0));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""), 0.0f, 1.0f).setDuration((int) (config.getDuration() * 1000.0));
        ArrayList<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(translate));
        animators.add(configureAnimator(alphaAnimator));
        return animators;
    }
}
