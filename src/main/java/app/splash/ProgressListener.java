/*
 * Copies each frame of a ValueAnimator into the progress bar of StartScanPage.
 */
package app.splash;

import app.measurement.StringDecoder;

import android.animation.ValueAnimator;

import com.cyrito.ui.splash.ex.StartScanPage;

public final class ProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final StartScanPage page;

    public ProgressListener(StartScanPage startScanPage) {
        this.page = startScanPage;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value must be an Integer: a null value throws NullPointerException, and any other
        // type throws ClassCastException.
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            int intValue = ((Integer) animatedValue).intValue();
            this.page.getBinding().pbScan.setProgress(intValue);
            return;
        }
        throw new NullPointerException(StringDecoder.decodeString(""));
    }
}
