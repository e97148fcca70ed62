/*
 * Shows a battery-info result screen that first plays a looping scan animation while waiting, up
 * to scanTimeoutMillis, for an ad request, then plays a one-shot data animation. When that
 * animation ends, a cached interstitial may be shown before the animation layer is hidden.
 * Meanwhile a registered broadcast receiver turns intent extras into a RangeSpec and posts it to
 * resultLiveData, whose observer fills the text views and the circular progress ring. Back presses
 * are refused while isAnimating is true; otherwise they lead home, possibly through the
 * interstitial. The flags isAnimating, exitRequested and analyticsSent are shared between the
 * animation callbacks, the back handler and the ad callbacks.
 */
package com.cyrito.ui.home.main.batteryinfo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import ui.base.BaseViewBindingActivity
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieDrawable
import com.cyrito.R
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.core.firebase.PhoneManagerProConfig
import com.cyrito.core.firebase.TimeoutConfig
import com.cyrito.data.AppData
import com.cyrito.data.ConfigGetter
import com.cyrito.data.LottieStatus
import com.cyrito.data.enums.ActionType
import com.cyrito.data.enums.AdScene
import com.cyrito.data.enums.OperateSource
import com.cyrito.databinding.ActivityBatteryInfoResultBinding
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.general.ex.setLottieAnimation
import com.cyrito.ui.home.StartHomePage
import com.cyrito.utils.task.AsyncTask
import com.cyrito.utils.task.ThreadMode
import app.coroutines.resumeSafely
import app.listeners.RoutingClickListener
import app.model2.BatteryResultAction
import app.model2.RangeSpec
import app.progress.CircleProgressView
import runnables.NavigateRunnable
import app.textspan.StyledText
import app.measurement.StringDecoder
import tasks.AsyncTaskItem
import toast.ToastUtil
import app.util.TimeUtils
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class StartBatteryResultPage : BaseViewBindingActivity<ActivityBatteryInfoResultBinding>() {

    /**
     * Set in setupUi and cleared only when the data animation reaches END; while it is true, a
     * back press only shows a toast.
     */
    private var isAnimating = false
    /**
     * The configured jitterDelay is read as seconds, so a value of 5 gives a 5000 ms wait.
     */
    private var scanTimeoutMillis = TimeUnit.SECONDS.toMillis(TimeoutConfig.INSTANCE.jitterDelay)
    /**
     * Set by a back press; it makes onAdResult go home and picks the value of the extra parameter
     * sent in onAdShown.
     */
    private var exitRequested = false
    private var analyticsSent = false

    companion object {
        /**
         * Passed as the id to both findCached and requestAd, so both calls address the same cached
         * entry.
         */
        const val NO_ID = 0
    }

    private val fromShortcut
        get() = operateSource == OperateSource.SHORTCUT

    val adScene
        get() = if (fromShortcut) AdScene.SHORTCUT_RESULT else AdScene.RESULT

    /**
     * Pairs with the registerReceiver call in setupUi.
     */
    override fun reportExit() {
        unregisterReceiver(batteryReceiver)
    }

    /**
     * Reached from both onResume and the END callback; the flag keeps the report to one per
     * activity instance.
     */
    private fun reportExitOnce() {
        if (analyticsSent) return
        analyticsSent = true
        PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.BATTERY_RESULT))
    }

    private fun navigateToHome() {
        PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.BATTERY_RESULT))
        startActivity(Intent(this, StartHomePage::class.java))
        // Finishing keeps this result screen off the back stack behind the home page.
        finish()
    }

    /**
     * Does not call super; leaving the screen is done only through navigateToHome.
     */
    override fun onBackPressed() {
        if (isAnimating) {
            ToastUtil.showToast(R.string.scan_wait_toast, 80f)
            PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.BATTERY_RESULT))
            return
        }
        exitRequested = true
        val doExit = { navigateToHome() }
        // With the flag off, the app goes home at once. With it on and an unused cached ad, doExit
        // is not called directly, and the exit comes from onAdResult because exitRequested is now
        // true.
        if (!PhoneManagerProConfig.instance.isPhoneManagerProFlag()) doExit()
        else showInterstitialThen(doExit)
    }

    override fun onResume() {
        super.onResume()
        // The cache is keyed by this activity's toString() and NO_ID; an entry already marked used
        // means the interstitial was shown, so the result report is sent once on return.
        val cached = GlobalAdManager.instance.findCached(this.toString(), NO_ID)
        if (cached != null && cached.used) {
            reportExitOnce()
        }
    }

    override fun setupUi() {
        binding.layoutAnim.tvSub.visibility = View.INVISIBLE
        val viewTitle = binding.viewTitle
        viewTitle.root.setBackgroundResource(R.color.bg_general)
        viewTitle.imgBack.visibility = View.VISIBLE
        viewTitle.imgBack.setOnClickListener(RoutingClickListener(this, 1))
        viewTitle.tvTitle.text = getString(R.string.battery_info)
        // Set before either animation starts, so back presses during the whole scan are blocked.
        isAnimating = true

        val layoutAnim = binding.layoutAnim
        // Loops without end until the task's completion block replaces the animation.
        layoutAnim.imgAnim.repeatCount = LottieDrawable.INFINITE
        layoutAnim.imgAnim.setLottieAnimation(R.raw.lottie_scan_battery) { status ->
            when (status) {
                LottieStatus.START -> PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.BATTERY_RESULT))
                LottieStatus.REPEATED -> {
                    // Each repeat of the first animation sets the same text and 21sp size, so
                    // repeated calls leave the view unchanged.
                    layoutAnim.tvClean.setText(R.string.batter_usage_today)
                    layoutAnim.tvClean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f)
                }
                else -> {}
            }
        }

        lifecycleScope.launch {
            AsyncTask(
                this,
                listOf(
                    AsyncTaskItem(null, {
                        // Bounds the wait, so an ad request that never answers cannot hold the
                        // scan screen past scanTimeoutMillis.
                        withTimeout(scanTimeoutMillis) {
                            // Waits for the ad request, or resumes at once when ads are restricted
                            suspendCancellableCoroutine<Unit> { cont ->
                                if (isAdRestricted && !PhoneManagerProConfig.instance.isPhoneManagerProEnabled()) {
                                    resumeSafely(cont)
                                    return@suspendCancellableCoroutine
                                }
                                PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildEventParams(ActionType.BATTERY_RESULT, adScene))
                                // The continuation is handed to BatteryResultAction, so the wait
                                // ends only when that object resumes it or the timeout fires.
                                GlobalAdManager.instance.requestAd(
                                    this@StartBatteryResultPage, adScene, NO_ID,
                                    BatteryResultAction(this@StartBatteryResultPage, cont)
                                )
                            }
                        }
                    }, ThreadMode.MAIN)
                )
            ).launch {
                val layoutScan = binding.layoutAnim
                // A repeat count of 0 makes the data animation play once, so it reaches END.
                layoutScan.imgAnim.repeatCount = 0
                layoutScan.imgAnim.setLottieAnimation(R.raw.lottie_scan_battery_data) { status ->
                    when (status) {
                        LottieStatus.START -> PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.BATTERY_RESULT))
                        LottieStatus.REPEATED -> {
                            layoutScan.tvBottomTips.visibility = View.GONE
                            layoutScan.tvClean.setText(R.string.batter_usage_tooltips)
                            layoutScan.tvClean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                        }
                        // If an unused cached ad exists, this lambda is not run directly. The
                        // layer is then hidden by onAdResult on success, and the once-only report
                        // comes from onResume.
                        LottieStatus.END -> {
                            isAnimating = false
                            showInterstitialThen { hideAnimation(); reportExitOnce() }
                        }
                        else -> {}
                    }
                }
            }
        }

        // The ring stroke is 6dp converted to pixels, drawn with the background and progress
        // colors.
        val circleView = CircleProgressView(
            this,
            TimeUtils.dpToPx(6f).toInt(),
            ContextCompat.getColor(this, R.color.bg_general),
            ContextCompat.getColor(this, R.color.progress_general)
        )
        binding.flLevelPercent.addView(circleView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        registerReceiver(batteryReceiver, IntentFilter(StringDecoder.decode("")))

        // A null value is ignored. With minValue 75, time is 2000 * 75 / 100 = 1500, shown as 25
        // and 0 by the /60 and %60 split.
        resultLiveData.observe(this) {
            it?.run {
                val time = (2000 * minValue / 100).toInt()
                val percent = minValue.roundToInt()
                binding.tvLevelPercent.text = StyledText.Builder(getString(R.string.battery_result_level, percent)).apply {
                    segment = percent.toString()
                    size(TimeUtils.dpToPx(47f))
                }.spannable
                circleView.setProgress(percent)
                binding.tvStatus.text = label
                binding.tvTemperature.text = getString(R.string.battery_temperature, maxValue)
                binding.tvVoltage.text = getString(R.string.battery_vol, step)
                // A zero minValue short-cuts to 0; otherwise, for example, 75 and a precision of
                // 4000 give 3000.
                binding.tvPower.text = getString(R.string.battery_power_size, if (minValue == 0f) 0 else (minValue * precision / 100F).roundToInt())
                binding.tvEstimatedUsableTime.text = getString(R.string.batter_estimated_usable_time, time / 60, time % 60)
                binding.tvBatteryType.text = hint
                binding.tvBatteryCapacity.text = getString(R.string.battery_power_size, precision)
            }
        }
    }

    /**
     * No cached ad, or one already used, runs the action at once. Otherwise a callback is
     * installed and the ad is shown, and completion is left to onAdResult rather than to action.
     */
    private fun showInterstitialThen(action: () -> Unit) {
        val cached = GlobalAdManager.instance.findCached(this.toString(), NO_ID)
        if (cached == null) {
            action()
            return
        }
        if (cached.used) {
            action()
        } else {
            cached.callback = object : GlobalAdManager.ShowListener() {
                override fun onAdShown() {
                    PhoneManagerProAnalytics.instance.reportInEvent(
                        StringDecoder.decode(""),
                        buildEventParams(ActionType.BATTERY_RESULT, cached.scene).apply {
                            // The added parameter records whether the ad came from the back-press
                            // path or the scan path.
                            put(StringDecoder.decode(""), if (exitRequested) StringDecoder.decode("") else StringDecoder.decode(""))
                        }
                    )
                    // Posted to the main looper with a 500 ms delay after the ad appears.
                    Handler(Looper.getMainLooper()).postDelayed(NavigateRunnable(this@StartBatteryResultPage, 2), 500)
                }
                override fun onAdDismissed() {}
                // On the exit path, the app goes home whether or not the ad succeeded. On the scan
                // path, the animation layer is hidden only on success.
                override fun onAdResult(success: Boolean) {
                    if (exitRequested) {
                        navigateToHome()
                    } else {
                        if (success) hideAnimation()
                    }
                }
            }
            cached.adItem.show(this, 0)
        }
    }

    fun hideAnimation() {
        binding.layoutAnim.root.visibility = View.GONE
        // Stores the current time as the last battery use time and then refreshes AppData.
        ConfigGetter.putConfig { setBatteryLastUseTime(System.currentTimeMillis()) }
        AppData.instance.refresh()
    }

    /**
     * Filled by the receiver through postValue and read by the observer registered in setupUi.
     */
    private val resultLiveData = MutableLiveData<RangeSpec>()

    private val batteryReceiver = BatteryReceiver()

    /**
     * An inner class, so it can reach the activity's application context and resultLiveData.
     */
    inner class BatteryReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            // Shadows the callback's context parameter with the application context, which is used
            // for every string lookup below.
            val context = this@StartBatteryResultPage.applicationContext
            val level =
                intent.getIntExtra(StringDecoder.decode(""), -1)
            val scale =
                intent.getIntExtra(StringDecoder.decode(""), -1)
            // Missing extras default to -1; the temperature is divided by 10, so 315 becomes 31.5.
            val temperature =
                intent.getIntExtra(StringDecoder.decode(""), -1) / 10f
            val health =
                intent.getIntExtra(StringDecoder.decode(""), 1)
            // Float division: level 45 over scale 90 gives 50. A scale of 0 gives Infinity or NaN
            // instead of throwing.
            val percent = level * 100f / scale
            // Divided by 1000, so 4200 becomes 4.2.
            val voltage = intent.getIntExtra(StringDecoder.decode(""), 0) / 1000F
            val technology = intent.getStringExtra(StringDecoder.decode("")) ?: ""
            // A health value of 2 wins over any level; otherwise 50 or more, 20 or more, and below
            // 20 pick the three level messages, so 35 gives the middle one.
            val hint = if (2 == health) {
                context.getString(R.string.battery_status_health_too_hot)
            } else if (percent >= 50) {
                context.getString(R.string.battery_status_health_ok)
            } else if (percent >= 20) {
                context.getString(R.string.battery_status_health_users)
            } else {
                context.getString(R.string.battery_status_health_low)
            }
            // Battery capacity is read through reflection
            val capacity: Int = try {
                val aClass: Class<*> = Class.forName(StringDecoder.decode(""))
                val obj = aClass.getConstructor(Context::class.java).newInstance(context)
                val m = aClass.getMethod(StringDecoder.decode(""))
                val value = m.invoke(obj) as Double
                value.toInt()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                0
            }
            val value = RangeSpec(
                percent,
                temperature,
                voltage,
                capacity,
                hint,
                technology
            )
            // postValue hands the value to the main thread; when posts come faster than they are
            // delivered, only the latest value reaches the observer.
            resultLiveData.postValue(value)
        }
    }
}
