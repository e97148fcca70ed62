/*
 * Runs a scan screen that shows RAM usage and the running apps supplied by RunningAppViewModel,
 * while a looping loading animation plays until an ad request completes or its wait times out.
 * setupUi wires the title bar, list adapter and LiveData observers, then launches an AsyncTask
 * whose one IO block suspends on the ad request; its completion plays a success animation. When
 * that animation ends, showInterstitialThen either shows a cached interstitial or runs the
 * follow-up at once, which hides the animation layer and records the boost time. The isScanning
 * and backPressed flags, set along this path, decide how back presses and ad results are handled.
 */
package com.cyrito.ui.home.main.appprocess

import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.coroutines.resumeSafely
import app.measurement.StringDecoder
import app.runningprocess.AppProcessAdAction
import app.runningprocess.RunningAppAdapter
import app.runningprocess.RunningAppInfo
import app.runningprocess.RunningAppViewModel
import app.textspan.StyledText
import app.util.TimeUtils
import com.cyrito.R
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.core.firebase.PhoneManagerProConfig
import com.cyrito.core.firebase.TimeoutConfig
import com.cyrito.data.ConfigGetter
import com.cyrito.data.LottieStatus
import com.cyrito.data.enums.ActionType
import com.cyrito.data.enums.AdScene
import com.cyrito.data.enums.OperateSource
import com.cyrito.databinding.ActivityAppProcessBinding
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.general.ex.setLottieAnimation
import com.cyrito.ui.home.StartHomePage
import com.cyrito.utils.task.AsyncTask
import com.cyrito.utils.task.ThreadMode
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import scheduler.Scheduler
import tasks.AsyncTaskItem
import toast.ToastUtil
import java.util.concurrent.TimeUnit
import ui.base.BaseViewBindingActivity

class StartAppProcessListPage : BaseViewBindingActivity<ActivityAppProcessBinding>() {

    private lateinit var viewModel: RunningAppViewModel
    /**
     * Guards trackPageShow so the page-show event is reported at most once per instance, even
     * though it is reached from onResume, ad dismissal, list clicks and scan completion.
     */
    private var analyticsSent = false
    /**
     * True from setupUi until the success animation ends; while true, a back press only shows a
     * toast and reports an event, and the page stays open.
     */
    private var isScanning = false
    /**
     * Set once the user asks to leave, so ad callbacks go home instead of revealing the results.
     */
    private var backPressed = false

    companion object {
        const val ZERO = 0
    }

    /**
     * baseDelay is read as seconds and read once, when the activity is constructed; for example, 8
     * gives 8000 ms.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(TimeoutConfig.INSTANCE.baseDelay)

    /**
     * An EXTERNAL operate source maps to the EXTERNAL ad scene; any other value gives INNER.
     */
    fun adSceneOf(): AdScene = AdScene.EXTERNAL.takeIf {
        operateSource == OperateSource.EXTERNAL
    } ?: AdScene.INNER

    private fun trackPageShow() {
        if (analyticsSent) return
        analyticsSent = true
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decode(""), buildActionParams(ActionType.APP_PROCESS))
    }

    private fun goHome() {
        PhoneManagerProAnalytics.reportInEvent(
            PhoneManagerProAnalytics.instance, StringDecoder.decode(""), buildActionParams(ActionType.APP_PROCESS))
        // Finishing after starting the home page keeps this screen from coming back when the user
        // presses back from home.
        startActivity(Intent(this, StartHomePage::class.java))
        finish()
    }

    // Shows the cached interstitial if there is one; otherwise runs the action right away.
    private fun showInterstitialThen(onDismiss: () -> Unit) {
        // The lookup key is this activity's toString() plus slot ZERO; onResume uses the same key,
        // so both look at the same cached entry.
        val item = GlobalAdManager.instance.findCached(toString(), ZERO)
        // With no entry, or one already used, onDismiss runs synchronously and no ad is shown.
        if (item == null) { onDismiss(); return }
        if (item.used) { onDismiss(); return }

        val cached = item
        val listener = object : GlobalAdManager.ShowListener() {
            override fun onAdResult(success: Boolean) {
                // After a back press, any result goes home; otherwise only a successful result
                // hides the animation layer.
                if (backPressed) {
                    goHome()
                } else if (success) {
                    hideAnim()
                }
            }

            override fun onAdDismissed() {
                PhoneManagerProAnalytics.reportInEvent(
                    PhoneManagerProAnalytics.instance,
                    StringDecoder.decode(""),
                    buildEventParams(ActionType.APP_PROCESS, cached.scene)
                        .apply {
                            // This value depends on whether the ad was reached through a back
                            // press.
                            put(StringDecoder.decode(""), if (backPressed) StringDecoder.decode("") else StringDecoder.decode(""))
                        }
                )
                // Page-show tracking is posted 500 ms later on the main looper, after the
                // dismissal event has been reported.
                Handler(Looper.getMainLooper()).postDelayed({
                    trackPageShow()
                }, 500L)
            }

            override fun onAdShown() {
            }
        }
        // The listener is attached before show is called, so callbacks raised during show reach
        // it.
        cached.callback = listener
        cached.adItem.show(this, ZERO)
    }

    /**
     * Removing the overlay reveals the RAM figures and list; the current time is then stored as
     * the last boost use, and the scheduler is refreshed.
     */
    private fun hideAnim() {
        binding.layoutAnim.root.visibility = View.GONE
        ConfigGetter.putConfig { setBoostLastUseTime(System.currentTimeMillis()) }
        Scheduler.INSTANCE.refresh()
    }

    override fun reportExit() {
    }

    override fun onBackPressed() {
        if (isScanning) {
            ToastUtil.show(R.string.toast_two_click_exit, 80F)
            PhoneManagerProAnalytics.reportInEvent(
                PhoneManagerProAnalytics.instance, StringDecoder.decode(""), buildActionParams(ActionType.APP_PROCESS))
            return
        }

        backPressed = true
        val onClose = { goHome() }

        if (PhoneManagerProConfig.instance.isPhoneManagerProEnabled()) {
            showInterstitialThen(onClose)
        } else {
            // With the feature disabled, back goes straight home and no interstitial is tried.
            onClose()
        }
    }

    override fun onResume() {
        super.onResume()
        // The running apps are reloaded on every resume, so returning from an app's details page
        // refreshes the list.
        viewModel.loadRunningApps(applicationContext)
        val cached = GlobalAdManager.instance.findCached(toString(), ZERO)
        if (cached != null && cached.used) {
            trackPageShow()
        }
    }

    override fun setupUi() {
        // The lateinit viewModel is assigned here, and onResume reads it, so setupUi has to run
        // before onResume.
        viewModel = ViewModelProvider(this)[RunningAppViewModel::class.java]

        binding.layoutAnim.tvSub.visibility = View.INVISIBLE
        val viewTitle = binding.viewTitle
        viewTitle.root.setBackgroundResource(R.color.win_bg)
        viewTitle.tvTitle.setText(R.string.module_base_res)
        viewTitle.imgBack.setImageResource(R.drawable.win_ic_back)
        viewTitle.imgBack.setOnClickListener { onBackPressed() }
        viewTitle.imgBack.visibility = View.VISIBLE

        val dataList = mutableListOf<RunningAppInfo>()
        val adapter = RunningAppAdapter(dataList)
        // A click builds a URI from the item's package name, opens it in a new activity, and
        // schedules page-show tracking 500 ms later.
        adapter.onItemClick = {
            val uri = Uri.fromParts(StringDecoder.decode(""), it.packageName, null)
            startActivity(Intent(StringDecoder.decode("")).setData(uri))
            Handler(Looper.getMainLooper()).postDelayed({ trackPageShow() }, 500L)
        }
        binding.rvAppList.adapter = adapter
        binding.rvAppList.layoutManager = LinearLayoutManager(this)

        binding.btnOk.setOnClickListener { finish() }

        viewModel.infoLiveData.observe(this) {
            val info = it
            if (info != null) {
                val last = info.y
                // The fraction is x over y, with a zero y guarded: x=3 and y=4 give 0.75, then 75
                // below; y=0 gives 0.
                val percent = if (last != ZERO.toFloat()) {
                    info.x.div(last)
                } else {
                    0F
                }
                val progress = percent.times(100).toInt()
                binding.tvRamUsed.text = StyledText.Builder(getString(R.string.ram_use_format, progress))
                    .apply {
                        // Only the digits of the percentage are styled, at 62 dp converted to
                        // pixels.
                        segment = progress.toString()
                        size(TimeUtils.dpToPx(62F))
                    }
                    .spannable
                binding.progressRam.progress = progress
                binding.tvRamStat.text = applicationContext.getString(
                    R.string.ram_stat_format,
                    info.x,
                    info.y
                )
            }
        }
        viewModel.appsLiveData.observe(this) {
            val apps = it
            if (apps != null) {
                // dataList is the same list the adapter was built with, so it is refilled in place
                // and the adapter told to redraw everything.
                dataList.clear()
                dataList.addAll(apps)
                adapter.notifyDataSetChanged()
            }
        }

        isScanning = true

        // The loading animation loops until playCompletedAnim sets the repeat count back to 0.
        binding.layoutAnim.imgAnim.repeatCount = ValueAnimator.INFINITE
        binding.layoutAnim.imgAnim.setLottieAnimation(R.raw.loading_main) { status ->
            when (status) {
                LottieStatus.Start -> {
                    PhoneManagerProAnalytics.reportInEvent(
                        PhoneManagerProAnalytics.instance, StringDecoder.decode(""), buildActionParams(ActionType.APP_PROCESS))
                }
                LottieStatus.AnimReady -> {
                    binding.layoutAnim.tvClean.setText(R.string.scanning)
                    binding.layoutAnim.tvClean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21F)
                }
                else -> Unit
            }
        }

        lifecycleScope.launch {
            // Waits for the scan ad, bounded by the remotely configured timeout.
            val list = listOf(AsyncTaskItem(block = {
                withTimeout(timeoutMillis) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        if (adLimited && !PhoneManagerProConfig.instance.isLimitedAdEnabled()) {
                            resumeSafely(continuation)
                        } else {
                            PhoneManagerProAnalytics.reportInEvent(
                                PhoneManagerProAnalytics.instance, StringDecoder.decode(""),
                                buildEventParams(ActionType.APP_PROCESS, adSceneOf()))
                            GlobalAdManager.instance.requestAd(this@StartAppProcessListPage, adSceneOf(), ZERO,
                                AppProcessAdAction(this@StartAppProcessListPage, continuation))
                        }
                    }
                }
            }, threadMode = ThreadMode.IO))
            // The completion lambda passed to AsyncTask switches to the success animation.
            AsyncTask(this, list).launch {
                playCompletedAnim()
            }
        }
    }

    private fun playCompletedAnim() {
        // A repeat count of 0 makes the success animation play once, so its AnimEnd status can
        // arrive.
        binding.layoutAnim.imgAnim.repeatCount = 0
        binding.layoutAnim.imgAnim.setLottieAnimation(R.raw.loading_success) { status ->
            when (status) {
                LottieStatus.Start -> {
                    PhoneManagerProAnalytics.reportInEvent(
                        PhoneManagerProAnalytics.instance, StringDecoder.decode(""), buildActionParams(ActionType.APP_PROCESS))
                }
                LottieStatus.AnimEnd -> {
                    // Clearing isScanning here lets back presses leave the page from now on,
                    // before the interstitial or the direct follow-up runs.
                    isScanning = false
                    showInterstitialThen {
                        trackPageShow()
                        hideAnim()
                    }
                }
                LottieStatus.AnimReady -> {
                    binding.layoutAnim.tvBottomTips.visibility = View.GONE
                    binding.layoutAnim.tvClean.setText(R.string.boost_done)
                    binding.layoutAnim.tvClean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
                }
                else -> Unit
            }
        }
    }
}
