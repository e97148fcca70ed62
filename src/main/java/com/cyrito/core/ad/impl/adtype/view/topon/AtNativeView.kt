/*
 * Builds a TopOn (AnyThink) native ad view by inflating a layout into an ATNativeAdView and
 * binding its slots by id. It writes the ad material's text into those slots and moves the
 * SDK-supplied icon, media and logo views into their containers. Each of these views is also
 * recorded in an ATNativePrepareInfo. The click list receives the CTA when the layout has one, and
 * the main media view only when ClickRules.isMediaClickable allows it. After setting an event
 * listener, the code calls renderAdContainer and then prepare with the filled prepare info, and
 * returns the ATNativeAdView.
 */
package com.cyrito.core.ad.impl.adtype.view.topon

import app.measurement.StringDecoder
import adrules.ClickRules
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.cyrito.R
import com.cyrito.core.ad.impl.callback.AdInnerCallback
import adconfig.AdConfig
import java.util.ArrayList

class AtNativeView @JvmOverloads constructor(
    val context: Context,
    private val nativeAd: NativeAd,
    private val adConfig: AdConfig,
    var callback: AdInnerCallback,
    private val onClosed: () -> Unit = {}
) {

    // 内部控件
    private var titleView: AppCompatTextView? = null
    private var closeView: AppCompatImageView? = null
    private var descView: AppCompatTextView? = null
    private var adLogoContainer: FrameLayout? = null
    private var iconContainer: FrameLayout? = null
    private var ctaView: AppCompatTextView? = null
    // Null until inflateAndBind runs, or afterwards if the layout has no nativeMediaView.
    var mediaContainer: FrameLayout? = null

    // 可点击视图集合
    private val clickViews = ArrayList<View>()
    // Kept so that renderAdContainer receives the same view that was added to adView.
    private var inflatedView: View? = null

    // 数据准备
    private val prepareInfo = ATNativePrepareInfo()
    // Created once and reused; each inflateAndBind call clears it and returns it.
    private val adView = ATNativeAdView(context)

    fun inflateAndBind(@LayoutRes layoutId: Int): View {

        // 加载布局

        inflatedView = LayoutInflater.from(context.applicationContext).inflate(layoutId, null, false)
        adView.removeAllViews()
        adView.addView(inflatedView)
        // Must follow addView, because the lookups search adView.
        bindViews()

        val adMaterial = nativeAd.adMaterial

        // apply returns the view itself or null, so prepareInfo.titleView is null when the layout
        // lacks nativeTitle.
        prepareInfo.titleView = titleView?.apply {
            text = adMaterial.title
        }

        prepareInfo.descView = descView?.apply {
            text = adMaterial.descriptionText
        }

        prepareInfo.ctaView = ctaView?.apply {
            text = adMaterial.callToActionText
            // The CTA joins the click list here regardless of the media-click rule below.
            clickViews.add(this)
        }

        // The icon is detached from any current parent first, because Android throws
        // IllegalStateException when a view that already has a parent is added elsewhere.
        prepareInfo.iconView = adMaterial.adIconView?.also { adIcon ->
            iconContainer?.let { container ->
                container.removeAllViews()
                (adIcon.parent as ViewGroup?)?.removeView(adIcon)
                container.addView(adIcon)
            }
        }

        // 获取主图或视频View
        val mainView = adMaterial.adMediaView ?: ATNativeImageView(context).apply {
            // Without an SDK media view, an ATNativeImageView loads mainImageUrl instead, so
            // mainView is never null.
            setImage(adMaterial.mainImageUrl)
        }

        // also returns mainView unchanged, so prepareInfo.mainImageView is set even when
        // mediaContainer is missing; in that case only the reparenting is skipped.
        prepareInfo.mainImageView = mainView.also { mainImage ->
            mediaContainer?.let { container ->
                container.removeAllViews()
                (mainImage.parent as ViewGroup?)?.removeView(mainImage)
                container.addView(mainImage)
            }
        }

        // This stays null when the material provides no logo, and the logo slot is then left
        // untouched.
        prepareInfo.adLogoView = adMaterial.adLogoView?.also { logo ->
            adLogoContainer?.let { container ->
                container.removeAllViews()
                (logo.parent as ViewGroup?)?.removeView(logo)
                container.addView(logo)
            }
        }


        // Example: with media clicks allowed, clickViews holds the CTA and mainView; otherwise it
        // holds only the CTA added above.
        if (ClickRules.isMediaClickable(adConfig)) {
            clickViews.add(mainView)
            StringDecoder.decode("")
            StringDecoder.decode("")
        } else {

            StringDecoder.decode("")
            StringDecoder.decode("")
        }

        // 点击区域配置
        prepareInfo.clickViewList = clickViews
        // 关闭按钮
        prepareInfo.closeView = closeView
        // The close view is both passed to the SDK through prepareInfo and given a local listener
        // that calls onClosed.
        closeView?.setOnClickListener { onClosed() }
        // 注册原生广告事件监听
        nativeAd.setNativeEventListener(object : ATNativeEventListener {
            override fun onAdImpressed(
                view: ATNativeAdView?,
                atAdInfo: ATAdInfo
            ) {
            }

            override fun onAdClicked(
                view: ATNativeAdView?,
                atAdInfo: ATAdInfo
            ) {
            }

            override fun onAdVideoStart(nativeAdView: ATNativeAdView?) {
            }

            override fun onAdVideoEnd(nativeAdView: ATNativeAdView?) {
            }

            override fun onAdVideoProgress(nativeAdView: ATNativeAdView?, progress: Int) {
            }
        })
        // 渲染和绑定

        nativeAd.renderAdContainer(adView, inflatedView)
        // Called after renderAdContainer, using the same adView and a prepareInfo whose slots were
        // all filled above.
        nativeAd.prepare(adView, prepareInfo)
        return adView
    }

    // Any id missing from the layout leaves its field null; later steps treat that as an absent
    // slot.
    private fun bindViews() {
        titleView = adView.findViewById(R.id.nativeTitle)
        descView = adView.findViewById(R.id.nativeDescribe)
        iconContainer = adView.findViewById(R.id.nativeIcon)
        ctaView = adView.findViewById(R.id.nativeCTA)
        mediaContainer = adView.findViewById(R.id.nativeMediaView)
        adLogoContainer = adView.findViewById(R.id.nativeLogo)
        closeView = adView.findViewById(R.id.adCloseBtn)
    }

}
