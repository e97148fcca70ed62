/*
 * Passes each frame of a ValueAnimator to the page, which shows the current animated value as a
 * junk size in the tvCleanSize label at size 24.
 */
package app.tallalia;

import app.measurement.StringDecoder;

import android.animation.ValueAnimator;

import com.cyrito.ui.home.main.newjunk.StartNewTallaLiaPage;

import kotlin.jvm.internal.Intrinsics;

public final class JunkSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final StartNewTallaLiaPage page;

    public JunkSizeUpdateListener(StartNewTallaLiaPage startNewTallaLiaPage) {
        this.page = startNewTallaLiaPage;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        Intrinsics.checkNotNull(animatedValue, StringDecoder.decodeString(""));
        // The animator must produce Long values; a null value is rejected by checkNotNull, and an
        // Integer or Float value fails this cast with ClassCastException.
        this.page.showJunkSize((Long) animatedValue, this.page.getBinding().tvCleanSize, 24.0f);
    }
}
