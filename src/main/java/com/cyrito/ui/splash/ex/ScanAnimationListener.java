/*
 * Decides what follows the scan animation on the scan page. When the animation ends, it looks up a
 * cached ad by the page's event name. If the ad exists and is unused, it attaches an AdListener2
 * built from that ad and the page, then shows the ad on the page; otherwise it opens the scan
 * result page directly. The start of the animation is reported to analytics.
 */
package com.cyrito.ui.splash.ex;

import app.measurement.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.event.PhoneManagerProAnalytics;

import app.splash.AdListener2;

import java.util.Objects;


public final class ScanAnimationListener extends AnimatorListenerAdapter {
    public final StartScanPage scanPage;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        StartScanPage scanPage = this.scanPage;
        int defaultPageIndex = StartScanPage.CPU_TEMP;
        Objects.requireNonNull(scanPage);
        // A null result means nothing is cached for this event, and the result page opens at once.
        GlobalAdManager.CachedAd cachedAd = GlobalAdManager.INSTANCE.findCached(scanPage.eventName, 0);
        if (cachedAd != null) {
            if (cachedAd.used) {
                scanPage.openScanResultPage();
            } else {
                // Show the ad unless it has already been shown
                cachedAd.callback = new AdListener2(cachedAd, scanPage);
                // The page is the host the ad is shown on; moving on from here is left to the
                // callback set above.
                cachedAd.adItem.show(scanPage, 0);
            }
        } else {
            scanPage.openScanResultPage();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        PhoneManagerProAnalytics.instance.reportIn(StringDecoder.decodeString(""));
    }

    public ScanAnimationListener(StartScanPage startScanPage) {
        this.scanPage = startScanPage;
    }
}
