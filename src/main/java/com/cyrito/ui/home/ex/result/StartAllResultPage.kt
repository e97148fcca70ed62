/*
 * Shows the result screen after a junk, boost, battery, security, smart-boost or free-space
 * action, then sends the user home. setupUi reads the intent extras, fills the result list, and
 * picks the title and texts through typed, which dispatches on the action type's enum ordinal. It
 * also starts banner polling and hooks the header animation. When the animation ends, a
 * full-screen ad is offered through showAdThen, and completeFlow then logs the finish once. Back
 * presses work only after the animation layout is hidden, and they may show the same ad before
 * navigateHome; ResultAdCallback sends the user home after that ad when it was opened from back.
 */
package com.cyrito.ui.home.ex.result

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import ui.base.BaseViewBindingActivity
import app.measurement.StringDecoder
import com.cyrito.R
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.core.firebase.PhoneManagerProConfig
import com.cyrito.data.AppData
import com.cyrito.data.AppInfoGetter
import com.cyrito.data.ConfigGetter
import com.cyrito.data.enums.ActionType
import com.cyrito.data.enums.AdScene
import com.cyrito.data.enums.OperateSource
import com.cyrito.databinding.ActivityResultBinding
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.ui.home.StartHomePage
import com.cyrito.ui.home.ex.result.factory.ResultFunListFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import pagenav.ResultPageNavigator
import resultlist.ResultAdapter
import scheduler.Scheduler
import app.util.TimeUtils
import java.util.concurrent.TimeUnit

/**
 * 功能结果页面。
 * 显示清理/加速/省电等操作的结果反馈，
 * 展示动画和广告后返回首页。
 */
class StartAllResultPage : BaseViewBindingActivity<ActivityResultBinding>() {

    /** 当前功能的操作类型 */
    val actionType: ActionType by lazy {
        // Resolved on first access; a missing extra, or one that is not an ActionType, falls back
        // to JUNK_CLEAN.
        intent.getSerializableExtra(StringDecoder.decode("")) as? ActionType ?: ActionType.JUNK_CLEAN
    }

    /** 结果项适配器 */
    private var resultAdapter: ResultAdapter? = null

    /** 广告位 ID */
    private var placementId: String? = null

    /** 结果项列表 */
    private var reportItems: List<String>? = null

    /** 是否启用广告 */
    private var adEnabled = false

    /** 是否由返回键触发 */
    private var immediateReport = false

    private var homeText = ""

    /** 判断最近使用的时间间隔 */
    private val recentUseInterval = TimeUnit.MINUTES.toMillis(15L)

    /** 正在处理的应用包名 */
    @JvmField
    var currentTarget: String? = null

    /**
     * Registered in a property initializer, so it exists during construction, before the activity
     * reaches STARTED, which the Activity Result API requires; results are ignored.
     */
    @JvmField
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * 根据操作类型的枚举序号分发。
     */
    fun typed(
        junk: () -> Unit,
        boost: () -> Unit,
        battery: () -> Unit,
        security: () -> Unit,
        supportBoost: () -> Unit,
        freeSpace: () -> Unit
    ) {
        // Ordinal 0 runs junk, 1 security, 2 boost, 4 battery, 9 supportBoost and 10 freeSpace;
        // any other ordinal runs nothing, so no title or text is set for it.
        when (actionType.ordinal) {
            0 -> junk()
            1 -> security()
            2 -> boost()
            4 -> battery()
            9 -> supportBoost()
            10 -> freeSpace()
        }
    }

    override fun setupUi() {
        // Missing extras leave placementId and reportItems null; adEnabled then defaults to true,
        // so ads stay on unless the flag is passed as false.
        placementId = intent.extras?.getString(StringDecoder.decode(""))
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        reportItems = intent.extras?.getSerializable(StringDecoder.decode("")) as? MutableList<String>
        adEnabled = intent.extras?.getBoolean(StringDecoder.decode(""), true) ?: true

        // 设置结果列表
        val adapter: ResultAdapter
        val cached = actionType
        val items = reportItems
        // A non-empty list of report items from the intent is shown as is; a null or empty one
        // falls back to the factory list for the current action type.
        if (items != null && items.isNotEmpty()) {
            adapter = ResultAdapter(items as MutableList<Any>)
            adapter.resultNavigator = ResultPageNavigator(this)
        } else {
            val list = ResultFunListFactory().getFunList(cached)
            adapter = ResultAdapter(list as MutableList<Any>)
            adapter.resultNavigator = ResultPageNavigator(this)
        }
        resultAdapter = adapter
        binding.rvResult.adapter = resultAdapter

        // 根据类型设置标题和文案
        typed({
            binding.viewTitle.tvTitle.setText(R.string.page_clean_one_key_clean)
            AppData.instance.cleanerResultTime = -1L
            AppData.instance.garbageTime = -1L

            // The flag defaults to true when the extras or the value are missing.
            val isManualClean = intent.extras?.getBoolean(StringDecoder.decode(""), true) ?: true
            // The junk last-use time is stored only when the source is neither luceny nor phone
            // and the flag is true.
            if (
                OperateSource.luceny != operateSource &&
                OperateSource.phone != operateSource &&
                isManualClean
            ) {
                ConfigGetter.putConfig { setJunkLastUseTime(System.currentTimeMillis()) }
            }

            // A positive size shows the formatted amount in both texts; zero, a negative value or
            // a missing extra shows the already-simplified text instead.
            if ((intent.extras?.getLong(StringDecoder.decode("")) ?: 0L) > 0L) {
                val size = intent.extras?.getLong(StringDecoder.decode("")) ?: 0L
                val resultText =
                    getString(R.string.result_clean_memory, TimeUtils.formatSize(size))
                val cleanText =
                    getString(R.string.result_already_clean_up, TimeUtils.formatSize(size))
                binding.tvCleanText.text = cleanText
                binding.tvResult.text = resultText
            } else {
                binding.tvCleanText.setText(R.string.result_already_simplified)
                binding.tvResult.setText(R.string.result_already_simplified)
            }
        }, {
            binding.viewTitle.tvTitle.setText(R.string.feature_boost)
            binding.run {
                val boostTime = ConfigGetter.getConfig().boostLastUseTime
                fun afterCheck(isFastUse: Boolean) {
                    if (isFastUse) {
                        tvCleanText.setText(R.string.has_been_boost_recently)
                        tvResult.setText(R.string.has_been_boost_recently)
                        Scheduler.INSTANCE.refresh()
                        AppData.instance.accelerationResultValue = -1
                    } else {
                        tvCleanText.setText(R.string.has_been_boost_recently)
                        tvResult.setText(R.string.has_been_boost_recently)
                    }
                }
                // checkRecentUse may store a new boost time first and then calls the local
                // afterCheck with its result.
                checkRecentUse(boostTime, ::afterCheck)
            }
        }, {
            binding.viewTitle.tvTitle.setText(R.string.text_toggle_battery)
            binding.run {
                val batteryTime = ConfigGetter.getConfig().batteryLastUseTime
                fun afterCheck(isFastUse: Boolean) {
                    if (isFastUse) {
                        AppInfoGetter.instance.let {
                            it.getRandomDay()
                            tvCleanText.setText(R.string.has_been_boost_recently)
                            tvResult.setText(R.string.has_been_boost_recently)
                            it.randomValue = -1
                        }
                    } else {
                        tvCleanText.setText(R.string.result_battery_optimized)
                        tvResult.setText(R.string.result_battery_optimized)
                    }
                }
                // When the result is true, the random value on AppInfoGetter is reset to -1 after
                // its getRandomDay call.
                checkRecentUse(batteryTime, ::afterCheck)
            }
        }, {
            binding.viewTitle.tvTitle.setText(R.string.page_two_scan_result)
            binding.tvCleanText.setText(R.string.course_of_app_security)
            binding.tvResult.setText(R.string.one_key_optimization_complete)
        }, {
            binding.viewTitle.tvTitle.setText(R.string.smart_boost_result_title)
            binding.tvCleanText.setText(R.string.smart_boost_result_value)
            binding.tvResult.setText(R.string.smart_boost_result_value)
        }, {
            binding.viewTitle.tvTitle.setText(R.string.auto_clean)
            // Unlike the junk branch, a zero or missing size is still formatted and shown here.
            val size = intent.extras?.getLong(StringDecoder.decode("")) ?: 0L
            val resultText = getString(R.string.result_clean_memory, TimeUtils.formatSize(size))
            val cleanText = getString(R.string.clean_memory_current_value, TimeUtils.formatSize(size))
            binding.tvCleanText.text = cleanText
            binding.tvResult.text = resultText
        })

        // 重置全局数据
        AppData.instance.reset()

        // 展示横幅广告
        showBannerAd()

        // 动画结束后显示全屏广告并完成流程
        binding.imgAnim.addAnimatorListener(object : AnimatorListenerAdapter() {
            // The full-screen ad, or its skip, must come before the animation layout is hidden and
            // completeFlow runs; hiding the layout is also what unlocks onBackPressed.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                showAdThen {
                    binding.layoutAnim.visibility = View.GONE
                    completeFlow()
                }
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (OperateSource.phoneManagerPro == operateSource) {
                    // Passing false picks the non-button event name in trackResult.
                    trackResult(false)
                } else {
                    trackEvent(StringDecoder.decode(""))
                }
            }
        })

        binding.viewTitle.imgBack.setOnClickListener { onBackPressed() }
    }

    /**
     * 检查距上次使用是否已超过间隔，超过则记录本次使用时间。
     */
    fun checkRecentUse(lastUseTime: Long, callback: (Boolean) -> Unit) {
        // With the 15-minute interval (900,000 ms), the current time is saved and the callback
        // gets true only when TimeUtils.isOlderThan returns true; otherwise nothing is stored and
        // it gets false.
        if (TimeUtils.isOlderThan(lastUseTime, recentUseInterval)) {
            saveUseTime()
            callback(true)
        } else {
            callback(false)
        }
    }

    /**
     * 按操作类型记录本次使用时间。
     */
    private fun saveUseTime() {
        // typed runs inside the putConfig block, so the setters apply to that block's receiver;
        // the support-boost and free-space branches store nothing.
        ConfigGetter.putConfig {
            typed({
                if (intent.extras?.getBoolean(StringDecoder.decode(""), true) ?: true) {
                    setJunkLastUseTime(System.currentTimeMillis())
                }
            }, {
                setBoostLastUseTime(System.currentTimeMillis())
            }, {
                setBatteryLastUseTime(System.currentTimeMillis())
            }, {
                setSafeLastUseTime(System.currentTimeMillis())
            }, {
            }, {
            })
        }
    }

    /**
     * 上报带操作参数的事件。
     */
    fun trackEvent(event: String) {
        PhoneManagerProAnalytics.instance.reportInEvent(event, buildActionParams(actionType))
    }

    /**
     * 上报结果页面的事件，根据来源切换事件名称。
     */
    fun trackResult(isButton: Boolean) {
        // Nothing is reported for any other source.
        if (OperateSource.phoneManagerPro == operateSource) {
            PhoneManagerProAnalytics.instance.reportIn(
                if (isButton) StringDecoder.decode("") else StringDecoder.decode("")
            )
        }
    }

    /** 标记是否已完成流程，防止重复执行 */
    private var flowCompleted = false

    /**
     * 完成结果流程，根据来源类型记录相应事件。
     */
    fun completeFlow() {
        // The flag makes completeFlow run once, whether it is reached from the animation end or
        // from onResume.
        if (flowCompleted) return
        flowCompleted = true
        if (OperateSource.phoneManagerPro == operateSource) {
            trackResult(true)
        } else {
            trackEvent(StringDecoder.decode(""))
        }
    }

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        if (event == Lifecycle.Event.ON_RESUME) {
            // On each resume, a cached full-screen ad that reports used means the ad flow has
            // passed, so the result flow is completed; completeFlow ignores repeats.
            GlobalAdManager.INSTANCE.findCached(placementId, 0)?.let {
                if (it.used) completeFlow()
            }
        }
    }

    override fun onBackPressed() {
        // Back presses are ignored while the animation layout is still visible.
        if (binding.layoutAnim.visibility == View.GONE) {
            // Tells ResultAdCallback that this ad came from a back press, so after the ad it
            // navigates home and drops the cached ad.
            immediateReport = true
            val goHome = { navigateHome() }
            if (!PhoneManagerProConfig.instance.isBackAdEnabled()) {
                goHome()
            } else {
                showAdThen(goHome)
            }
        }
    }

    override fun reportExit() {
        // Drops the cached ad for this placement from GlobalAdManager.
        GlobalAdManager.INSTANCE.removeCached(placementId)
    }

    /** 跳转到首页 */
    private fun navigateHome() {
        if (OperateSource.phoneManagerPro == operateSource) {
            PhoneManagerProAnalytics.instance.reportIn(StringDecoder.decode(""))
        } else {
            trackEvent(StringDecoder.decode(""))
        }
        // finish() follows the start, so the result page is not left on the back stack.
        startActivity(Intent(this, StartHomePage::class.java))
        finish()
    }

    /**
     * 显示全屏广告，然后回调。
     * 根据广告状态决定是否展示。
     */
    fun showAdThen(onComplete: () -> Unit) {
        // Slot argument 0 is the full-screen lookup here; showBannerAd uses 1.
        val ad = GlobalAdManager.INSTANCE.findCached(placementId, 0)
        if (ad != null) {
            // onComplete runs at once when the ad is used or ads are disabled, or when no ad is
            // cached. When the ad is shown, onComplete is not called here, and the follow-up is
            // left to ResultAdCallback and onResume.
            if (ad.used || !adEnabled) {
                onComplete()
            } else {
                ad.callback = ResultAdCallback(ad.scene)
                // A paused activity skips showing the ad and continues with onComplete.
                if (paused) {
                    onComplete()
                } else {
                    ad.adItem.show(this, 0)
                }
            }
        } else {
            onComplete()
        }
    }

    /**
     * 在协程中轮询横幅广告，获取到后展示并结束轮询。
     */
    private fun showBannerAd() {
        // Polls once per second on the IO dispatcher; if the ad appears on the third check, it is
        // shown after about 2 s of delays.
        lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                // Polling stops at once when ads are disabled.
                if (!adEnabled) break
                val ad = GlobalAdManager.INSTANCE.findCached(placementId, 1)
                if (ad != null) {
                    // Showing is moved to the lifecycle scope's dispatcher and waits until the
                    // activity is resumed.
                    lifecycleScope.launchWhenResumed {
                        ad.callback = BannerAdCallback(ad.scene)
                        ad.adItem.show(binding.layoutAds, R.layout.view_ads)
                    }
                    // Cancelling marks the coroutine as cancelled, so the following delay throws
                    // and the loop ends.
                    cancel()
                }
                delay(1000L)
            }
        }
    }

    /** 全屏广告回调 */
    private inner class ResultAdCallback(private val scene: AdScene) :
        GlobalAdManager.ShowListener() {
        override fun onAdShown() {
            // 按广告场景的枚举序号区分上报
            when (scene.ordinal) {
                // Scene ordinals 1 and 5 report a single-entry map; every other scene adds the
                // entry to the parameters from buildEventParams.
                1 -> PhoneManagerProAnalytics.instance.reportInEvent(
                    StringDecoder.decode(""),
                    mapOf(
                        StringDecoder.decode("") to
                            if (immediateReport) StringDecoder.decode("") else StringDecoder.decode("")
                    )
                )
                5 -> PhoneManagerProAnalytics.instance.reportInEvent(
                    StringDecoder.decode(""),
                    mapOf(
                        StringDecoder.decode("") to
                            if (immediateReport) StringDecoder.decode("") else StringDecoder.decode("")
                    )
                )
                else -> {
                    val params = buildEventParams(actionType, scene)
                    params[StringDecoder.decode("")] =
                        if (immediateReport) StringDecoder.decode("") else StringDecoder.decode("")
                    PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), params)
                }
            }
            // After 500 ms on the main thread, a back-press ad removes its cached entry through
            // reportExit.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (immediateReport) reportExit()
                }, 500L
            )
        }

        override fun onAdDismissed() {}

        /**
         * A back-press ad always goes home, whatever the result; otherwise only a successful
         * result hides the animation layout.
         */
        override fun onAdResult(success: Boolean) {
            if (immediateReport) {
                navigateHome()
            } else if (success) {
                binding.layoutAnim.visibility = View.GONE
            }
        }
    }

    /** 横幅广告回调 */
    private inner class BannerAdCallback(private val scene: AdScene) :
        GlobalAdManager.ShowListener() {
        /**
         * Reports the banner impression with the action and scene parameters.
         */
        override fun onAdShown() {
            PhoneManagerProAnalytics.instance.reportInEvent(
                StringDecoder.decode(""),
                buildEventParams(actionType, scene)
            )
        }

        override fun onAdDismissed() {}
        override fun onAdResult(success: Boolean) {}
    }
}
