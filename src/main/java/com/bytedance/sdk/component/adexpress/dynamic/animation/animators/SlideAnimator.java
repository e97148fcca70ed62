/*
 * Slides an ad view by the configured X and Y offsets, converted from dp to pixels, with one
 * animator per axis. The play mode decides whether the view moves from rest out to the offset, or
 * starts at the offset and returns to rest.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import app.measurement.StringDecoder;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdExpressFeatures;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleItem;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SlideAnimator extends BaseAnimator {

    public SlideAnimator(View view, AdStyleItem config) {
        super(view, config);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        float translationX = DisplayUtils.dpToPx(AdExpressFeatures.getContext(),
                config.getOffsetX());
        float translationY = DisplayUtils.dpToPx(AdExpressFeatures.getContext(),
                config.getOffsetY());

        float startX = 0;
        float startY = 0;
        float endX = translationX;
        float endY = translationY;

        // Every mode except the matching one slides in. For example, offsetX 10 starts the view at
        // the pixel value of 10 dp to the side and ends it at 0.
        if (!StringDecoder.decodeString("").equals(config.getPlayMode())) {
            startX = translationX;
            startY = translationY;
            endX = 0;
            endY = 0;
        }

        // The start position is applied now, so the view already sits there before the animators
        // begin.
        view.setTranslationX(startX);
        view.setTranslationY(startY);

        ObjectAnimator translationXAnimator =
                ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""), startX, endX)
                        .setDuration((int) (config.getDuration() * 1000.0));
        ObjectAnimator translationYAnimator =
                ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""), startY, endY)
                        .setDuration((int) (config.getDuration() * 1000.0));

        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(configureAnimator(translationXAnimator));
        animatorList.add(configureAnimator(translationYAnimator));

        return animatorList;
    }

}
