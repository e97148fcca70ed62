/*
 * Builds one clip-style animator for an ad view, which runs a float property from 0 to 1 over the
 * configured duration.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import app.measurement.StringDecoder;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleItem;

import java.util.ArrayList;
import java.util.List;

public class ImageClipAnimator extends BaseAnimator {

    public ImageClipAnimator(View view, AdStyleItem config) {
        super(view, config);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // An image inside a DynamicImageView is animated through its container
        if (view instanceof ImageView && view.getParent() instanceof DynamicImageView) {
            // Clipping is turned on for the container and for its parent, so the image is cut to
            // their bounds while it animates. The container's parent must be a ViewGroup or the
            // cast throws.
            view = (View) view.getParent();

            ((ViewGroup) view).setClipChildren(true);
            ((ViewGroup) view.getParent()).setClipChildren(true);
        }
        // Any other view is animated directly, with no change to clipping.
        ObjectAnimator clipAnimator =
                ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""), 0, 1)
                        .setDuration((int) (config.getDuration() * 1000.0));

        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(configureAnimator(clipAnimator));
        return animatorList;
    }

}
