/*
 * Builds a Pangle native ad view by inflating a caller-supplied layout into a FrameLayout owned by
 * this object. It finds the title, description, icon, call-to-action, media, logo and close slots
 * by resource id and fills them from the ad's nativeAdData. It then registers the container and
 * the chosen clickable views with the SDK. The bound fields, including the public mediaContainer,
 * stay null until inflateAndBind has run. The close button calls the onClosed lambda given at
 * construction, which does nothing by default.
 */
package com.cyrito.core.ad.impl.adtype.view.pangle

import app.measurement.StringDecoder
import adrules.ClickRules
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.cyrito.R
import com.cyrito.core.ad.impl.callback.AdInnerCallback
import adconfig.AdConfig
import kotlin.jvm.internal.Intrinsics
import java.util.ArrayList

class PangleNativeView @JvmOverloads constructor(
    val context: Context,
    private val nativeAd: PAGNativeAd,
    private val adConfig: AdConfig,
    var callback: AdInnerCallback,
    private val onClosed: () -> Unit = {}
) {


    private var titleView: AppCompatTextView? = null
    private var closeView: AppCompatImageView? = null
    private var descView: AppCompatTextView? = null
    private var logoContainer: FrameLayout? = null
    private var iconContainer: FrameLayout? = null
    private var ctaView: AppCompatTextView? = null
    // Null before inflateAndBind runs, and still null afterwards if the layout has no
    // nativeMediaView.
    var mediaContainer: FrameLayout? = null

    // 可点击视图集合
    private val clickableViews = ArrayList<View>()
    // Created once per instance and reused, so every inflateAndBind call returns this same View
    // object.
    private val container = FrameLayout(context)

    fun inflateAndBind(@LayoutRes layoutId: Int):View {
        // 加载布局
        val inflatedView = LayoutInflater.from(context.applicationContext).inflate(layoutId, null, false)

        // Clearing first leaves only the new layout inside, so bindViews finds ids in it rather
        // than in an older layout.
        container.removeAllViews()
        container.addView(inflatedView)

        // Must follow addView, because bindViews searches the container rather than the inflated
        // view.
        bindViews()

        nativeAd.nativeAdData.apply {

            descView?.text = description
            titleView?.text = title

            // The icon is shown only if the layout has nativeIcon; Glide loads icon.imageUrl into
            // a new ImageView asynchronously.
            val iconHolder = iconContainer
            if (iconHolder != null) {
                val iconImageView = ImageView(context)
                Glide.with(iconImageView)
                    .asDrawable()
                    .load(icon.imageUrl)
                    .into(iconImageView)
                // Emptying the slot first keeps repeated binds from stacking several icon views.
                iconHolder.removeAllViews()
                iconHolder.addView(iconImageView)
            }

            ctaView?.text = buttonText

            // The media slot is cleared even when the ad data has no mediaView, so it can end up
            // empty.
            mediaContainer?.removeAllViews()
            mediaView?.let {
                (mediaContainer?.addView(it))
            }

            adLogoView?.let { logoContainer?.addView(it) }

            closeView?.setOnClickListener {
                onClosed()
            }

            // With media clicks allowed, both the CTA and the media container go into the list;
            // otherwise only the CTA does. Each add is skipped when that slot is missing from the
            // layout.
            if (ClickRules.isMediaClickable(adConfig)) {
                ctaView?.let { clickableViews.add(it) }
                mediaContainer?.let { clickableViews.add(it) }
                StringDecoder.decode("")
                StringDecoder.decode("")
            } else {
                ctaView?.let { clickableViews.add(it) }
                StringDecoder.decode("")
                StringDecoder.decode("")
            }

            Intrinsics.checkNotNullExpressionValue(container, StringDecoder.decode(""))
            // The whole container is registered, not just the inflated layout, with clickableViews
            // as the click targets.
            nativeAd.registerViewForInteraction(
                container,
                clickableViews,
                null,
                null,
                object : PAGNativeAdInteractionListener {
                    override fun onAdShowed() {
                    }

                    override fun onAdClicked() {
                    }

                    override fun onAdDismissed() {
                    }
                })

        }

        return container
    }

    // Every lookup may return null when the layout lacks that id, which is why each field is
    // nullable and used with safe calls.
    private fun bindViews() {
        titleView = container.findViewById(R.id.nativeTitle)
        descView = container.findViewById(R.id.nativeDescribe)
        iconContainer = container.findViewById(R.id.nativeIcon)
        ctaView = container.findViewById(R.id.nativeCTA)
        mediaContainer = container.findViewById(R.id.nativeMediaView)
        logoContainer = container.findViewById(R.id.nativeLogo)
        closeView = container.findViewById(R.id.adCloseBtn)
    }

}
