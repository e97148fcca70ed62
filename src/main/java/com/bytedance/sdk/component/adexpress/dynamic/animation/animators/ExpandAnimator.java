/*
 * Builds an expand effect for an ad view. The view's alpha is zeroed and one animator runs a float
 * property of the view from 0 to 1. A second animator runs int values on a HeightUpdater from 0 to
 * the view's layout height or width. The updater either resizes its target or, for one direction,
 * offsets the view and its children. When the first animator ends, its listener pushes the
 * original height back through the updater.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import app.measurement.StringDecoder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleItem;

import java.util.ArrayList;
import java.util.List;

public class ExpandAnimator extends BaseAnimator {

    /**
     * Created in createAnimators and shared by the int animator and the end listener, so
     * createAnimators must run before either of them acts.
     */
    private HeightUpdater updater;

    /**
     * Raw layout-param values captured before animating; updateHeight measures its translation
     * offsets against originalHeight.
     */
    private float originalHeight;
    private float originalWidth;

    public ExpandAnimator(View view, AdStyleItem config) {
        super(view, config);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // An image inside a widget is animated through its container
        if (view instanceof ImageView && view.getParent() instanceof DynamicBaseWidget) {
            // From here on every step, including the updater's target, uses the container instead
            // of the image.
            view = (View) view.getParent();
        }
        view.setAlpha(0);
        ObjectAnimator fadeAnimator =
                ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""), 0, 1).setDuration((int) (config.getDuration() * 1000.0));
        updater = new HeightUpdater(view);
        // Kept as a final local so the end listener can restore exactly this value.
        final int height = view.getLayoutParams().height;
        originalHeight = height;
        originalWidth = view.getLayoutParams().width;
        String str = StringDecoder.decodeString("");
        int finalValue = height;

        // These directions animate the width instead of the height
        if (StringDecoder.decodeString("").equals(config.getDirection()) ||
                StringDecoder.decodeString("").equals(config.getDirection())) {
            str = StringDecoder.decodeString("");
            finalValue = (int) originalWidth;
        }

        // The int values run on the updater, not on the view; the config duration is multiplied by
        // 1000 and truncated, so 0.5 gives 500 ms.
        ObjectAnimator resizeAnimator = ObjectAnimator.ofInt(updater, str, 0, finalValue)
                .setDuration((int) (config.getDuration() * 1000.0));

        List<ObjectAnimator> animatorList = new ArrayList<>();

        animatorList.add(configureAnimator(fadeAnimator));
        animatorList.add(configureAnimator(resizeAnimator));

        // Only the first animator gets a listener, and it restores the height even when the width
        // branch was chosen.
        animatorList.get(0).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At this point height equals originalHeight, so in the translation branch both
                // offsets return to 0.
                updater.updateHeight(height);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {

            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {

            }
        });

        return animatorList;
    }

    public class HeightUpdater {

        private View target;

        public HeightUpdater(View target) {
            this.target = target;
        }

        /**
         * For the matching direction nothing is resized. The view shifts by originalHeight -
         * height and each child shifts the opposite way. For example, originalHeight 100 and
         * height 40 move the view down 60 and its children up 60, so the children stay in place on
         * screen while the view's edge moves. Other directions write the height into the layout
         * params.
         */
        public void updateHeight(int height) {
            if (StringDecoder.decodeString("").equals(config.getDirection())) {
                if (view instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        ((ViewGroup) view).getChildAt(i).setTranslationY(height - originalHeight);
                    }
                }
                view.setTranslationY(originalHeight - height);
            } else {
                ViewGroup.LayoutParams lp = target.getLayoutParams();
                lp.height = height;
                target.setLayoutParams(lp);
                target.requestLayout();
            }
        }

        /**
         * Width counterpart of the resize branch, with no translation variant.
         */
        public void updateWidth(int width) {
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            lp.width = width;
            target.setLayoutParams(lp);
            target.requestLayout();
        }
    }
}
