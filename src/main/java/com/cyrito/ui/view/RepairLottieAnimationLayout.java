/*
 * A LottieAnimationView that pauses while hidden and resumes on becoming visible, but only if
 * pauseAnimation has run since the last setAnimation call. From API 24, visibility arrives through
 * onVisibilityAggregated; below that, onVisibilityChanged handles changes to this view itself.
 * Exceptions from pausing or resuming are printed instead of thrown.
 */
package com.cyrito.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class RepairLottieAnimationLayout extends LottieAnimationView {
    /**
     * Set by every pauseAnimation call, including those from the visibility handlers, and cleared
     * only by setAnimation. Resuming never clears it, so each later return to visibility resumes
     * again.
     */
    public boolean resumeOnVisible;

    @Override // com.airbnb.lottie.LottieAnimationView
    public final void pauseAnimation() {
        this.resumeOnVisible = true;
        try {
            super.pauseAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.airbnb.lottie.LottieAnimationView, android.view.View
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Below API 24 this method does nothing beyond the superclass call, leaving the work to
        // onVisibilityChanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isVisible) {
                if (this.resumeOnVisible) {
                    try {
                        super.resumeAnimation();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            // Going through the overridden pauseAnimation sets the flag, so the next visible
            // change resumes playback.
            pauseAnimation();
        }
    }

    @Override // com.airbnb.lottie.LottieAnimationView, android.view.View
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Changes reported for an ancestor view are ignored here; only a change to this view
        // itself is handled.
        if (!(changedView instanceof RepairLottieAnimationLayout)) {
            return;
        }
        // From API 24 onVisibilityAggregated handles this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        if (visibility != View.VISIBLE) {
            pauseAnimation();
            return;
        }
        if (this.resumeOnVisible) {
            try {
                super.resumeAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.airbnb.lottie.LottieAnimationView
    public void setAnimation(int rawRes) {
        // A newly set animation is not resumed on becoming visible until it has been paused at
        // least once.
        this.resumeOnVisible = false;
        super.setAnimation(rawRes);
    }

    @Override // com.airbnb.lottie.LottieAnimationView
    public void setAnimation(String assetName) {
        this.resumeOnVisible = false;
        super.setAnimation(assetName);
    }

    public RepairLottieAnimationLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }
}
