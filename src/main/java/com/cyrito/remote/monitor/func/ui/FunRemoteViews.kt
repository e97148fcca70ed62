/*
 * Builds a custom RemoteViews whose text, button label, icon and click targets depend on an action
 * type and the alternate and compact flags. The constructor picks the layout, then hands
 * FunMonitor.initialize the action type plus nine callbacks: the first may schedule an alert, and
 * each of the other eight fills the view through setData with a title, button text, icon and
 * destination page class. After initialize returns, a root click intent carrying the action type
 * and alternate flag is attached. setData reads a remote config value to decide which child view
 * opens the destination, and may record that intent in clickIntent.
 */
package com.cyrito.remote.monitor.func.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.cyrito.R
import com.cyrito.core.firebase.PhoneManagerProConfig
import com.cyrito.data.AppData
import com.cyrito.data.AppInfoGetter
import com.cyrito.data.enums.ActionType
import com.cyrito.remote.monitor.func.FunMonitor
import com.cyrito.ui.home.main.appprocess.StartAppProcessListPage
import com.cyrito.ui.home.main.battery.StartManageBatteryPage
import com.cyrito.ui.home.main.batteryinfo.StartBatteryResultPage
import com.cyrito.ui.home.main.optimize.StartPhoneOptimizerPage
import com.cyrito.ui.home.main.virus.StartScanVirusPage
import com.cyrito.ui.splash.StartSplashPage
import com.cyrito.utils.JunkRouter
import androidx.core.content.ContextCompat
import app.measurement.StringDecoder
import app.textspan.StyledText
import app.util.TimeUtils

/**
 * The first superclass argument is the package name RemoteViews uses to load the layout; isCompact
 * swaps the full layout for the loading_view layout.
 */
class FunRemoteViews(
    private val context: Context,
    private val actionType: ActionType,
    private val sizeBytes: Long,
    private val count: Int,
    private val isAlternate: Boolean,
    private val isCompact: Boolean
) : RemoteViews(
    StringDecoder.decode(""),
    if (isCompact) R.layout.loading_view else R.layout.widget_fun_main
) {
    /**
     * Single color applied to every bold highlighted segment below, resolved once per instance
     * from the context.
     */
    private val textColor: Int = ContextCompat.getColor(context, R.color._7B6FEB)
    /**
     * Holds the destination intent only when setData takes its non-zero config branch; it stays
     * null otherwise, or if no setData callback runs.
     */
    var clickIntent: PendingIntent? = null

    init {

        FunMonitor.initialize(
            actionType,
            {
                // Alerts are scheduled only for the full layout, never for the compact one.
                if (!isCompact) {
                    it.scheduleAlert(actionType, isAlternate)
                }
            },
            {
                setData(
                    if (isAlternate) {
                        // The formatted junk total is both inserted into the sentence and reused
                        // as the segment, so exactly that substring gets bold and textColor.
                        val size = TimeUtils.formatSize(AppData.instance.junkSize())
                        StyledText.Builder(
                            context.getString(
                                R.string.over_last_week,
                                size
                            )
                        ).apply {
                            // segment must match text actually present in the built string for the
                            // styling to apply.
                            segment = size
                            bold()
                            color(textColor)
                        }.spannable
                    } else {
                        context.getString(R.string.guide_reese)
                    },
                    context.getString(R.string.immediate_scanning),
                    R.drawable.ic_embarrassed,
                    JunkRouter.getJunkPageClass()
                )
            },
            {
                setData(
                    if (isAlternate) {
                        val percent = AppData.instance.memoryUsage()
                        StyledText.Builder(
                            context.getString(
                                R.string.battery_optimized,
                                context.getString(
                                    R.string.optimize_percent,
                                    percent
                                )
                            )
                        ).apply {
                            // The segment is the bare number, not the optimize_percent wrapper
                            // around it, so the styling targets the number itself.
                            segment = "$percent"
                            bold()
                            color(textColor)
                        }.spannable
                    } else {
                        // count is used only here, formatted through monitor_app_count before
                        // being placed in the sentence and highlighted.
                        val countText = context.getString(R.string.monitor_app_count, count)
                        StyledText.Builder(
                            context.getString(
                                R.string.app_running_memory,
                                countText
                            )
                        ).apply {
                            segment = countText
                            bold()
                            color(textColor)
                        }.spannable
                    },
                    if (isAlternate) context.getString(R.string.now_scanning) else context.getString(
                        R.string.clean_now
                    ),
                    R.drawable.ic_check_circle,
                    if (isAlternate) StartPhoneOptimizerPage::class.java else StartAppProcessListPage::class.java
                )
            },
            {
                setData(
                    if (isAlternate) {
                        // Reuses the monitor_app_count format with a number from getRandomDay
                        // rather than count.
                        val days = context.getString(
                            R.string.monitor_app_count,
                            AppInfoGetter.instance.getRandomDay()
                        )
                        StyledText.Builder(
                            context.getString(
                                R.string.app_running_time,
                                days
                            )
                        ).apply {
                            segment = days
                            bold()
                            color(textColor)
                        }.spannable
                    } else {
                        context.getString(R.string.save_power)
                    },
                    if (isAlternate) context.getText(R.string.now_scanning) else context.getText(R.string.clean_now),
                    R.drawable.ic_battery_full,
                    if (isAlternate) StartManageBatteryPage::class.java else StartBatteryResultPage::class.java
                )
            },
            {
                setData(
                    context.getString(R.string.threat_criteria_action),
                    context.getString(R.string.threat_check),
                    R.drawable.ic_security,
                    StartScanVirusPage::class.java
                )
            },
            {
                // sizeBytes is used only here, as the argument to the victim_last_day format; the
                // result is highlighted inside junk_not_cleaned.
                val days = context.getString(
                    R.string.victim_last_day,
                    sizeBytes
                )
                setData(
                    StyledText.Builder(
                        context.getString(
                            R.string.junk_not_cleaned,
                            days
                        )
                    ).apply {
                        segment = days
                        bold()
                        color(textColor)
                    }.spannable,
                    context.getString(R.string.immediate_scanning),
                    R.drawable.ic_clean_junk,
                    JunkRouter.getJunkPageClass()
                )
            },
            {
                // This callback and the two after it share the same destination, the splash page,
                // differing only in text and icon.
                setData(
                    context.getString(R.string.applied_now),
                    context.getString(R.string.immediate_scanning),
                    R.drawable.ic_booster,
                    StartSplashPage::class.java
                )
            },
            {
                setData(
                    context.getString(R.string.protection_power),
                    context.getString(R.string.immediate_scanning),
                    R.drawable.ic_protect,
                    StartSplashPage::class.java
                )
            },
            {
                setData(
                    context.getString(R.string.power_saver_key),
                    context.getString(R.string.compact),
                    R.drawable.ic_power_saving,
                    StartSplashPage::class.java
                )
            }
        )
        // Runs after initialize, so the root view always gets this intent whichever callback ran;
        // the action type can be an extra because Kotlin enums are Serializable.
        setOnClickPendingIntent(
            R.id.remote_root_view,
            FunMonitor.buildIntent(
                context,
                Intent(StringDecoder.decode(""))
                    .putExtra(StringDecoder.decode(""), actionType)
                    .putExtra(StringDecoder.decode(""), isAlternate)
            )
        )
    }

    /**
     * Fills the title, action button and icon, then wires clicks, so calling it again replaces
     * both text and intents.
     */
    fun setData(
        title: CharSequence,
        action: CharSequence,
        resId: Int,
        clazz: Class<*>
    ) {
        setTextViewText(R.id.remote_title, title)
        setTextViewText(R.id.scan_now_button, action)
        setImageViewResource(R.id.button_icon, resId)
        // A remote config value of 0 routes only the button to the page; otherwise the content area opens it
        if (PhoneManagerProConfig.instance.getLongValue(StringDecoder.decode("")) == 0L) {
            // In the zero branch the destination page is reachable only from the button, while the
            // content area falls back to FunMonitor's default intent and clickIntent is left
            // untouched.
            setOnClickPendingIntent(
                R.id.scan_now_button,
                FunMonitor.createPendingIntent(context, clazz, actionType, isAlternate)
            )
            setOnClickPendingIntent(R.id.remote_content, FunMonitor.createDefaultIntent(context))
        } else {
            // In the non-zero branch the content area opens the destination, the button gets no
            // intent from setData, and the same intent is kept in clickIntent for callers to
            // reuse.
            clickIntent = FunMonitor.createPendingIntent(context, clazz, actionType, isAlternate)
            setOnClickPendingIntent(R.id.remote_content, clickIntent)
        }
    }
}
