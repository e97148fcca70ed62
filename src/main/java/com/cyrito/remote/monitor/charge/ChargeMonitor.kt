/*
 * A singleton monitor that supports charging notifications: it formats the elapsed charging time,
 * builds analytics parameters and logs charge events, records low-battery stages, and builds the
 * PendingIntent a notification opens. Stored state is read and written through ConfigGetter: the
 * charging start time, the last push time, the push count and the two low-battery stage flags.
 * dispatchByType lets a caller run shared work and then work chosen by ChargeMonitorType in one
 * call.
 */
package com.cyrito.remote.monitor.charge

import app.measurement.StringDecoder
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.cyrito.data.AppData
import com.cyrito.data.ConfigGetter
import com.cyrito.data.enums.OperateSource
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.remote.monitor.charge.data.ChargeMonitorType
import com.cyrito.ui.abs.AbsMonitor
import com.cyrito.ui.splash.StartSplashPage
import com.cyrito.ui.splash.StartUmpRouterPage
import java.util.concurrent.TimeUnit

object ChargeMonitor : AbsMonitor() {
    /**
     * A stored chargingTime of 0 is treated as "started now", so the span is about zero and the
     * result is "0". For example, a start 3,725,000 ms ago gives 1 hour, 2 minutes and 5 seconds,
     * joined with decoded separators.
     */
    fun getChargingTimeText(): String {
        val chargingStartTime = if (ConfigGetter.getConfig().chargingTime == 0L) {
            System.currentTimeMillis()
        } else {
            ConfigGetter.getConfig().chargingTime
        }
        val timeSpan = System.currentTimeMillis() - chargingStartTime
        val hours = timeSpan / TimeUnit.HOURS.toMillis(1)
        val minutes = (timeSpan % TimeUnit.HOURS.toMillis(1)) / TimeUnit.MINUTES.toMillis(1)
        val seconds = (timeSpan % TimeUnit.MINUTES.toMillis(1)) / TimeUnit.SECONDS.toMillis(1)
        return when {
            // When under a minute has passed, only the seconds are shown. For example, 45,000 ms
            // gives "45".
            hours == 0L && minutes == 0L -> "$seconds"
            // Once hours is non-zero, minutes are always included, even when they are 0.
            hours != 0L -> "$hours${StringDecoder.decode("")}$minutes${StringDecoder.decode("")}$seconds"
            else -> "$minutes${StringDecoder.decode("")}$seconds"
        }
    }

    fun reportChargeEvent(chargeMonitorType: ChargeMonitorType, isCharge: Boolean) {
        PhoneManagerProAnalytics.logEvent(PhoneManagerProAnalytics.instance,
            StringDecoder.decode(""),
            getParams(chargeMonitorType, isCharge)
        )
    }

    /**
     * Returns a two-entry map: the type's value, and one of two decoded strings chosen by
     * isCharge.
     */
    fun getParams(chargeMonitorType: ChargeMonitorType, isCharge: Boolean): Map<String, Any?> {
        return mapOf(
            StringDecoder.decode("") to chargeMonitorType.value,
            StringDecoder.decode("") to if (isCharge) StringDecoder.decode("") else StringDecoder.decode("")
        )
    }

    // Marks which low battery stage has been reached, based on the current battery level.
    fun updateLowStatusStage() {
        // Levels 11 to 20 set stage one and 0 to 10 set stage two. Other levels change nothing,
        // and no flag is ever cleared here.
        when (AppData.instance.batteryLevel()) {
            in 11..20 -> {
                ConfigGetter.putConfig {
                    setLowBatteryStatusStageOne(true)
                }
            }

            in 0..10 -> {
                ConfigGetter.putConfig {
                    setLowBatteryStatusStageTwo(true)
                }
            }
        }
    }

    fun createPendingIntent(context: Context, justOpenPage: Class<*>, chargeMonitorType: ChargeMonitorType, isCharge: Boolean): PendingIntent {
        // Opens StartSplashPage only when that is the requested page, otherwise
        // StartUmpRouterPage. The extras carry the requested page's name, AUTO_PUSH as the source,
        // the type and isCharge. The flags start the activity in a fresh task.
        return createIntent(context, Intent(context, if (StartSplashPage::class.java.name != justOpenPage.name) StartUmpRouterPage::class.java else StartSplashPage::class.java).putExtra(StringDecoder.decode(""), justOpenPage.name)
            .putExtra(StringDecoder.decode(""), OperateSource.AUTO_PUSH).putExtra(StringDecoder.decode(""), chargeMonitorType).putExtra(StringDecoder.decode(""), isCharge)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /**
     * onAlways runs first, then at most one type callback picked by ordinal. An ordinal above 2
     * runs only onAlways.
     */
    fun dispatchByType(type: ChargeMonitorType, onAlways: (ChargeMonitor) -> Unit, onType0: (ChargeMonitor) -> Unit, onType1: (ChargeMonitor) -> Unit, onType2: (ChargeMonitor) -> Unit) {
        onAlways(this)
        when (type.ordinal) {
            0 -> {
                onType0(this)
            }

            1 -> {
                onType1(this)
            }

            2 -> {
                onType2(this)
            }
        }
    }


    /**
     * The push time and the incremented count are written in one putConfig block before two events
     * are logged, the first without parameters.
     */
    fun recordCharge(type: ChargeMonitorType, isCharge: Boolean) {
        ConfigGetter.putConfig {
            setChargeLastPushTime(System.currentTimeMillis())
            setChargePushCount(getChargePushCount() + 1)
        }
        PhoneManagerProAnalytics.logEvent(PhoneManagerProAnalytics.instance, StringDecoder.decode(""), null)
        PhoneManagerProAnalytics.logEvent(PhoneManagerProAnalytics.instance, StringDecoder.decode(""), getParams(type, isCharge))
    }

    /**
     * Logs two events like recordCharge does, but leaves the stored push time and count unchanged.
     */
    fun sendChargeReport(actionType: ChargeMonitorType, actionBolean: Boolean) {
        PhoneManagerProAnalytics.logEvent(PhoneManagerProAnalytics.instance, StringDecoder.decode(""), null)
        PhoneManagerProAnalytics.logEvent(PhoneManagerProAnalytics.instance, StringDecoder.decode(""), getParams(actionType, actionBolean))
    }
}
