/*
 * Swaps the app icon on the optimizer page as an animation steps through appPackages. Each frame's
 * animated value is an integer index into that list. When the index differs from the page's
 * currentIndex, the icon for that package is loaded and shown, and currentIndex is updated, so the
 * page and this listener share that index.
 */
package app.optimizer.ui;

import app.measurement.StringDecoder;

import android.animation.ValueAnimator;

import com.cyrito.data.AppInfoGetter;
import com.cyrito.ui.home.main.optimize.StartPhoneOptimizerPage;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BoosterIconAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final List appPackages;
    public final StartPhoneOptimizerPage page;

    public BoosterIconAnimator(StartPhoneOptimizerPage startPhoneOptimizerPage, List appPackages) {
        this.page = startPhoneOptimizerPage;
        this.appPackages = appPackages;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        Intrinsics.checkNotNull(animatedValue, StringDecoder.decodeString(""));
        int intValue = ((Integer) animatedValue).intValue();
        // Frames that repeat the current index skip the icon lookup.
        if (this.page.currentIndex != intValue) {
            this.page.getBinding().imgApp.setImageDrawable(AppInfoGetter.instance.getAppIcon(this.page, (String) this.appPackages.get(intValue)));
            this.page.currentIndex = intValue;
        }
    }
}
