/*
 * Tags the view with a configured value under a resource id looked up by name, then builds one
 * animator that drives a decoded property from 0 to 1 over the configured duration, with delay,
 * repeat and interpolation from configureAnimator.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import app.measurement.StringDecoder;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleItem;
import com.bytedance.sdk.component.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FadeAnimator extends BaseAnimator {
    public FadeAnimator(View view, AdStyleItem animatorConfig) {
        super(view, animatorConfig);
    }

    @SuppressLint("ObjectAnimatorBinding")
    @Override
    public List<ObjectAnimator> createAnimators() {
        // The id is resolved from the view's context at run time, so the tag key depends on the
        // app's resources.
        int alpha = ResourceUtils.getId(view.getContext(), StringDecoder.decodeString(""));
        view.setTag(alpha, config.getTagValue());
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""), 0.0f, 1.0f).setDuration((int) (config.getDuration() * 1000.0));
        ArrayList<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(alphaAnimator));
        return animators;
    }
}
