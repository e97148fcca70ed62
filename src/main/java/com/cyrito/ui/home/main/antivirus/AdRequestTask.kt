/*
 * Suspends the page's coroutine while an ANTIVIRUS-scene ad is requested, and hands the
 * continuation to an AdLoadCallback. When skipping is allowed and ads are disabled in config, it
 * returns null at once, with no event reported and no request made.
 */
package com.cyrito.ui.home.main.antivirus

import C.luJu_2
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.core.firebase.PhoneManagerProConfig
import com.cyrito.data.enums.ActionType
import com.cyrito.data.enums.AdScene
import com.cyrito.event.PhoneManagerProAnalytics
import kotlinx.coroutines.suspendCancellableCoroutine
import scanner.AdLoadCallback
import kotlin.coroutines.resume

// 请求广告，挂起直到 AdLoadCallback 恢复协程
internal suspend fun AntiVirusPage.adRequestTask() = suspendCancellableCoroutine { continuation ->
    if (
        canSkipAd &&
        !PhoneManagerProConfig.instance.isAdEnabled()
    ) {
        // Both conditions must hold: ads disabled while canSkipAd is false still go on to report
        // and request.
        continuation.resume(null)
    } else AdScene.ANTIVIRUS.also { adScene ->
        buildEventParams(ActionType.ANTIVIRUS, adScene).also { params ->
            PhoneManagerProAnalytics.instance.reportInEvent(luJu_2.xQ(""), params)
            // The event is reported before the request, so it is logged even if no ad ever loads.
            GlobalAdManager.INSTANCE.requestAd(
                this, adScene, 0, AdLoadCallback(
                    this, adScene, continuation
                )
            )
        }
    }
}
