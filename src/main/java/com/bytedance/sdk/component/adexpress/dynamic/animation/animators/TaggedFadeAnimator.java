/*
 * Tags an ad view with the configured fade tag, then returns one float animator that runs a
 * property of the view from 0 to 1 over the configured duration.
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

public class TaggedFadeAnimator extends BaseAnimator {

    public TaggedFadeAnimator(View view, AdStyleItem config) {
        super(view, config);
    }

    /**
     * Suppresses the lint check for a matching setter on the animated property, because the
     * property name is only known once the string is decoded at runtime.
     */
    @SuppressLint("ObjectAnimatorBinding")
    @Override
    public List<ObjectAnimator> createAnimators() {
        view.setTag(ResourceUtils.getId(view.getContext(), StringDecoder.decodeString("")),
                config.getFadeTag());
        ObjectAnimator alphaAnimator =
                ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""), 0, 1).setDuration((int) (config.getDuration() * 1000.0));

        List<ObjectAnimator> animatorList = new ArrayList<>();

        animatorList.add(configureAnimator(alphaAnimator));
        return animatorList;
    }

}
