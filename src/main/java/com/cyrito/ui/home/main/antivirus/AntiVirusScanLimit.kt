/*
 * Tracks how many antivirus scans were run today in the shared config. calcScanCount first clears
 * the stored count if the last scan was not today, then returns it. saveScanCount uses that
 * result, storing the count plus one and the current time as the last-use time. limit, installTime
 * and unit are read once, when the object is built.
 */
package com.cyrito.ui.home.main.antivirus

import android.text.format.DateUtils
import antivirus.RemoteConfigCache
import app.measurement.StringDecoder
import app.reminders.AppReminderState
import config.CacheSettings
import com.cyrito.data.ConfigGetter
import java.util.concurrent.TimeUnit

/**
 * 检测次数校验
 */
class AntiVirusScanLimit {

    val limitConfig: CacheSettings = RemoteConfigCache.INSTANCE.settings
    val limit: Long = limitConfig.limit.toLong()
    val installTime: Long = reminderConfig().appInstallTime
    val unit: TimeUnit = TimeUnit.MINUTES

    fun saveScanCount() {
        val reuseWindowTime = System.currentTimeMillis()
        // Going through calcScanCount makes a new day start from zero: if the last scan was
        // yesterday with 5 stored, the count resets to 0 and 1 is saved.
        val scanCount = calcScanCount() + 1
        ConfigGetter.putConfig {
            setAntivirusTimes(scanCount)
            setAntivirusLastUseTime(reuseWindowTime)
        }
    }

    /**
     * 查杀次数
     */
    fun calcScanCount(): Int {
        // 上次扫描是否是今天的.
        val isTody = DateUtils.isToday(reminderConfig().antivirusLastUseTime)
        // DateUtils.isToday compares against the device's local date; a last-use time of 0, from
        // before any scan, is not today, so it also resets.
        if (!isTody) {
            ConfigGetter.putConfig {
                setAntivirusTimes(0)
            }
        }
        // Read through reminderConfig again after any reset, rather than reusing the earlier
        // config object.
        val antivirusTimes = reminderConfig().antivirusTimes
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
        return antivirusTimes
    }

    fun reminderConfig(): AppReminderState {
        return ConfigGetter.getConfig()
    }
}
