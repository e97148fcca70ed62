/*
 * Wobbles an ad view with one float animator through 0, +20 dp, 0, -20 dp and 0, spread evenly
 * over the configured duration.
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

public class WobbleAnimator extends BaseAnimator {

    public WobbleAnimator(View view, AdStyleItem config) {
        super(view, config);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // Unlike the shake, the swing goes to both sides and its size is fixed at 20 dp converted
        // to pixels; only the duration comes from the config.
        ObjectAnimator wobbleAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""),
                0, DisplayUtils.dpToPx(AdExpressFeatures.getContext(), 20.0F), 0,
                -DisplayUtils.dpToPx(AdExpressFeatures.getContext(), 20.0F), 0).setDuration((int) (config.getDuration() * 1000.0));

        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(configureAnimator(wobbleAnimator));
        return animatorList;
    }

}
