/*
 * Per-frame animator callback that applies the current animated value to one target, chosen by
 * kind.
 */
package app.speed;

import app.anim.BaseBuilder;
import app.anim.FadeBuilder;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

import java.util.Objects;

// Kind 0 drives a progress bar; any other kind fades a builder's view.
public final class AnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;

    public final Object target;

    public AnimationListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                ((ProgressBar) this.target).setProgress(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            default:
                BaseBuilder baseBuilder = (FadeBuilder) this.target;
                // A null target fails here with NullPointerException before the view is touched.
                Objects.requireNonNull(baseBuilder);
                baseBuilder.view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
