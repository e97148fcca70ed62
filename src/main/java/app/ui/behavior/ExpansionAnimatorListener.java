/*
 * Sets the behavior's xQ field to null when the animation ends. On Android a cancelled animator
 * also calls onAnimationEnd after onAnimationCancel, so the field is cleared either way.
 */
package app.ui.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class ExpansionAnimatorListener extends AnimatorListenerAdapter {
    public final ExpandableTransformationBehavior behavior;

    public ExpansionAnimatorListener(ExpandableTransformationBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        behavior.xQ = null;
    }
}
