/*
 * Builds an AdMob NativeAdView from a layout resource and binds a NativeAd's headline, body, icon,
 * media, advertiser and call-to-action into it. inflateAdView finds views by fixed ids, fills
 * those present, registers each with the NativeAdView and collects most of them in clickableViews.
 * After setNativeAd, ClickRules decides from config how media clicks are treated, and every view
 * still in clickableViews is made non-clickable. The secondary constructor supplies a no-op
 * onAdClicked, which only the dislike button invokes.
 */
package com.cyrito.core.ad.impl.adtype.view.admob

import adrules.ClickRules
import adconfig.AdConfig
import app.measurement.decodeString
import android.content.Context
import com.cyrito.R
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class AdmobNativeView(
    val context: Context,
    val nativeAd: NativeAd,
    val config: AdConfig,
    val onAdClicked: () -> Unit,
) {
    constructor(context: Context, nativeAd: NativeAd, config: AdConfig) : this(
        context,
        nativeAd,
        config,
        onAdClicked = {}
    )

    val nativeAdView: NativeAdView = NativeAdView(context)
    var mediaContainer: FrameLayout? = null
    var iconContainer: FrameLayout? = null
    var headlineView: AppCompatTextView? = null
    var advertiserView: AppCompatImageView? = null
    var bodyTextView: AppCompatTextView? = null
    var mediaView: MediaView? = null
    var callToActionView: AppCompatTextView? = null
    var dislikeView: AppCompatImageView? = null
    val clickableViews = mutableListOf<View>()

    fun inflateAdView(view: Int): View {
        // The layout is inflated without a parent and becomes the only child of nativeAdView,
        // replacing any layout from an earlier call.
        LayoutInflater.from(context.applicationContext).inflate(view, null, false).let { adView ->
            nativeAdView.removeAllViews()
            nativeAdView.addView(adView)

            // Any lookup returns null when the layout lacks that id, and the binding block for
            // that view is then skipped.
            iconContainer = nativeAdView.findViewById(R.id.icon_container)
            headlineView = nativeAdView.findViewById(R.id.ad_headline)
            bodyTextView = nativeAdView.findViewById(R.id.ad_body)
            callToActionView = nativeAdView.findViewById(R.id.ad_call_to_action)
            mediaContainer = nativeAdView.findViewById(R.id.MediaContainer)
            advertiserView = nativeAdView.findViewById(R.id.ad_advertiser)
            dislikeView = nativeAdView.findViewById(R.id.native_dislike)

            bodyTextView?.let { tv ->
                tv.text = nativeAd.body
                nativeAdView.bodyView = tv
                clickableViews.add(tv)
            }
            advertiserView?.let { tv ->
                nativeAdView.advertiserView = tv
                clickableViews.add(tv)
            }
            headlineView?.let { tv ->
                tv.text = nativeAd.headline
                nativeAdView.headlineView = tv
                clickableViews.add(tv)
            }
            // A new ImageView replaces the container's contents; if the ad has no icon, the image
            // gets a null drawable.
            iconContainer?.let { f ->
                val icon = ImageView(f.context).apply {
                    setImageDrawable(nativeAd.icon?.drawable)
                }
                f.removeAllViews()
                f.addView(icon)
                nativeAdView.iconView = icon

                clickableViews.add(icon)
            }
            // The MediaView is created in code and registered with nativeAdView, while the
            // container itself is what goes into clickableViews.
            mediaContainer?.let { f ->
                MediaView(f.context).apply {
                    setImageScaleType(ImageView.ScaleType.FIT_XY)
                    mediaView = this
                    f.removeAllViews()
                    f.addView(mediaView)
                    nativeAdView.mediaView = mediaView

                    clickableViews.add(f)
                }
            }
            // The call-to-action is registered but not added to clickableViews, so its
            // clickability is left as the layout set it.
            callToActionView?.let { tv ->
                tv.text = nativeAd.callToAction
                nativeAdView.callToActionView = tv
            }
            dislikeView?.setOnClickListener {
                onAdClicked()
            }

            // setNativeAd runs after every asset view has been registered on nativeAdView.
            nativeAdView.setNativeAd(nativeAd)

            // ClickRules checks config to decide whether the media area should respond to clicks.
            if (ClickRules.isMediaClickable(config)) {
                "".decodeString()
                "".decodeString()
                mediaView?.let { clickableViews.remove(it) }
            } else {
                "".decodeString()
                "".decodeString()
            }
            // Views left in the list must not react to clicks themselves
            clickableViews.forEach { view ->
                view.isClickable = false
            }

            // Returns the same nativeAdView instance on every call, not the inflated layout.
            return nativeAdView
        }
    }
}
