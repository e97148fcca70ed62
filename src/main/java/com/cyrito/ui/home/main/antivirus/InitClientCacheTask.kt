/*
 * After a 2 s pause, sets the page's scanClient. It picks a CacheResultClient carrying the
 * choice's tag when the scan limits call for cached results, and a live LorleBexClient otherwise.
 * It then refreshes page state on the main thread. The decision reads installTime, limitConfig and
 * reminderConfig from scanLimit.
 */
package com.cyrito.ui.home.main.antivirus

import C.luJu_2
import android.text.format.DateUtils
import androidx.lifecycle.lifecycleScope
import com.cyrito.ui.home.main.antivirus.client.CacheResultClient
import com.cyrito.ui.home.main.antivirus.client.LorleBexClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import scanner.ClientChoice

// 根据扫描次数限制选择缓存结果客户端或实时扫描客户端
internal suspend fun AntiVirusPage.initClientCacheTask() {
    delay(2000)

    fun lastUseTime() = scanLimit.installTime

    // Whether installTime falls on today chooses between the two rule sets below.
    val today = DateUtils.isToday(lastUseTime())
    val choice: ClientChoice = if (today) {
        // 当天之内加载过
        if (System.currentTimeMillis() - scanLimit.installTime <= scanLimit.unit.toMillis(scanLimit.limitConfig.timestamp)) {
            // Inside limitConfig.timestamp units of installTime, it scans live with no tag; for
            // example, timestamp 30 with a minutes unit gives a 1,800,000 ms window.
            ClientChoice(false, null)
        } else {
            // Once past that window, it switches to cache only when calcScanCount has reached
            // limitConfig.count.
            ClientChoice(
                scanLimit.calcScanCount() >= scanLimit.limitConfig.count,
                luJu_2.xQ("")
            )
        }
    } else {
        // On an earlier day, it always uses the cache if the last antivirus use is within expiry
        // units; otherwise it compares calcScanCount against limit.
        scanLimit.limitConfig.let { adConfig ->
            if (System.currentTimeMillis() - scanLimit.reminderConfig().antivirusLastUseTime < scanLimit.unit.toMillis(adConfig.expiry)) {
                // 当天之前加载过，且上次使用在间隔之内
                ClientChoice(
                    true,
                    luJu_2.xQ("")
                )
            } else {
                // 当天之前加载过，且上次使用在间隔之外
                ClientChoice(
                    scanLimit.calcScanCount() >= adConfig.limit,
                    luJu_2.xQ("")
                )
            }
        }
    }

    scanClient = choice.useCache.let {
        if (it) CacheResultClient(
            applicationContext,
            this@initClientCacheTask.lifecycleScope,
            choice.tag
        )
        else LorleBexClient(applicationContext, this@initClientCacheTask.lifecycleScope)
    }
    // Runs on Main because initClientTask runs this function on the IO dispatcher.
    withContext(Dispatchers.Main) { initClientDelayedTask() }
}
