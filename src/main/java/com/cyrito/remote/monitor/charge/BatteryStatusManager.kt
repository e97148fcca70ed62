/*
 * Turns battery broadcast intents into charge and low-battery notices, and remembers when charging
 * starts. compareStatus keeps the last status in memory on the shared MANAGER instance, and the
 * charging time, push count and stage flags are kept through ConfigGetter. checkPushAllowed and
 * handleBatteryChange veto a notice by throwing an Exception and allow it by returning normally.
 * notifyLowBattery applies two quiet checks, then sendChargeNotice reports an analytics event and
 * launches StartMonitorChargePage through ChargeMonitor.push.
 */
package com.cyrito.remote.monitor.charge

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Build
import android.text.format.DateUtils
import app.measurement.StringDecoder
import app.reminders.AppReminderState.AppReminderStateBuilder
import app.util.TimeUtils
import com.cyrito.CyriToManagerPro
import com.cyrito.core.firebase.SettingsParser
import com.cyrito.data.ConfigGetter
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.remote.monitor.charge.data.ChargeMonitorType
import com.cyrito.remote.monitor.charge.ui.StartMonitorChargePage
import registry.ActionRegistry
import java.util.concurrent.TimeUnit

class BatteryStatusManager {
    /**
     * -1 means no status has been read yet, and compareStatus replaces it on its first call.
     */
    @JvmField
    var lastBatteryStatus = -1

    /**
     * Defaults to 1, which equals BatteryManager.BATTERY_STATUS_UNKNOWN, when the intent lacks the
     * extra.
     */
    fun getBatteryStatus(intent: Intent): Int {
        return intent.getIntExtra(StringDecoder.decodeString(""), 1)
    }

    /**
     * Returns true only when the status differs from the previous reading. For example, starting
     * at -1, a reading of 2 (charging) is stored, records the time and returns false; another 2
     * returns false; 3 returns true without a time; 2 again returns true and records the time.
     */
    fun compareStatus(intent: Intent): Boolean {
        val status = getBatteryStatus(intent)
        if (lastBatteryStatus == -1) {
            lastBatteryStatus = status
            // Only the first reading also counts FULL as charging; later changes record the time
            // for CHARGING alone.
            if (BatteryManager.BATTERY_STATUS_CHARGING == status || BatteryManager.BATTERY_STATUS_FULL == status) {
                ConfigGetter.putConfig {
                    setChargingTime(System.currentTimeMillis())
                }
            }
            return false
        }
        if (lastBatteryStatus == status) {
            return false
        }
        lastBatteryStatus = status
        if (BatteryManager.BATTERY_STATUS_CHARGING == status) {
            ConfigGetter.putConfig {
                setChargingTime(System.currentTimeMillis())
            }
        }
        return true
    }

    // Clears both low battery stage flags
    object ClearLowBatteryStages : (AppReminderStateBuilder) -> Unit {
        override fun invoke(p1: AppReminderStateBuilder) {
            p1.setLowBatteryStatusStageOne(false)
            p1.setLowBatteryStatusStageTwo(false)
        }

    }

    /**
     * The lambda is handed to ChargeMonitor.push, which decides when it runs.
     */
    fun sendChargeNotice(context: Context, chargeMonitorType: ChargeMonitorType, checkSpecial: Boolean) {
        PhoneManagerProAnalytics.reportBackgroundEvent(
            PhoneManagerProAnalytics.instance,
            StringDecoder.decodeString(""),
            ChargeMonitor.getParams(chargeMonitorType, checkSpecial)
        )

        val intent = Intent(context, StartMonitorChargePage::class.java)
        // NEW_TASK is required to start an activity from a non-Activity context, and CLEAR_TASK
        // replaces any existing task for that activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra(StringDecoder.decodeString(""), chargeMonitorType)
        intent.putExtra(StringDecoder.decodeString(""), checkSpecial)
        intent.putExtra(StringDecoder.decodeString(""), chargeMonitorType)
        ChargeMonitor.push(
            context, intent, checkSpecial,
            { chargeMonitorPushInOpenChannel(context, chargeMonitorType, checkSpecial) }
        )
    }

    /**
     * checkSpecial selects primarySettings over secondarySettings for every setting read here.
     */
    @Throws(Exception::class)
    fun checkPushAllowed(context: Context, checkSpecial: Boolean) {
        if (!if (checkSpecial) SettingsParser.INSTANCE.primarySettings.applyGlobal else
                SettingsParser.INSTANCE.secondarySettings.applyGlobal
        ) {
            throw Exception(StringDecoder.decodeString(""))
        }
        // With useHighPriority off, the open-channel switch is always required; with it on, the
        // switch is required only on Android 10 (Q) and later.
        if (!if (checkSpecial) SettingsParser.INSTANCE.primarySettings.useHighPriority else
                SettingsParser.INSTANCE.secondarySettings.useHighPriority
        ) {
            if (!ChargeMonitor.chargeInOpenChannelSwitch(context)) {
                throw Exception(StringDecoder.decodeString(""))
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!ChargeMonitor.chargeInOpenChannelSwitch(context)) {
                throw Exception(StringDecoder.decodeString(""))
            }
        }

        if (CyriToManagerPro.HOLDER.isInForeground) {
            throw Exception(StringDecoder.decodeString(""))
        }
        if (ActionRegistry.shouldBlockChargePush(context)) {
            throw Exception(StringDecoder.decodeString(""))
        }

        // Compares batteryLastUseTime with a one-hour window through TimeUtils.isOlderThan.
        if (!TimeUtils.isOlderThan(
                ConfigGetter.getConfig().batteryLastUseTime,
                TimeUnit.HOURS.toMillis(1)
            )
        ) {
            throw Exception(StringDecoder.decodeString(""))
        }
        // Resets the counter when the last push was not today, so maxCached limits pushes per
        // calendar day.
        if (!DateUtils.isToday(ConfigGetter.getConfig().chargeLastPushTime)) {
            ConfigGetter.putConfig {
                setChargePushCount(0)
            }
        }
        val maxPushCount =
            if (checkSpecial) SettingsParser.INSTANCE.primarySettings.maxCached else
                SettingsParser.INSTANCE.secondarySettings.maxCached
        // A maxCached of 0 disables the limit. With a limit of 3, a count of 3 throws.
        if (ConfigGetter.getConfig().chargePushCount >= maxPushCount && maxPushCount != 0) {
            throw Exception(StringDecoder.decodeString(""))
        }
    }

    /**
     * Unlike the checks above, these conditions return quietly instead of throwing.
     */
    fun notifyLowBattery(context: Context, checkSpecial: Boolean) {
        if (!ConfigGetter.getConfig().lowBatteryReminderStatus) {
            return
        }
        if (ActionRegistry.shouldBlockLowBatteryNotice(context)) {
            return
        }
        sendChargeNotice(context, ChargeMonitorType.LOW_BATTERY, checkSpecial)
    }

    /**
     * This method reads the stage flags but never sets them. A level of 15 with stage one unset
     * notifies, 5 with stage two set throws, and 25 falls through to the final throw.
     */
    @Throws(Exception::class)
    fun handleBatteryChange(context: Context, checkSpecial: Boolean, intent: Intent) {
        if (getBatteryStatus(intent) == BatteryManager.BATTERY_STATUS_CHARGING) {
            throw Exception(StringDecoder.decodeString(""))
        }

        // A missing level defaults to -1, which matches neither range and reaches the final throw.
        val remainPercent = intent.getIntExtra(StringDecoder.decodeString(""), -1)
        if (11 <= remainPercent && remainPercent < 21) {
            if (ConfigGetter.getConfig().lowBatteryStatusStageOne) {
                throw Exception(StringDecoder.decodeString(""))
            } else {
                notifyLowBattery(context, checkSpecial)
                return
            }
        }

        if (remainPercent in 0..10) {
            if (ConfigGetter.getConfig().lowBatteryStatusStageTwo) {
                throw Exception(StringDecoder.decodeString(""))
            } else {
                notifyLowBattery(context, checkSpecial)
                return
            }
        }

        throw Exception(StringDecoder.decodeString(""))
    }

    /**
     * The object creates a single instance on first access, so every caller through MANAGER shares
     * one lastBatteryStatus.
     */
    object Holder {
        val INSTANCE = BatteryStatusManager()
    }

    companion object {
        val MANAGER = Holder.INSTANCE
    }
}
