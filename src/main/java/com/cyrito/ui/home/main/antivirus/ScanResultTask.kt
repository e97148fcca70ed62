/*
 * Suspends while the page's scan client runs a comprehensive scan when withAd is true, or a quick
 * scan otherwise, and resumes through ScanResultCallback. Both branches report an event and call
 * onScanStart with withAd before the scan starts.
 */
package com.cyrito.ui.home.main.antivirus

import C.luJu_2
import com.cyrito.event.PhoneManagerProAnalytics
import kotlinx.coroutines.suspendCancellableCoroutine
import scanner.ScanResultCallback
import kotlin.coroutines.resume

internal suspend fun AntiVirusPage.scanResultTask(withAd: Boolean): ArrayList<*>? =
    if (withAd) {
        suspendCancellableCoroutine { continuation ->
            PhoneManagerProAnalytics.instance.reportInEvent(
                luJu_2.xQ(""), eventParams(
                    luJu_2.xQ("")
                )
            )
            onScanStart(true)
            // 如果client为null，直接结束协程返回
            scanClient?.startComprehensiveScan(ScanResultCallback(this, continuation)) ?: run {
                // With no client, no callback is created, so without this resume the coroutine
                // would never resume.
                continuation.resume(null)
            }
        }
    } else {
        suspendCancellableCoroutine { continuation ->
            PhoneManagerProAnalytics.instance.reportInEvent(
                luJu_2.xQ(""), eventParams(
                    luJu_2.xQ("")
                )
            )
            onScanStart(false)
            // 如果client为null，直接结束协程返回
            scanClient?.startQuickScan(ScanResultCallback(this, continuation)) ?: run {
                continuation.resume(null)
            }
        }
    }
