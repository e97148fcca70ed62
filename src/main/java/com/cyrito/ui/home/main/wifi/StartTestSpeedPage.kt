/*
 * Runs the speed-test screen. Setup starts a device scan, a chain of progress-bar animations and a
 * two-stage Lottie animation, and may request an ad. When the finish animation ends, showAdThen
 * either shows a cached ad or hides the scan views at once. After those views are gone, a back
 * press leaves for the home page; during the scan it only shows a toast. Lifecycle events pause
 * and resume the current progress animator, reportExit cancels the scan jobs and the animator and
 * drops the cached ad, and the page's toString() is the key for the cached ad throughout.
 */
package com.cyrito.ui.home.main.wifi

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import ui.base.BaseViewBindingActivity
import com.cyrito.R
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.core.firebase.PhoneManagerProConfig
import com.cyrito.data.enums.ActionType
import com.cyrito.data.enums.AdScene
import com.cyrito.databinding.ActivityWifiTestBinding
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.general.ex.setLottieAnimation
import com.cyrito.ui.home.StartHomePage
import com.cyrito.ui.home.main.wifi.devices.adapter.data.DevicesDetails
import kotlin.random.Random
import app.speed.AnimationListener
import app.speed.PageTask
import app.speed.SpeedAdListener
import app.measurement.StringDecoder
import toast.ToastUtil

class StartTestSpeedPage : BaseViewBindingActivity<ActivityWifiTestBinding>() {
    /**
     * Guards the resume-time report so it is sent at most once per page instance, however many
     * resumes follow after the cached ad was used.
     */
    private var recordSend = false

    /**
     * Set by a back press after the scan, so the ad callbacks go home instead of only hiding the
     * scan views.
     */
    private var isFinishClick = false

    private var animHandler: ScanProgressHandler? = null

    private var scanner: StartScanTask? = null

    /**
     * Filled by StartScanTask with a copy of the scan result, and null until a result arrives.
     */
    var foundDevices: java.util.ArrayList<DevicesDetails>? = null

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        if (Lifecycle.Event.ON_RESUME == event) {
            animHandler?.animator?.resume()
            // Only a cached ad already marked used leads to the report. The lookup uses this
            // page's toString() and slot 0, the same key used to show and remove it.
            if (GlobalAdManager.instance.findCached(toString(), 0)?.used == true) {
                if (recordSend) {
                    return
                }
                recordSend = true
                PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance,
                    StringDecoder.decodeString(""), buildActionParams(ActionType.SPEED_TEST))
            }
        } else if (Lifecycle.Event.ON_PAUSE == event) {
            animHandler?.animator?.pause()
        }
    }

    override fun reportExit() {
        scanner?.also {
            // Stops both scan jobs and empties the device list so no late result is kept.
            it.startJob?.cancel(null)
            it.deviceJob?.cancel(null)
            it.devices.clear()
        }
        animHandler?.animator?.run {
            // Listeners are removed before cancel() because cancelling a ValueAnimator fires
            // onAnimationEnd. That would otherwise remove a layout row and post the next progress
            // bar.
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
        GlobalAdManager.instance.removeCached(toString())
    }

    /**
     * Runs onDone at once when there is no cached ad, the ad was already used, or the page is
     * paused. Otherwise it shows the ad and never calls onDone, so the callbacks below decide
     * whether to navigate or hide the views.
     */
    private fun showAdThen(onDone: () -> Unit) {
        val cached = GlobalAdManager.instance.findCached(toString(), 0)
        if (cached == null) {
            onDone()
            return
        }
        if (cached.used || paused) {
            onDone()
            return
        }
        cached.callback = object : GlobalAdManager.ShowListener() {
            override fun onAdShown() {
                PhoneManagerProAnalytics.reportInEvent(
                    PhoneManagerProAnalytics.instance,
                    StringDecoder.decodeString(""),
                    buildEventParams(ActionType.SPEED_TEST, AdScene.SPEED_TEST).apply {
                        // This parameter takes one of two values, depending on whether the ad
                        // followed a back press or the end of the scan.
                        put(StringDecoder.decodeString(""), if (isFinishClick) (StringDecoder.decodeString(
                            "")
                        ) else (StringDecoder.decodeString("")))
                    })
                Handler(Looper.getMainLooper()).postDelayed(PageTask(this@StartTestSpeedPage, 0), 500L)
            }

            override fun onAdDismissed() {}

            // After a back press the result is ignored and the page goes home. Otherwise the scan
            // views are hidden only on success, so a failed show leaves them visible.
            override fun onAdResult(success: Boolean) {
                if (isFinishClick) {
                    navigateHome(this@StartTestSpeedPage)
                } else if (success) {
                    hideScanViews()
                }
            }
        }
        cached.adItem.show(this, 0)
    }

    fun hideScanViews() {
        binding.imgAnim.visibility = View.GONE
        binding.llWifiTest.visibility = View.GONE
    }

    override fun onBackPressed() {
        // The animation view is GONE only after hideScanViews, so this branch runs once the test
        // has finished.
        if (View.GONE == binding.imgAnim.visibility) {
            isFinishClick = true
            val doNavigate: () -> Unit = {
                navigateHome(this)
            }
            // With the flag off, no ad is tried and the page goes home directly.
            if (!PhoneManagerProConfig.instance.isPhoneManagerProFlag()) {
                doNavigate()
                return
            }
            showAdThen(doNavigate)
        } else {
            ToastUtil.show(R.string.indicating_testing_process, 80.0f)
            PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""),
                buildActionParams(ActionType.SPEED_TEST))
        }
    }

    override fun setupUi() {
        // Stays disabled until StartScanTask finds at least one device.
        binding.layoutDevice.isEnabled = false
        binding.viewTitle.tvTitle.setText(R.string.speed_test)
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        Random.Default.nextInt()
        val scanTask = StartScanTask(this)
        scanTask.start(applicationContext)
        // Kept so reportExit can cancel the scan's jobs and clear its devices.
        scanner = scanTask

        val progressBars = listOf(binding.layoutDevices.pbDevices)
        val deviceTexts = listOf(binding.layoutDevices.tvDevices)
        // Message 0 starts the first progress bar; the handler posts the following ones itself.
        animHandler = ScanProgressHandler(progressBars, deviceTexts, binding.llWifiTest).also {
            it.sendEmptyMessage(0)
        }

        // Scan animation first, then the finish animation once it completes
        binding.imgAnim.setLottieAnimation(R.raw.speed_test_scan) { status ->
            when (status.ordinal) {
                0 -> {
                    PhoneManagerProAnalytics.reportInEvent(
                        PhoneManagerProAnalytics.instance,
                        StringDecoder.decodeString(""), buildActionParams(ActionType.SPEED_TEST)
                    )
                }

                // Ordinal 1 of the scan animation swaps in the finish animation. Ordinal 1 of that
                // animation then leads to the ad, or straight to hiding the scan views.
                1 -> {
                    binding.imgAnim.setLottieAnimation(R.raw.speed_test_done) { innerStatus ->
                        if (innerStatus.ordinal == 0) {
                            PhoneManagerProAnalytics.reportInEvent(
                                PhoneManagerProAnalytics.instance,
                                StringDecoder.decodeString(""),
                                buildActionParams(ActionType.SPEED_TEST)
                            )
                        } else if (innerStatus.ordinal == 1) {
                            showAdThen {
                                PhoneManagerProAnalytics.reportInEvent(
                                    PhoneManagerProAnalytics.instance,
                                    StringDecoder.decodeString(""),
                                    buildActionParams(ActionType.SPEED_TEST))
                                hideScanViews()
                            }
                        }
                    }
                }
            }
        }
        // An ad is requested unless the page was opened from a shortcut while the feature is
        // disabled.
        if (!fromShortcut || PhoneManagerProConfig.instance.isPhoneManagerProEnabled()) {
            PhoneManagerProAnalytics.reportInEvent(
                PhoneManagerProAnalytics.instance,
                StringDecoder.decodeString(""),
                buildEventParams(ActionType.SPEED_TEST, AdScene.SPEED_TEST))
            GlobalAdManager.instance.requestAd(this, AdScene.SPEED_TEST, 0, SpeedAdListener(this))
        }
        binding.viewTitle.imgBack.setOnClickListener { finish() }
        binding.layoutDevice.setOnClickListener(com.anythink.basead.ui.xQ_2(this, 4))
    }

    // Runs the progress bars one after another, removing the first row of the layout as each finishes
    class ScanProgressHandler(
        val bars: List<ProgressBar>,
        val labels: List<AppCompatTextView>,
        val layout: LinearLayout,
    ) : Handler(Looper.getMainLooper()) {

        /**
         * Fixed at construction, and the chain stops once currentIndex reaches it. bars and labels
         * must each hold at least this many items, since message.what indexes both.
         */
        val count = bars.size
        var currentIndex = 0
        var animator: ValueAnimator? = null

        /**
         * message.what is the index of the bar to run, and each bar animates from 0 to 100 over
         * 7.5 s. With two bars, message 0 runs bar 0; its end removes row 0 and sends 1. Bar 1
         * then runs, and its end removes the new row 0 and stops because currentIndex becomes 2.
         */
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            labels[message.what].isEnabled = true
            val bar = bars[message.what]
            animator = ValueAnimator.ofInt(0, 100).also { anim ->
                anim.duration = 7500
                anim.addUpdateListener(AnimationListener(bar, 0))
                anim.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        layout.removeViewAt(0)
                        currentIndex++
                        if (currentIndex < count) {
                            sendEmptyMessage(currentIndex)
                        }
                    }
                })
                anim.start()
            }
        }
    }

    companion object {
        /**
         * Reports, opens the home page and finishes this page. Both the direct back-press path and
         * the ad result callback use it.
         */
        private fun navigateHome(activity: StartTestSpeedPage) {
            PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""),
                activity.buildActionParams(ActionType.SPEED_TEST))
            activity.startActivity(Intent(activity, StartHomePage::class.java))
            activity.finish()
        }
    }
}
