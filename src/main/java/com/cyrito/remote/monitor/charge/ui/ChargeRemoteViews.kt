/*
 * Builds a RemoteViews for the charge monitor, using the small layout when compact is true and the
 * full one otherwise. All content is set during construction: ChargeMonitor.dispatchByType gets
 * one lambda per state, and these fill the title, description, label and battery temperature. A
 * launch intent carrying type and showManage is then bound to launchAppContainer, and
 * ChargeMonitor.branchOnLongValue gets two lambdas that wire the remaining clicks. Wherever a page
 * class is chosen, showManage true means StartManageBatteryPage and false means
 * StartBatteryResultPage.
 */
package com.cyrito.remote.monitor.charge.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.cyrito.R
import com.cyrito.data.AppData
import com.cyrito.remote.monitor.charge.ChargeMonitor
import com.cyrito.remote.monitor.charge.data.ChargeMonitorType
import com.cyrito.ui.home.main.battery.StartManageBatteryPage
import com.cyrito.ui.home.main.batteryinfo.StartBatteryResultPage
import strings.decodeString

class ChargeRemoteViews(context: Context, type: ChargeMonitorType, showManage: Boolean, compact: Boolean) :
    RemoteViews(
        "".decodeString(),
        if (compact) R.layout.chrgmntr_home_small else R.layout.chrgmntr_home_full
    ) {
    /**
     * Stored as properties so the handlers and the click lambdas below can read them through this.
     */
    val context: Context = context
    val compact = compact
    /**
     * Within this class it is assigned only in onDetectWidgetPageUpdated, so it stays null unless
     * that lambda runs.
     */
    var pendingClickIntent: PendingIntent? = null

    init {
        // One handler per monitor state; the first records the charge unless compact
        ChargeMonitor.dispatchByType(type, {
            if (!this.compact) {
                it.recordCharge(type, showManage)
            }
        }, {
            setTextViewText(R.id.title, context.getString(R.string.chrgtbl_home_monitor_normal))
            setTextViewText(R.id.desc, context.getString(R.string.chrgtbl_home_monitor_normal_desc))
            setTextViewText(R.id.timeRemaining, context.getString(R.string.chrgtbl_home_temperature))
            // Temperature text is white here and in the next handler but blue in the last one.
            this.setTextColor(R.id.temperature, ContextCompat.getColor(context, R.color.white))
            this.setTextViewText(
                R.id.temperature,
                context.getString(
                    R.string.chrgtbl_template_temperature,
                    AppData.instance.batteryTemperature()
                )
            )
        }, {
            setTextViewText(R.id.title, context.getString(R.string.chrgtbl_home_monitor_charging))
            // Unlike the previous handler, the description comes from ChargeMonitor at build time
            // instead of a fixed string, so it is only as current as this construction.
            setTextViewText(R.id.desc, ChargeMonitor.getChargingTimeText())
            setTextViewText(R.id.timeRemaining, context.getString(R.string.chrgtbl_home_temperature))
            this.setTextColor(R.id.temperature, ContextCompat.getColor(context, R.color.white))
            this.setTextViewText(
                R.id.temperature,
                context.getString(
                    R.string.chrgtbl_template_temperature,
                    AppData.instance.batteryTemperature()
                )
            )
        }, {
            // Runs on the handler's argument before any text is set.
            it.updateLowStatusStage()
            val color = ContextCompat.getColor(context, R.color.blue)
            setTextViewText(R.id.title, context.getString(R.string.chrgtbl_home_monitor_normal))
            setTextViewText(R.id.desc, context.getString(R.string.chrgtbl_home_permission_usage))
            setTextViewText(R.id.timeRemaining, context.getString(R.string.chrgtbl_home_temperature))
            setTextColor(R.id.temperature, color)
            setTextViewText(
                R.id.temperature,
                context.getString(
                    R.string.chrgtbl_template_temperature,
                    AppData.instance.batteryTemperature()
                )
            )
        })
        // The extras carry the same type and showManage this view was built with.
        this.setOnClickPendingIntent(R.id.launchAppContainer, ChargeMonitor.buildIntent(context, Intent(
            "".decodeString()).putExtra("".decodeString(), type).putExtra("".decodeString(), showManage)))

        // This variant binds two targets: pageId gets ChargeMonitor's default intent and ivButton
        // opens the chosen page.
        val onHomePageUpdated = {
            setOnClickPendingIntent(R.id.pageId, ChargeMonitor.createDefaultIntent(this.context))
            setOnClickPendingIntent(
                R.id.ivButton, ChargeMonitor.createPendingIntent(
                    this.context,
                    if (showManage) StartManageBatteryPage::class.java else StartBatteryResultPage::class.java,
                    type, showManage
                )
            )
        }
        // This variant binds only pageId, straight to the chosen page, and keeps that intent in
        // pendingClickIntent for later reads.
        val onDetectWidgetPageUpdated = {
            pendingClickIntent = ChargeMonitor.createPendingIntent(
                this.context,
                if (showManage) StartManageBatteryPage::class.java else StartBatteryResultPage::class.java,
                type, showManage
            )
            setOnClickPendingIntent(R.id.pageId, pendingClickIntent)
        }
        // Both lambdas are handed over, and neither runs here on its own; whichever
        // branchOnLongValue invokes decides which click wiring the view gets.
        ChargeMonitor.branchOnLongValue(onHomePageUpdated, onDetectWidgetPageUpdated)
    }
}
