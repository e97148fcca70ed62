/*
 * Listens for the ad loader's result on the splash page. When an ad finishes loading, it reports
 * an analytics event tagged with the page's resolved ad scene and scene tag. It then retimes the
 * page's progress animator so the animator runs from its current value to 100. onSkipped does
 * nothing, so a skipped ad leaves the animator as it was.
 */
package com.cyrito.ui.splash;

import app.measurement.StringDecoder;

import android.animation.ValueAnimator;

import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.event.PhoneManagerProAnalytics;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class SplashAnimationController extends GlobalAdManager.LoadListener {

    public final StartSplashPage page;

    @Override // com.cyrito.core.ad.impl.GlobalAdManager.LoadListener
    public final void onLoaded() {
        PhoneManagerProAnalytics phoneManagerProAnalytics = PhoneManagerProAnalytics.instance;
        String eventName = StringDecoder.decodeString("");
        Pair[] pairArr = new Pair[2];
        pairArr[0] = new Pair<>(StringDecoder.decodeString(""), this.page.resolveAdScene().tag);
        pairArr[1] = new Pair<>(StringDecoder.decodeString(""), this.page.getAdSceneTag());
        PhoneManagerProAnalytics.reportInEvent(phoneManagerProAnalytics, eventName, MapsKt.mapOf(pairArr));
        ValueAnimator valueAnimator = this.page.animator;
        if (valueAnimator != null) {
            // The duration is one of two page constants, the splash one or the resume one, picked
            // by the page's ad scene.
            long duration = ((Number) this.page.chooseByAdScene(StartSplashPage.speedDurationSplash, StartSplashPage.speedDurationResume)).longValue();
            // Run the remaining progress up to 100 with the new duration
            int[] values = new int[2];
            Object animatedValue = valueAnimator.getAnimatedValue();
            // The animator must hold integer values; a null value fails this check before the cast
            // below.
            Intrinsics.checkNotNull(animatedValue, StringDecoder.decodeString(""));
            values[0] = (Integer) animatedValue;
            values[1] = 100;
            valueAnimator.setIntValues(values);
            valueAnimator.setDuration(duration);
            // A paused animator keeps the new values and duration and stays paused. A running one
            // is paused and started again, so it replays from the captured value, for example 37,
            // up to 100 over the new duration.
            if (valueAnimator.isPaused()) {
                return;
            }
            valueAnimator.pause();
            valueAnimator.start();
        }
    }

    @Override // com.cyrito.core.ad.impl.GlobalAdManager.LoadListener
    public final void onSkipped() {
    }

    public SplashAnimationController(StartSplashPage startSplashPage) {
        this.page = startSplashPage;
    }
}
