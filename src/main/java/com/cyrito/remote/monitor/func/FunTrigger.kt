/*
 * Decides whether to show a full-screen feature popup, chooses which action type it offers, and
 * then launches it. The constructor fills candidates from the enabled reminder types. check builds
 * a trigger and calls checkFunctionAlert, which runs a chain of gates; each gate throws to abort,
 * and the catch swallows the exception so no popup appears. If every gate passes, pickActionType
 * sets selectedType and push reports analytics and hands a StartFuncPopupPage intent to
 * FunMonitor.push. candidates and selectedType are mutable state shared by these methods, so
 * pickActionType must run before push.
 */
package com.cyrito.remote.monitor.func

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.format.DateUtils
import com.cyrito.CyriToManagerPro
import com.cyrito.core.firebase.SettingsParser
import com.cyrito.data.ConfigGetter
import com.cyrito.data.enums.ActionType
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.remote.monitor.func.ui.StartFuncPopupPage
import com.cyrito.ui.home.main.appprocess.RunningApps
import com.cyrito.utils.isChannelUser
import phone.isDoNotDisturb
import phone.isRinging
import app.measurement.StringDecoder
import app.util.TimeUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 外部回弹功能
 * @param context
 */
class FunTrigger(val context: Context) {
    /**
     * Pool that pickActionType draws from at random; it shrinks as repeats of the last pushed type
     * are removed and is refilled from getEnabledTypes when only a repeat is left.
     */
    var candidates: ArrayList<ActionType> = ArrayList()

    // 选择的功能类型
    var selectedType: ActionType? = null

    init {
        // 获取可弹窗功能功能列表
        candidates.addAll(getEnabledTypes())
        // 去除不触发回弹功能
        if (getRemoveList().size < candidates.size) {
            // The guard skips removal unless the remove list is shorter than the pool, e.g.
            // candidates [JUNK] with remove list [JUNK] gives 1 < 1, false, so JUNK stays.
            candidates.removeAll(getRemoveList())
        }
    }

    // 不触发功能列表
    fun getRemoveList(): List<ActionType> {
        val temps = ArrayList<ActionType>()
        // Has a side effect: when longTimeStatus is set, it adds JUNK and writes the flag back as
        // false through putConfig, so the result depends on how many calls came before it.
        if (ConfigGetter.getConfig().longTimeStatus) {
            temps.add(ActionType.JUNK)
            ConfigGetter.putConfig {
                setLongTimeStatus(false)
            }
        }
        return temps;
    }

    /**
     * 监测-外部回弹功能
     */
    companion object {

        suspend fun check(context: Context) {
            val tag = StringDecoder.decode("")
            val msg = StringDecoder.decode("")
            // A fresh trigger per check means candidates always reflect the reminder switches as
            // they stand now.
            val trigger = FunTrigger(context)
            trigger.checkFunctionAlert { isChannelUser ->
                trigger.push(isChannelUser)
            }
        }

    }

    suspend fun checkFunctionAlert(onPush: suspend (Boolean) -> Unit) {
        val isChannelUser = isChannelUser()
        try {
            // Channel users are checked against primarySettings and everyone else against
            // secondarySettings; applyGlobal false stops the whole check.
            if (!(if (isChannelUser) {
                    SettingsParser.INSTANCE.primarySettings.applyGlobal
                } else {
                    SettingsParser.INSTANCE.secondarySettings.applyGlobal
                })
            ) {
                throw Exception(StringDecoder.decode(""))
            }

            // pickActionType calls candidates.random(), which throws on an empty list, so an empty
            // pool is rejected here first.
            if (candidates.isEmpty()) {
                throw Exception(StringDecoder.decode(""))
            }

            // 检测悬浮窗
            checkOpenChannel(isChannelUser)

            // 检测是否在通话中
            if (isRinging(context)) {
                throw Exception(StringDecoder.decode(""))
            }

            // 检测是否请勿打扰
            if (isDoNotDisturb(context)) {
                throw Exception(StringDecoder.decode(""))
            }

            // 检测锁屏
            if (CyriToManagerPro.getState().isLocked()) {
                throw Exception(StringDecoder.decode(""))
            }

            // 检测最大弹出次数
            checkMaxCount(isChannelUser)

            // 检测是否存在功能弹窗页
            if (StartFuncPopupPage.isResumed) {
                // A popup that is already resumed blocks a new one; only the abort message depends
                // on whether it shows LONG_TIME_CLEAN.
                val str =
                    if (ActionType.LONG_TIME_CLEAN == StartFuncPopupPage.actionType) StringDecoder.decode("") else StringDecoder.decode("")
                throw Exception(str)
            }

            //选择回弹功能
            pickActionType()

            //执行回弹功能
            onPush(isChannelUser)
        } catch (e: Throwable) {
            // 任一检测未通过则不弹出
            val tag = StringDecoder.decode("")
            val msg = StringDecoder.decode("")
            val error = e.message
        }
    }

    /**
     * 推送
     */
    suspend fun push(isChannelUser: Boolean) {

        try {
            val type = selectedType
            // A null selectedType makes push do nothing; checkFunctionAlert only calls it after
            // pickActionType has set a type.
            if (type != null) {
                FunMonitor.getParams(type, isChannelUser).let {
                    val analytics = PhoneManagerProAnalytics.instance
                    PhoneManagerProAnalytics.reportBackgroundEvent(analytics, StringDecoder.decode(""), it)
                }

                var runningAppsCount = 0
                // Running apps are counted only for BOOSTER; every other type sends 0.
                if (ActionType.BOOSTER == selectedType) {
                    runningAppsCount = RunningApps.queryRunningApps(context).size
                }

                // 继续执行切换到主线程的任务
                withContext(Dispatchers.Main) {
                    val daysSinceLastUse = getDaysSinceLastUse()
                    // The context need not be an Activity, and starting an Activity from a
                    // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    val intent = Intent(context, StartFuncPopupPage::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra(StringDecoder.decode(""), type)
                        .putExtra(StringDecoder.decode(""), daysSinceLastUse)
                        .putExtra(StringDecoder.decode(""), runningAppsCount)
                        .putExtra(StringDecoder.decode(""), isChannelUser)

                    // FunPushAction receives the same type, days, app count and channel flag that
                    // were put into the intent extras.
                    FunMonitor.push(
                        context,
                        intent,
                        isChannelUser,
                        FunPushAction(
                            context,
                            type,
                            daysSinceLastUse,
                            runningAppsCount,
                            isChannelUser
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Failures here are only logged, and no popup is shown.
            e.printStackTrace()
        }

    }

    /**
     * 检测悬浮窗
     */
    fun checkOpenChannel(isChannelUser: Boolean) {
        // Wrapped in a lambda so the overlay permission is queried only on the branches that need
        // it.
        val canDrawOverlays = { Settings.canDrawOverlays(context) }
        val openChannelEnabled = if (isChannelUser) {
            SettingsParser.INSTANCE.primarySettings.useHighPriority
        } else {
            SettingsParser.INSTANCE.secondarySettings.useHighPriority
        }
        // 开关打开时，低于 Android 10 视为已开启
        val openChannel = if (openChannelEnabled) {
            // With the switch on, devices below Android 10 pass without the permission; with the
            // switch on at Android 10 or later, or with the switch off, the app must hold the
            // draw-over-other-apps permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) canDrawOverlays() else true
        } else {
            canDrawOverlays()
        }
        if (!openChannel) {
            throw Exception(StringDecoder.decode(""))
        }
    }

    /**
     * 检测是否达到最大弹出次数
     */
    fun checkMaxCount(isChannelUser: Boolean) {
        if (!DateUtils.isToday(ConfigGetter.getConfig().funPopLastPushTime)) {
            ConfigGetter.putConfig {
                setFunPopPushCount(0)
            }
        }
        val maxPushCount =
            if (isChannelUser) SettingsParser.INSTANCE.primarySettings.showMainPolicy else SettingsParser.INSTANCE.secondarySettings.showMainPolicy
        // A limit of 0 means unlimited; with a limit of 3, a stored count of 3 aborts the check.
        if (ConfigGetter.getConfig().funPopPushCount >= maxPushCount && maxPushCount != 0) {
            throw Exception(StringDecoder.decode(""))
        }
    }

    /**
     * 选择回弹功能
     */
    fun pickActionType() {
        val longTimePopLastPushTime: Long = ConfigGetter.getConfig().longTimePopLastPushTime

        // 清太久了
        val longTimePopPushInterval: Long = ConfigGetter.getConfig().longTimePopPushInterval
        val onetime: Int = ConfigGetter.getConfig().longTimePopPushCount
        // The count of long-time pushes is kept only when the day of the month of the last push
        // equals today's; otherwise it is treated as 0.
        val onetime2: Int =
            if (TimeUtils.dayOfMonth(longTimePopLastPushTime) == Calendar.getInstance()
                    .get(Calendar.DATE)
            ) onetime else 0

        // 保护锁
        val isLockDate: Boolean =
            Calendar.getInstance().get(Calendar.DATE) == ConfigGetter.getConfig().lockDate

        //安装时间
        val installTime: Long = ConfigGetter.getConfig().appInstallTime
        // Compares start-of-day values, so an install at 23:00 on day 1 counts as 48 hours old
        // from 00:00 on day 3.
        val isInstall48h =
            TimeUtils.startOfDay(System.currentTimeMillis()) - TimeUtils.startOfDay(installTime) >= 2 * DateUtils.DAY_IN_MILLIS;
        //上次清理时间
        val isLongTime7d = getDaysSinceLastUse() > 0;
        //优先（1）满足条件时弹出清理提醒
        if (isInstall48h
            && isLongTime7d
            && onetime2 < 2
            && isLockDate
            && TimeUtils.isOlderThan(longTimePopLastPushTime, longTimePopPushInterval)
            && ConfigGetter.getConfig().junkReminderStatus
        ) {
            // This path takes priority and bypasses both the general interval check below and the
            // candidate pool.
            selectedType = ActionType.LONG_TIME_CLEAN
            return
        }

        //（2）是否达到时间间隔
        if (TimeUtils.isOlderThan(
                ConfigGetter.getConfig().funPopLastPushTime,
                ConfigGetter.getConfig().funPopPushInterval
            ).not()
        ) {
            // The interval between general popups is enforced only on the random path.
            throw Exception(StringDecoder.decode(""))
        }


        //不触发前一次功能
        val lastActionType = ConfigGetter.getConfig().funPopLastPushType.let {
            if (it.isNotBlank()) {
                // valueOf throws for a name with no matching constant; checkFunctionAlert's catch
                // turns that into no popup.
                ActionType.valueOf(it)
            } else {
                null
            }
        }
        // Example: with candidates [JUNK, BOOSTER] and last type JUNK, drawing JUNK removes it and
        // the next draw picks BOOSTER. With only JUNK enabled, JUNK is chosen again; with
        // candidates [JUNK] but JUNK and BOOSTER enabled, the pool is refilled and drawing
        // retries.
        while (selectedType == null) {
            val randomActionType = candidates.random()
            if (randomActionType == lastActionType) {
                if (getEnabledTypes().size == 1 && candidates.size == 1) {
                    selectedType = randomActionType
                } else if (candidates.size == 1) {
                    candidates.clear()
                    candidates.addAll(getEnabledTypes())
                    continue
                }
                candidates.remove(randomActionType)
            } else {
                selectedType = randomActionType
            }
        }
    }

    /**
     * 获取可弹出功能列表
     */
    fun getEnabledTypes(): List<ActionType> {
        // Types are added in the order JUNK, BOOSTER, BATTERY, each only if its reminder switch is
        // on.
        val temps = ArrayList<ActionType>()
        if (ConfigGetter.getConfig().junkReminderStatus) {
            temps.add(ActionType.JUNK)
        }
        if (ConfigGetter.getConfig().boosterReminderStatus) {
            temps.add(ActionType.BOOSTER)
        }
        if (ConfigGetter.getConfig().batteryReminderStatus) {
            temps.add(ActionType.BATTERY)
        }
        return temps;
    }

    /**
     * 获取上次使用时间，没有则取安装时间
     */
    fun getDaysSinceLastUse(): Long {
        val lastUseTime = ConfigGetter.getConfig().junkLastUseTime
        val installTime: Long =
            ConfigGetter.getConfig().appInstallTime
        // A lastUseTime of 0 means never used, so install time is used; e.g. 36 hours elapsed
        // becomes 1 day, because toDays truncates.
        val duration = System.currentTimeMillis() - (if (lastUseTime != 0L) lastUseTime else installTime)
        return TimeUnit.MILLISECONDS.toDays(duration)
    }
}
