/*
 * Loads one TopOn native ad for an activity and shows it full-screen through StartAdPage. load()
 * builds an ATNative loader whose listener, on success, takes the loader's ad, wraps it in an
 * AtNativeView and calls notifyLoaded(), or passes an error to callback on failure. show() depends
 * on that stored nativeView, reports shown or hidden to callback, and clears the cache entry when
 * the view is missing or the launch fails. destroy() releases the ad and empties the media
 * container.
 */
package com.cyrito.core.ad.impl.adtype.`in`.topon

import adbase.AdResponse
import adloader.AdLoader2
import adreport.reportAdInfo
import app.measurement.decodeString
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.core.api.AdError
import com.anythink.nativead.api.NativeAd
import com.cyrito.core.ad.impl.adtype.view.topon.AtNativeView
import com.cyrito.ui.ad.NativeAdHolder
import com.cyrito.ui.ad.StartAdPage
import com.cyrito.utils.throwable.AdThrowable
import com.cyrito.utils.throwable.CustomThrowable

class AtNativeInterstitialAd : AdResponse() {
    var nativeAd: NativeAd? = null
    var nativeView: AtNativeView? = null
    var nativeLoader: ATNative? = null
    /**
     * Set when load starts; appended to config.id to form the key handed to reportAdInfo on a
     * successful show.
     */
    var loadStartTime: Long = 0

    override fun destroy() {
        nativeAd?.destory()
        nativeView?.mediaContainer?.removeAllViews()
    }

    override fun load(activity: Activity?) {
        if (activity != null) {
            loadStartTime = System.currentTimeMillis()
            val loader =
                ATNative(activity, config.id, object : ATNativeNetworkListener {
                    override fun onNativeAdLoadFail(adError: AdError?) {
                        // A null SDK error is still reported as a failure, using a CustomThrowable
                        // instead of the SDK's description and code.
                        if (adError == null) callback?.onAdFailed(CustomThrowable("".decodeString()))
                        else callback?.onAdFailed(
                            AdThrowable(adError.desc, adError.code.toInt())
                        )
                    }

                    override fun onNativeAdLoaded() {
                        nativeAd = nativeLoader?.nativeAd
                        nativeAd?.let {
                            // The view's onClosed action reports a non-error hide and then
                            // notifies NativeAdHolder, in the same order as PangleOnAdLoaded.
                            nativeView = AtNativeView(
                                activity.applicationContext,
                                it,
                                config,
                                callback,
                                onClosed = {
                                    callback?.onAdHidden(false)
                                    NativeAdHolder.instance.notifyClosed()
                                })
                            // The ad is announced as loaded only after nativeView exists, since
                            // show() needs it.
                            notifyLoaded()
                        } ?: callback?.onAdFailed(CustomThrowable("".decodeString()))
                    }

                })
            loader.makeAdRequest()
            nativeLoader = loader
        }
    }

    override fun show(activity: Any?, layoutId: Int) {
        if (activity is FragmentActivity) {
            // Below STARTED the ad is reported hidden with true and nothing is shown; unlike the
            // branches below, the cache entry is kept.
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                val adView = nativeView
                if (adView != null) {
                    val view = adView.inflateAndBind(layoutId)
                    // A false result from launch counts as a failed show: the cached entry for
                    // config.cacheId is dropped and onAdHidden(true) is sent.
                    if (StartAdPage.launcher.launch(activity, view)) {
                        nativeAd?.getAdInfo()?.let {
                            reportAdInfo(
                                it,
                                callback,
                                config.id + loadStartTime
                            )
                        }
                        callback?.onAdShown()

                    } else {
                        AdLoader2.instance.clear(config.cacheId)
                        callback?.onAdHidden(true)
                    }
                } else {
                    AdLoader2.instance.clear(config.cacheId)
                    callback?.onAdHidden(true)
                }
            } else {
                callback?.onAdHidden(true)
            }
        } else {
            // Any argument that is not a FragmentActivity, null included, is a failure rather than
            // a hide.
            callback?.onAdFailed(CustomThrowable("".decodeString()))
        }
    }
}
