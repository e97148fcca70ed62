/*
 * Builds the click target for feature-prompt notifications, routes an ActionType to the matching
 * caller callback, and keeps the push timing state in ConfigGetter. Each push goes through
 * scheduleAlert, which records the push and picks the next wait. For LONG_TIME_CLEAN the wait
 * comes from a per-day counter, measured in hours. For other types it comes from funPopCloseCount,
 * measured in minutes. reportClickEventAndSaveConfig resets that count to 0, so the next
 * scheduleAlert starts again at the shortest range. Analytics events take their parameters from
 * getParams, which picks them by the enum ordinal.
 */
package com.cyrito.remote.monitor.func

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.measurement.StringDecoder
import app.util.TimeUtils
import com.cyrito.data.ConfigGetter
import com.cyrito.data.enums.ActionType
import com.cyrito.data.enums.OperateSource
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.ui.abs.AbsMonitor
import com.cyrito.ui.splash.StartSplashPage
import com.cyrito.ui.splash.StartUmpRouterPage
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.random.Random

object FunMonitor : AbsMonitor() {

    fun createPendingIntent(
        context: Context,
        clz: Class<*>,
        logType: ActionType?,
        isOptimize: Boolean
    ): PendingIntent {
        // Only StartSplashPage is launched directly. Every other class is launched through
        // StartUmpRouterPage, and the real target goes along as the clz.name extra.
        val activity =
            if (StartSplashPage::class.java.name == clz.name) {
                StartSplashPage::class.java
            } else {
                StartUmpRouterPage::class.java
            }
        val intent = Intent(context, activity)
            .putExtra(StringDecoder.decodeString(""), clz.name)
            .putExtra(StringDecoder.decodeString(""), OperateSource.n)
            .putExtra(StringDecoder.decodeString(""), logType)
            .putExtra(StringDecoder.decodeString(""), isOptimize)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return createIntent(context, intent)
    }

    fun initialize(
        logType: ActionType?,
        block: (FunMonitor) -> Unit,
        actionJunk: () -> Unit,
        actionBoost: () -> Unit,
        actionBattery: () -> Unit,
        actionAntivirus: () -> Unit,
        actionLongTimeClean: () -> Unit,
        actionO4t0Y: () -> Unit,
        actionN: () -> Unit,
        actionTq: () -> Unit
    ) {
        // The block runs before dispatch, so any setup it does on this object is in place when the
        // action callback runs.
        block.invoke(this)
        dispatchAction(
            logType, actionJunk, actionBoost, actionBattery, actionAntivirus,
            actionLongTimeClean, actionO4t0Y, actionN, actionTq
        )
    }

    /**
     * 根据 ActionType 分发到不同Action
     */
    fun dispatchAction(
        type: ActionType?,
        actionJunk: () -> Unit,
        actionBoost: () -> Unit,
        actionBattery: () -> Unit,
        actionAntivirus: () -> Unit,
        actionLongTimeClean: () -> Unit,
        actionO4t0Y: () -> Unit,
        actionN: () -> Unit,
        actionTq: () -> Unit
    ) {
        // A null type, or a type not listed here, runs no callback.
        when (type) {
            ActionType.JUNK -> actionJunk()
            ActionType.BATTERY -> actionBattery()
            ActionType.BOOST -> actionBoost()
            ActionType.ANTIVIRUS -> actionAntivirus()
            ActionType.LONG_TIME_CLEAN -> actionLongTimeClean()
            ActionType.O4t0Y -> actionO4t0Y()
            ActionType.n -> actionN()
            ActionType.tq -> actionTq()
            else -> {}
        }
    }

    /**
     * A null logType sends the event with null parameters, because getParams returns null for it.
     */
    fun reportEvent(logType: ActionType?, isOptimize: Boolean) {
        PhoneManagerProAnalytics.instance.reportOutEvent(
            StringDecoder.decodeString(""),
            getParams(logType, isOptimize)
        )
    }

    fun reportClickEventAndSaveConfig(logType: ActionType?, isOptimize: Boolean) {
        PhoneManagerProAnalytics.instance.reportOutEvent(StringDecoder.decodeString(""), null)
        PhoneManagerProAnalytics.instance.reportOutEvent(
            StringDecoder.decodeString(""),
            getParams(
                logType,
                isOptimize
            )
        )
        // Sets a wait of 45 to 75 minutes, both ends included. The close count goes back to 0, so
        // the next non-long-time scheduleAlert draws from 5 to 15 minutes.
        val min = randomInterval(45, 75)

        ConfigGetter.putConfig {
            setFunPopPushInterval(TimeUnit.MINUTES.toMillis(min))
            setFunPopCloseCount(0)
        }

    }

    fun scheduleAlert(
        logType: ActionType?,
        isOptimize: Boolean
    ) {
        ConfigGetter.putConfig {
            // Last push time, type and total count are written before the next interval is
            // computed, whatever the type.
            setFunPopLastPushTime(System.currentTimeMillis())
            setFunPopLastPushType(logType?.name)
            setFunPopPushCount(getFunPopPushCount() + 1)
        }
        if (ActionType.LONG_TIME_CLEAN == logType) {
            // The stored count carries over only when the last long-time push has the same day of
            // month as today. Otherwise the count restarts at 0.
            val todayCleanPushRemindCount = if (Calendar.getInstance()
                    .get(Calendar.DAY_OF_MONTH) == TimeUtils.dayOfMonth(
                    ConfigGetter.getConfig().longTimePopLastPushTime
                )
            ) {
                ConfigGetter.getConfig().longTimePopPushCount
            } else {
                0
            }
            // When one push has already gone out today (count 1), the next wait is 0 hours.
            // Otherwise it is 2 to 7 hours, for example 0 becomes a random 2..7 and 2 also becomes
            // 2..7.
            val intervalHour: Long = if (todayCleanPushRemindCount == 1) {
                0
            } else {
                randomInterval(2,7)
            }
            ConfigGetter.putConfig {
                setLongTimePopPushInterval(TimeUnit.HOURS.toMillis(intervalHour))
                setLongTimePopPushCount(todayCleanPushRemindCount + 1)
                setLongTimePopLastPushTime(System.currentTimeMillis())
            }
        } else {
            val currentFunCloseCount = ConfigGetter.getConfig().funPopCloseCount
            StringDecoder.decodeString("")
            StringDecoder.decodeString("")
            // Close count 0 gives 5 to 15 minutes, 1 gives 10 to 30, and anything else gives 47 to
            // 75.
            val intervalMin: Long = when (currentFunCloseCount) {
                0 -> {
                    randomInterval(5,15)
                }

                1 -> {
                    randomInterval(10,30)
                }

                else -> {
                    randomInterval(47,75)
                }
            }
            ConfigGetter.putConfig {
                setFunPopPushInterval(TimeUnit.MINUTES.toMillis(intervalMin))
                // Modulo 3 cycles the count 0, 1, 2, 0. For example, a stored 2 becomes 0, so the
                // push after the long wait is back on the short range.
                setFunPopCloseCount((currentFunCloseCount + 1) % 3)
            }
        }

        // The analytics events are sent only after both config writes.
        PhoneManagerProAnalytics.instance.reportOutEvent(
            StringDecoder.decodeString(""),
            getParams(
                logType,
                isOptimize
            )
        )

        PhoneManagerProAnalytics.instance.reportOutEvent(StringDecoder.decodeString(""), null)
    }


    fun junkCleanOrLongTimeClick() {
        // Marks the long-time clean status as set. Nothing else in this object reads it.
        ConfigGetter.putConfig { setLongTimeStatus(true) }
    }

    fun randomInterval(min: Long, max: Long): Long {
        // The upper bound of nextLong is exclusive, so max + 1 makes the range inclusive: (2, 7)
        // yields 2..7. If min is greater than max, nextLong throws IllegalArgumentException.
        val interval = Random.nextLong(min, max + 1)
        StringDecoder.decodeString("")
        StringDecoder.decodeString("")
        return interval
    }

    fun getParams(
        logType: ActionType?,
        isOptimize: Boolean
    ): Map<String, Any?>? {
        // 按枚举序号区分参数
        return when {
            logType == null -> null

            // Ordinals 2 and 4 send a fixed pair chosen by isOptimize. All other non-null types
            // send their label instead.
            logType.ordinal == 2 -> {
                if (isOptimize) {
                    mapOf(Pair(StringDecoder.decodeString(""), StringDecoder.decodeString("")))
                } else {
                    mapOf(Pair(StringDecoder.decodeString(""), StringDecoder.decodeString("")))
                }
            }

            logType.ordinal == 4 -> {
                if (isOptimize) {
                    mapOf(Pair(StringDecoder.decodeString(""), StringDecoder.decodeString("")))
                } else {
                    mapOf(Pair(StringDecoder.decodeString(""), StringDecoder.decodeString("")))
                }
            }

            else -> {
                mapOf(
                    Pair(StringDecoder.decodeString(""), logType.label)
                )
            }
        }
    }
}
