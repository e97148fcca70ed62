/*
 * Scales an ad view between 1 and the configured X and Y factors using two animators, in a
 * direction set by the play mode. The constructor first turns off child and padding clipping up
 * the parent chain so the enlarged view is not cut off. createAnimators then tags the view before
 * it builds the animators.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import app.measurement.StringDecoder;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleItem;
import com.bytedance.sdk.component.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ScaleAnimator extends BaseAnimator {

    public ScaleAnimator(View view, AdStyleItem config) {
        super(view, config);
        // Let the scaled view draw outside its parents' bounds
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.setClipChildren(false);
            parent.setClipToPadding(false);
            ViewGroup grandParent = (ViewGroup) parent.getParent();
            if (grandParent != null && grandParent instanceof DynamicBaseWidget) {
                grandParent.setClipChildren(false);
                grandParent.setClipToPadding(false);
                ViewGroup greatGrandParent = (ViewGroup) grandParent.getParent();
                if (greatGrandParent != null && greatGrandParent instanceof DynamicBaseWidget) {
                    greatGrandParent.setClipChildren(false);
                    greatGrandParent.setClipToPadding(false);
                }
            }
        }
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        float scaleX = (float) config.getScaleX();
        float scaleY = (float) config.getScaleY();

        float startX = 1;
        float startY = 1;
        float endX = scaleX;
        float endY = scaleY;
        // The matching play mode swaps the ends, so a scaleX of 1.2 runs from 1.2 to 1 instead of
        // from 1 to 1.2.
        if (StringDecoder.decodeString("").equals(config.getPlayMode())) {
            startX = scaleX;
            startY = scaleY;
            endX = 1;
            endY = 1;
        }
        // The tag id is looked up by resource name at runtime, and the view stores the config's
        // scale tag under it.
        view.setTag(
                ResourceUtils.getId(view.getContext(),
                        StringDecoder.decodeString("")), config.getScaleTag());
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""), startX, endX)
                .setDuration((int) (config.getDuration()
                        * 1000.0));
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""), startY, endY)
                .setDuration((int) (config.getDuration()
                        * 1000.0));

        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(configureAnimator(scaleXAnimator));
        animatorList.add(configureAnimator(scaleYAnimator));

        return animatorList;
    }
}
