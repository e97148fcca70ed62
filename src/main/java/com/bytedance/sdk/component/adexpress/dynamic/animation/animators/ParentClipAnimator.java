/*
 * Builds one animator that drives a decoded property from 0 to 1, turns off child clipping on
 * three levels of ancestors, and tags the view with the config's tag data under a resource id
 * looked up by name.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import app.measurement.StringDecoder;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleItem;
import com.bytedance.sdk.component.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ParentClipAnimator extends BaseAnimator {
    public ParentClipAnimator(View view, AdStyleItem animatorConfig) {
        super(view, animatorConfig);
    }

    @SuppressLint("ObjectAnimatorBinding")
    @Override
    public List<ObjectAnimator> createAnimators() {
        // The animator is built first. The three casts that follow have no null checks, so the
        // view must have at least three ViewGroup ancestors when this animator is constructed.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""), 0.0f, 1.0f).setDuration((int) (config.getDuration() * 1000.0));
        ((ViewGroup) view.getParent()).setClipChildren(false);
        ((ViewGroup) view.getParent().getParent()).setClipChildren(false);
        ((ViewGroup) view.getParent().getParent().getParent()).setClipChildren(false);
        int tag = ResourceUtils.getId(view.getContext(), StringDecoder.decodeString(""));
        view.setTag(tag, config.getTagData());
        ArrayList<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(translateY));
        return animators;
    }
}
