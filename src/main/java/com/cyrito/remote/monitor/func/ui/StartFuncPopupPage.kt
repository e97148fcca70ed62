/*
 * Shows a full-width banner pinned to the top of the screen that offers one cleanup or boost
 * action and opens the matching page when tapped. setupUi reads the action type, count and
 * alternate flag from the launching intent. It hands FunMonitor eight lambdas that each fill the
 * title, icon and button text. A click runs bindButtons, which reports the click and lets
 * FunMonitor.dispatchAction pick a lambda that calls openPage. The companion's actionType is
 * lateinit and shared by every instance, so setupUi must assign it before any click handler reads
 * it.
 */
package com.cyrito.remote.monitor.func.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import ui.base.BaseViewBindingActivity
import com.cyrito.CyriToManagerPro
import com.cyrito.R
import com.cyrito.data.AppData
import com.cyrito.data.enums.ActionType
import com.cyrito.data.enums.OperateSource
import com.cyrito.databinding.ActivityFunMonitorBinding
import com.cyrito.remote.monitor.func.FunMonitor
import com.cyrito.ui.home.main.appprocess.StartAppProcessListPage
import com.cyrito.ui.home.main.battery.StartManageBatteryPage
import com.cyrito.ui.home.main.batteryinfo.StartBatteryResultPage
import com.cyrito.ui.home.main.optimize.StartPhoneOptimizerPage
import com.cyrito.ui.home.main.virus.StartScanVirusPage
import com.cyrito.ui.splash.StartSplashPage
import com.cyrito.ui.splash.StartUmpRouterPage
import com.cyrito.utils.JunkRouter
import parcel.ConditionalPropertyParcel
import registry.ActionRegistry
import androidx.core.content.ContextCompat
import app.measurement.StringDecoder
import app.textspan.StyledText
import app.util.TimeUtils

class StartFuncPopupPage : BaseViewBindingActivity<ActivityFunMonitorBinding>(), ConditionalPropertyParcel {
    @JvmField
    var useAlternate = false
    /**
     * Lazy, so the tint colour is resolved on first use, when the activity context is ready.
     */
    private val lazyColor by lazy { ContextCompat.getColor(this, R.color.color_tint_01) }
    @JvmField
    var count = 0

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() only schedules closing, so the window setup below still runs on this pass.
        if (ActionRegistry.isRestricted(this) || CyriToManagerPro.HOLDER.isInForeground) finish()
        // Portrait is locked on every API level except exactly Build.VERSION_CODES.O (26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.attributes.gravity = Gravity.TOP
        // FLAG_NOT_TOUCH_MODAL passes touches outside this window to the windows behind it, so the
        // app underneath stays usable while the banner shows.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        // Full width and content height, combined with Gravity.TOP, give the banner shape; the
        // 10dp side padding keeps it off the screen edges.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val padding = TimeUtils.dpToPx(10f).toInt()
        window.decorView.setPadding(padding, 0, padding, 0)
        binding.viewRoot.setBackgroundResource(R.drawable.bg_notify_banner)
    }

    override fun onPause() {
        super.onPause()
        // Static, so other code can check whether a banner is currently in the foreground without
        // holding a reference to it.
        Companion.isResumed = false
    }

    override fun onResume() {
        super.onResume()
        Companion.isResumed = true
    }

    override fun setupUi() {
        // A missing extra, a value of another type, or any exception while reading it all fall
        // back to ActionType.JUNK.
        actionType = try {
            (intent.getSerializableExtra(StringDecoder.decodeString("")) as? ActionType) ?: ActionType.JUNK
        } catch (e: Exception) {
            ActionType.JUNK
        }
        count = intent.extras?.getInt(countExtraKey) ?: 0
        useAlternate = intent.extras?.getBoolean(StringDecoder.decodeString("")) ?: false
        // FunMonitor decides which of the lambdas below runs for actionType. Each lambda sets the
        // title, icon and button text for one kind of prompt.
        FunMonitor.initialize(actionType, { it.scheduleAlert(actionType, useAlternate) }, {
            val title: CharSequence = if (useAlternate) {
                val memory = TimeUtils.formatSize(AppData.instance.junkSize())
                // The formatted size is put into the title, and then the same substring is made
                // bold and tinted, so segment must match the inserted text exactly.
                StyledText.Builder(getString(R.string.cache_junk_size_title, memory)).apply {
                    segment = memory
                    bold()
                    color(lazyColor)
                }.spannable
            } else {
                getString(R.string.cache_junk_notice_function_title)
            }
            binding.tvTitle.text = title
            binding.tvBtn.setText(R.string.scan)
            binding.imgType.setImageResource(R.drawable.set_routine_opp_clean)
        }, {
            val title: CharSequence = if (useAlternate) {
                // Only the raw usage value, written with "$usage", is highlighted, not the whole
                // formatted usage phrase.
                val usage = AppData.instance.memoryUsage()
                val text = getString(R.string.battery_terrible_title, getString(R.string.memory_usage_format, usage))
                StyledText.Builder(text).apply {
                    segment = "$usage"
                    bold()
                    color(lazyColor)
                }.spannable
            } else {
                val countText = getString(R.string.phone_status_no_enough_memory_manage_tip, count)
                StyledText.Builder(getString(R.string.new_realtime, countText)).apply {
                    segment = countText
                    bold()
                    color(lazyColor)
                }.spannable
            }
            binding.tvTitle.text = title
            binding.imgType.setImageResource(R.drawable.set_routine_opp_lock)
            binding.tvBtn.text = if (useAlternate) getString(R.string.save_battery) else getString(R.string.accelerate)
        }, {
            val title: CharSequence = if (useAlternate) {
                // Reuses the count format resource to render the battery level, which is then
                // highlighted inside the battery tips string.
                val level = getString(
                    R.string.phone_status_no_enough_memory_manage_tip,
                    AppData.instance.batteryLevel()
                )
                StyledText.Builder(getString(R.string.battery_power_tips, level)).apply {
                    segment = level
                    bold()
                    color(lazyColor)
                }.spannable
            } else {
                getString(R.string.duration_tips)
            }
            binding.tvTitle.text = title
            binding.imgType.setImageResource(R.drawable.set_routine_opp_battery)
            binding.tvBtn.text = if (useAlternate) getString(R.string.save_battery) else getString(R.string.accelerate)
        }, {
            binding.tvTitle.text = getString(R.string.appear_load_apk)
            binding.tvBtn.setText(R.string.clean_apk)
            binding.imgType.setImageResource(R.drawable.set_routine_opp_apk)
        }, {
            // The time extra defaults to 0 when the sender did not supply it.
            val text = getString(
                R.string.booster_func_monitor_msg_success_clean,
                intent.getLongExtra(timeExtraKey, 0L)
            )
            binding.tvTitle.text = StyledText.Builder(getString(R.string.appear_background_process_no_use, text)).apply {
                segment = text
                bold()
                color(lazyColor)
            }.spannable
            binding.imgType.setImageResource(R.drawable.set_routine_opp_appmanage)
            binding.tvBtn.setText(R.string.scan)
        }, {
            binding.tvTitle.text = getString(R.string.appear_virus_monitor)
            binding.imgType.setImageResource(R.drawable.set_routine_opp_scan)
            binding.tvBtn.text = getString(R.string.scan)
        }, {
            binding.tvTitle.text = getString(R.string.appear_wallpaper_too_big)
            binding.imgType.setImageResource(R.drawable.set_routine_opp_wallpaper)
            binding.tvBtn.text = getString(R.string.scan)
        }, {
            binding.tvTitle.text = getString(R.string.appear_low_power)
            binding.imgType.setImageResource(R.drawable.set_routine_opp_sleep)
            binding.tvBtn.text = getString(R.string.try_clean_now)
        })
        // Besides the buttons wired below, this close icon is the only way to dismiss the banner,
        // because back presses are ignored.
        binding.imgClose.setOnClickListener { finish() }
        // FunMonitor picks whether only the button or the whole banner reacts to clicks
        FunMonitor.branchOnLongValue({
            binding.tvBtn.setOnClickListener { bindButtons() }
        }, {
            binding.viewRoot.setOnClickListener { bindButtons() }
        })
    }

    private fun openSplash() = openPage(StartSplashPage::class.java)

    /**
     * Only the splash page is started directly; every other target goes through
     * StartUmpRouterPage, with the target class name and OperateSource.EX as extras. For example,
     * openPage(StartScanVirusPage::class.java) starts StartUmpRouterPage. NEW_TASK with CLEAR_TASK
     * starts the target in a fresh task, and finish() removes the banner.
     */
    fun openPage(clazz: Class<*>) {
        val umpRouterClass = if (StartSplashPage::class.java.name != clazz.name) {
            StartUmpRouterPage::class.java
        } else {
            StartSplashPage::class.java
        }
        startActivity(
            Intent(this, umpRouterClass)
            .putExtra(StringDecoder.decodeString(""), clazz.name)
            .putExtra(StringDecoder.decodeString(""), OperateSource.EX).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ))
        finish()
    }

    /**
     * Left empty so the system back key does not close the banner.
     */
    override fun onBackPressed() {
    }

    /**
     * A no-op override, so nothing is reported when this page exits.
     */
    override fun reportExit() = Unit

    /**
     * The click is reported with the current actionType and useAlternate before navigation. The
     * order of the lambdas must match what FunMonitor.dispatchAction expects.
     */
    fun bindButtons() {
        FunMonitor.reportClickEventAndSaveConfig(actionType, useAlternate)
        FunMonitor.dispatchAction(
            actionType, {
                openPage(JunkRouter.getJunkPageClass())
                // Still runs after openPage has called finish(), because finish() does not stop
                // the current code.
                FunMonitor.junkCleanOrLongTimeClick()
            }, {
                // useAlternate picks the optimizer page; otherwise the process list opens.
                if (useAlternate) openPage(StartPhoneOptimizerPage::class.java)
                else openPage(StartAppProcessListPage::class.java)
            }, {
                if (useAlternate) openPage(StartManageBatteryPage::class.java)
                else openPage(StartBatteryResultPage::class.java)
            }, {
                openPage(StartScanVirusPage::class.java)
            }, {
                openPage(JunkRouter.getJunkPageClass())
                FunMonitor.junkCleanOrLongTimeClick()
            }, {
                // The last three actions have no page of their own and fall back to the splash
                // page.
                openSplash()
            }, {
                openSplash()
            }, {
                openSplash()
            }
        )
    }

    companion object {
        @JvmField
        var isResumed = false
        @JvmField
        val timeExtraKey = StringDecoder.decodeString("")
        @JvmField
        val countExtraKey = StringDecoder.decodeString("")

        /**
         * Shared across instances, so a new banner overwrites the type of any earlier one. Reading
         * it before setupUi assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var actionType: ActionType
    }
}
