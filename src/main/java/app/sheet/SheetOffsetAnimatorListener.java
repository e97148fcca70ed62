/*
 * Passes each animation frame's value to the behavior's NE callback as an offset, and does nothing
 * when NE is null.
 */
package app.sheet;

import sheetoffset.SheetOffsetCallback;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetOffsetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public SheetOffsetAnimatorListener(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type makes this cast throw
        // ClassCastException.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        SheetOffsetCallback sheetOffsetCallback = this.behavior.NE;
        if (sheetOffsetCallback != null) {
            sheetOffsetCallback.onOffset(floatValue);
        }
    }
}
