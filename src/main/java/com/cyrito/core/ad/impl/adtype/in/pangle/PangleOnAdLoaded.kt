/*
 * Run as a no-argument function, reports the Pangle ad hidden (false) to its callback, if set,
 * then notifies NativeAdHolder that it closed.
 */
package com.cyrito.core.ad.impl.adtype.`in`.pangle

import com.cyrito.ui.ad.NativeAdHolder

internal class PangleOnAdLoaded(private val pangleAd: PangleNativeIntersititalAd) : Function0<Unit> {
    override fun invoke() {
        val callback = pangleAd.callback
        if (callback != null) {
            callback.onAdHidden(false)
        }
        NativeAdHolder.instance.notifyClosed()
    }
}
