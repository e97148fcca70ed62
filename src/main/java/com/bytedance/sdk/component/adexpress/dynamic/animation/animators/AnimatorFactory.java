/*
 * Maps an AdStyleItem's animation type to a BaseAnimator subclass for a given view, through a
 * lazily created, process-wide singleton. Before choosing a subclass, it turns off child clipping
 * on the view's parent and grandparent so the animated view can draw outside their bounds. Each
 * subclass builds its ObjectAnimators inside its constructor, so the returned object is ready for
 * start().
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import app.measurement.StringDecoder;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleItem;

public class AnimatorFactory {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile AnimatorFactory instance;

    private AnimatorFactory() {
    }

    public static AnimatorFactory getInstance() {
        if (instance == null) {
            // The second null check, inside the lock, stops two threads that both saw null from
            // creating two instances.
            synchronized (AnimatorFactory.class) {
                if (instance == null) {
                    instance = new AnimatorFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 将AdStyleItem转化为动画
     *
     */
    public BaseAnimator createAnimator(View view, AdStyleItem animatorConfig) {
        if (animatorConfig == null) {
            return null;
        }

        // Each ancestor is cast to ViewGroup; a view with no parent skips both steps, and one with
        // no grandparent skips the second.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).setClipChildren(false);
        }
        if (view.getParent() != null && view.getParent().getParent() != null) {
            ((ViewGroup) view.getParent().getParent()).setClipChildren(false);
        }

        // Types are tested in order against decoded constants, and the first equal one picks the
        // subclass; equals on the constant means a null type matches nothing.
        if (StringDecoder.decodeString("").equals(animatorConfig.getAnimationType())) {
            return new ScaleAnimator(view, animatorConfig);
        } else if (StringDecoder.decodeString("").equals(animatorConfig.getAnimationType())) {
            return new SlideAnimator(view, animatorConfig);
        } else if (StringDecoder.decodeString("").equals(animatorConfig.getAnimationType())) {
            return new ParentClipAnimator(view, animatorConfig);
        } else if (StringDecoder.decodeString("").equals(animatorConfig.getAnimationType())) {
            return new FadeAnimator(view, animatorConfig);
        } else if (StringDecoder.decodeString("").equals(animatorConfig.getAnimationType())) {
            return new BounceAnimator(view, animatorConfig);
        } else if (StringDecoder.decodeString("").equals(animatorConfig.getAnimationType())) {
            return new ZoomAnimator(view, animatorConfig);
        } else if (StringDecoder.decodeString("").equals(animatorConfig.getAnimationType())) {
            return new ShakeAnimator(view, animatorConfig);
        } else if (StringDecoder.decodeString("").equals(animatorConfig.getAnimationType())) {
            return new AlphaAnimator(view, animatorConfig);
        } else if (StringDecoder.decodeString("").equals(animatorConfig.getAnimationType())) {
            return new FlipAnimator(view, animatorConfig);
        } else if (StringDecoder.decodeString("").equals(animatorConfig.getAnimationType())) {
            return new RotateAnimator(view, animatorConfig);
        } else if (StringDecoder.decodeString("").equals(animatorConfig.getAnimationType())) {
            return new TranslateAnimator(view, animatorConfig);
        } else if (StringDecoder.decodeString("").equals(animatorConfig.getAnimationType())) {
            return new BlinkAnimator(view, animatorConfig);
        }
        // An unknown type gives null, as a null config does, so callers must check the result
        // before calling start().
        return null;
    }
}
