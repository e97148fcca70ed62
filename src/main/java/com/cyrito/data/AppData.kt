package com.cyrito.data

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.cyrito.CyriToManagerPro
import java.util.concurrent.atomic.AtomicLong
import scheduler.Scheduler

/** What the app's pages share while it runs: the last junk size found and the rate-us count. */
class AppData {
    // Times a cleaning result was shown since the rate-us popup last came up
    @JvmField
    var rateCount = 0

    // Bytes of junk that the last scan found
    @JvmField
    val junkSize = AtomicLong()

    fun junkSize(): Long = junkSize.get()

    // Battery level in percent
    fun batteryLevel(): Int =
        (CyriToManagerPro.HOLDER.application.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

    // Battery temperature in degrees Celsius, from the last battery broadcast
    fun batteryTemperature(): Float =
        (CyriToManagerPro.HOLDER.application.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f

    // Share of the memory in use, in percent
    fun memoryUsage(): Int {
        val info = ActivityManager.MemoryInfo()
        (CyriToManagerPro.HOLDER.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return if (info.totalMem == 0L) 0 else ((info.totalMem - info.availMem) * 100 / info.totalMem).toInt()
    }

    // The last results the result page showed: -1 once shown
    @JvmField
    var cleanerResultTime = 0L

    @JvmField
    var garbageTime = 0L

    @JvmField
    var accelerationResultValue = 0

    // A job has ended and its result was shown: the junk it found is gone and the result counts towards rate-us
    fun reset() {
        junkSize.set(0)
        rateCount++
    }

    // The app's stored settings and usage state
    fun getConfig() = ConfigGetter.getConfig()

    // The toolbar notification shows the data again
    fun refresh() = Scheduler.INSTANCE.refresh()

    companion object {
        @JvmField
        val instance = AppData()
    }
}
