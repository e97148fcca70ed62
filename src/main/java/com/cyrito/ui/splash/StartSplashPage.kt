package com.cyrito.ui.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import app.measurement.StringDecoder
import callbacks.ClickHandler
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.data.ConfigGetter
import com.cyrito.data.enums.AdScene
import com.cyrito.data.enums.OperateSource
import com.cyrito.databinding.ActivitySplashBinding
import com.cyrito.ui.home.StartHomePage
import com.cyrito.ui.splash.ex.StartScanPage
import com.cyrito.utils.UmpClientImpl
import ui.base.BaseViewBindingActivity

/**
 * The launcher page: the privacy agreement (once agreed, on later starts it goes straight on),
 * the UMP consent, then the splash ad while the progress runs, then the home page. A new user
 * (who has just agreed) goes to the first scan instead, which shows the splash ad at its end.
 */
class StartSplashPage : BaseViewBindingActivity<ActivitySplashBinding>() {

    // The progress the page shows while consent and the splash ad load
    @JvmField
    var animator: ValueAnimator? = null

    // Set when the user agreed to the privacy policy on this start
    private var firstStart = false

    override fun setupUi() {
        if (ConfigGetter.getConfig().privacyStatus) {
            startLoading()
        } else {
            binding.layoutPrivacy.visibility = View.VISIBLE
            binding.btnStart.setOnClickListener(ClickHandler(this, 3))
        }
    }

    // A start from the launcher is the splash scene; one from a notification or a monitor resumes the app
    fun resolveAdScene(): AdScene =
        if (OperateSource.DEFAULT == operateSource) AdScene.SPLASH else AdScene.SPLASH_RESUME

    fun getAdSceneTag(): String = getOperateSource().label

    fun <T> chooseByAdScene(onSplash: () -> T, onResume: () -> T): T =
        if (AdScene.SPLASH == resolveAdScene()) onSplash() else onResume()

    private fun startLoading() {
        animator = ValueAnimator.ofInt(0, 100).apply {
            // The longest the page waits for the ad
            duration = chooseByAdScene({ 8000L }, { 5000L })
            addUpdateListener { binding.pbSplash.progress = it.animatedValue as Int }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    showAdThenOpen()
                }
            })
            start()
        }
        UmpClientImpl().request(this) {
            GlobalAdManager.INSTANCE.requestAd(this, resolveAdScene(), 0, SplashAnimationController(this))
        }
    }

    private fun showAdThenOpen() {
        val ad = GlobalAdManager.INSTANCE.findCached(toString(), 0)
        if (firstStart || ad == null || ad.used || isFinishing) {
            openNext()
        } else {
            ad.callback = object : GlobalAdManager.ShowListener() {
                override fun onAdShown() {}
                override fun onAdDismissed() {}
                override fun onAdResult(result: Boolean) = openNext()
            }
            ad.adItem.show(this, 0)
        }
    }

    private fun openNext() {
        val intent = if (firstStart) {
            // The scan page shows this page's ad, which the manager keeps under this page
            Intent(this, StartScanPage::class.java).putExtra(StringDecoder.decodeString(""), toString())
        } else {
            Intent(this, StartHomePage::class.java)
        }
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        // Back is disabled while the app starts.
    }

    override fun reportExit() {
        animator?.apply {
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
        GlobalAdManager.INSTANCE.removeCached(toString())
    }

    companion object {
        const val DEFAULT_PAGE_INDEX = 0

        // How long the rest of the progress takes once the ad has loaded
        @JvmField
        val speedDurationSplash: () -> Long = { 1000L }

        @JvmField
        val speedDurationResume: () -> Long = { 500L }

        @JvmStatic
        fun onPrivacyAgreed(page: StartSplashPage) {
            ConfigGetter.putConfig { setPrivacyStatus(true) }
            page.firstStart = true
            page.binding.layoutPrivacy.visibility = View.GONE
            page.startLoading()
        }
    }
}
