/*
 * Runs the phone optimizer animation screen. It may request scan and result ads, and it collects
 * installed package names in a coroutine while a scan Lottie animation plays, followed by a clean
 * animation. When the clean stage starts, a ValueAnimator steps an index through up to
 * getRandomDay() of the collected names over four seconds, feeding BoosterIconAnimator. The
 * animator is paused and resumed with the lifecycle and torn down in reportExit. When the clean
 * animation completes, the page opens StartAllResultPage and finishes, while back presses only
 * report and toast.
 */
package com.cyrito.ui.home.main.optimize

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.measurement.StringDecoder
import app.optimizer.ui.BoosterIconAnimator
import app.optimizer.ui.PageEnterAnalyticsAction
import app.optimizer.ui.PageExitAnalyticsAction
import com.cyrito.R
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.core.firebase.PhoneManagerProConfig
import com.cyrito.data.AppInfoGetter
import com.cyrito.data.LottieStatus
import com.cyrito.data.enums.ActionType
import com.cyrito.data.enums.AdScene
import com.cyrito.data.enums.OperateSource
import com.cyrito.databinding.ActivityBoosterBinding
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.general.ex.setLottieAnimation
import com.cyrito.ui.home.ex.result.StartAllResultPage
import toast.ToastUtil
import kotlinx.coroutines.launch
import ui.base.BaseViewBindingActivity

class StartPhoneOptimizerPage : BaseViewBindingActivity<ActivityBoosterBinding>() {
    /**
     * This list is filled by the coroutine in setupUi and read when the clean animation starts, so
     * it holds whatever names have arrived by then, possibly none.
     */
    val installedApps = ArrayList<String>()
    /**
     * This stays null until the clean stage starts with at least one app; the safe calls below do
     * nothing before that.
     */
    var animator: ValueAnimator? = null
    @JvmField
    var currentIndex = -1

    /**
     * super runs first so base handling still happens, and pausing on ON_PAUSE stops the icon
     * stepping while the page is hidden.
     */
    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        when (event) {
            Lifecycle.Event.ON_RESUME -> animator?.resume()
            Lifecycle.Event.ON_PAUSE -> animator?.pause()
            else -> {
            }
        }
    }

    override fun reportExit() {
        // Listeners are removed before cancel(), so the cancel triggers none of their callbacks.
        animator?.apply {
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
    }

    /**
     * super is not called, so back never closes the page; it only reports an action and shows a
     * toast.
     */
    override fun onBackPressed() {
        PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.OPTIMIZE_PHONE))
        ToastUtil.show(R.string.txt_on_processing, 80f)
    }

    override fun setupUi() {
        // Here the scan ad uses REQUEST_CODE_SECOND (1) and the result ad uses REQUEST_CODE (0),
        // the reverse of the battery page's assignment.
        if (!fromShortcut || PhoneManagerProConfig.instance.isPhoneManagerProEnabled()) {
            PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildEventParams(ActionType.OPTIMIZE_PHONE, scanAdScene))
            GlobalAdManager.instance.requestAd(this, scanAdScene, REQUEST_CODE_SECOND, PageEnterAnalyticsAction(this))
            PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildEventParams(ActionType.OPTIMIZE_PHONE, resultAdScene))
            GlobalAdManager.instance.requestAd(this, resultAdScene, REQUEST_CODE, PageExitAnalyticsAction(this))
        }
        // The coroutine belongs to lifecycleScope and is cancelled when the activity is destroyed;
        // the animations below start without waiting for it.
        lifecycleScope.launch {
            AppInfoGetter.instance.scanInstalledPackages(this@StartPhoneOptimizerPage) { installedApps.add(it) }
        }
        binding.imgAnim.setLottieAnimation(R.raw.booster_scan) { status ->
            when (status) {
                LottieStatus.COMPLETE -> {
                    binding.tvTip.setText(R.string.cleaning_onhelp)
                    // imgApp is visible only during the clean stage and is hidden again on
                    // completion or when no apps were collected.
                    binding.imgApp.visibility = View.VISIBLE
                    binding.imgAnim.setLottieAnimation(R.raw.booster_clean) {
                        when (it) {
                            LottieStatus.COMPLETE -> {
                                binding.tvTip.visibility = View.GONE
                                binding.imgApp.visibility = View.GONE
                                val intent = Intent(
                                    this@StartPhoneOptimizerPage, StartAllResultPage::class.java
                                ).putExtras(Bundle().apply {
                                    putSerializable(StringDecoder.decode(""), ActionType.OPTIMIZE_PHONE)
                                    putSerializable(StringDecoder.decode(""), operateSource)
                                    putString(StringDecoder.decode(""), this@StartPhoneOptimizerPage.toString())
                                })
                                startActivity(intent)
                                finish()
                            }
                            LottieStatus.START -> {
                                // For example, if 30 names were collected and getRandomDay()
                                // returns 10, subList(0, 10) takes the first 10 as a view of
                                // installedApps. With 5 names, all 5 are used.
                                val appInfoGetter = AppInfoGetter.instance
                                // Animate at most the getter's maximum number of scanned apps
                                val apps: List<String> =
                                    if (installedApps.size >= appInfoGetter.getRandomDay()) installedApps.subList(0, appInfoGetter.getRandomDay())
                                    else installedApps
                                // With no names, no animator is created, so animator stays null.
                                if (apps.isEmpty()) {
                                    binding.imgApp.visibility = View.GONE
                                } else {
                                    // The animator moves through indices of apps: with 10 names
                                    // the values run 0 to 9 over 4000 ms, and with one name they
                                    // stay at 0. start() comes after the listener is attached.
                                    animator = ValueAnimator.ofInt(0, apps.size - 1).apply {
                                        duration = 1000L * 4
                                        addUpdateListener(BoosterIconAnimator(this@StartPhoneOptimizerPage, apps))
                                    }.apply { start() }
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
                // Only the scan animation's START is reported, once per page.
                LottieStatus.START -> {
                    PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.OPTIMIZE_PHONE))
                }
                else -> {
                }
            }
        }
    }

    /**
     * Shortcut launches use OPTIMIZE_SCAN, and any other operateSource value uses
     * OPTIMIZE_SCAN_DEFAULT.
     */
    val scanAdScene: AdScene
        get() = if (OperateSource.SHORTCUT == operateSource) AdScene.OPTIMIZE_SCAN
        else AdScene.OPTIMIZE_SCAN_DEFAULT

    /**
     * Result-scene ads follow the same shortcut rule, using OPTIMIZE_RESULT or
     * OPTIMIZE_RESULT_DEFAULT.
     */
    val resultAdScene: AdScene
        get() = if (OperateSource.SHORTCUT == operateSource) AdScene.OPTIMIZE_RESULT
        else AdScene.OPTIMIZE_RESULT_DEFAULT

    companion object {
        /**
         * These codes tell the two ad requests apart: REQUEST_CODE goes with the result scene and
         * REQUEST_CODE_SECOND with the scan scene.
         */
        const val REQUEST_CODE = 0
        private const val REQUEST_CODE_SECOND = 1
    }
}
