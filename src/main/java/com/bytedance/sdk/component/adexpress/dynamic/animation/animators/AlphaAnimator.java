/*
 * Builds one looping animator that moves a view's opacity between two configured percentages,
 * which may be swapped, and passes it to configureAnimator for delay, repeat and interpolation.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import app.measurement.StringDecoder;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleItem;

import java.util.ArrayList;
import java.util.List;

public class AlphaAnimator extends BaseAnimator{

    public AlphaAnimator(View view, AdStyleItem animatorConfig) {
        super(view, animatorConfig);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        //透明度按配置的起止值(百分比)变化
        float startAlpha = config.getStartValue() / 100.0f;
        float endAlpha = config.getEndValue() / 100.0f;

        String direction = config.getDirection();
        // When the direction matches a decoded constant and there is no positive delay, the ends
        // swap, so that example runs from 1.0 down to 0.2.
        if (StringDecoder.decodeString("").equals(direction) && config.getDelay() <= 0) {
            float temp = endAlpha;
            endAlpha = startAlpha;
            startAlpha = temp;
        }
        // The start value is applied at once, so the view shows it before the animator's first
        // frame.
        view.setAlpha(startAlpha);

        // Duration is given in seconds: 1.5 becomes 1500 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""), startAlpha, endAlpha).setDuration((int) (config.getDuration() * 1000.0));

        ArrayList<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(scaleX));
        return animators;
    }
}
