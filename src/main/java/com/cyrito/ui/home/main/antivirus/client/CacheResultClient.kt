/*
 * Replays the results saved by an earlier scan as a new quick or comprehensive scan, through the
 * ScanController interface. Both scan entry points report an analytics event and then call
 * startScan. startScan reads and parses the cache file on the IO dispatcher. It reports progress
 * to the FormLoader for each entry and keeps only the high-risk entries that still apply. It then
 * calls onComplete with that list. The launched Job is kept in scanJob so cancel can stop it.
 */
package com.cyrito.ui.home.main.antivirus.client

import android.content.Context
import antivirus.RemoteConfigCache
import antivirus.VirusResultListType
import com.cyrito.data.AppInfoGetter
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.ui.home.main.antivirus.data.VirusResult
import com.lorlebex.sdk.data.AppInfo
import com.google.gson.Gson
import scan.FormLoader
import scan.ScanController
import app.measurement.StringDecoder
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CacheResultClient internal constructor(
    private val context: Context,
    private val scope: CoroutineScope,
    private val source: String?
) : ScanController {

    private var scanJob: Job? = null
    private val analytics = PhoneManagerProAnalytics.instance

    private fun startScan(listener: FormLoader) {
        listener.onStarted()
        scanJob = scope.launch {
            val data = withContext(Dispatchers.IO) {
                // Any read or parse failure becomes an empty list, so the listener still gets
                // onComplete, with no results.
                val list: ArrayList<VirusResult>? = try {
                    Gson().fromJson(
                        RemoteConfigCache.INSTANCE.cacheFile.readText(),
                        VirusResultListType().type
                    ) as ArrayList<VirusResult>?
                } catch (e: Exception) {
                    ArrayList()
                }
                // fromJson may return null, and that case also becomes an empty list.
                list ?: ArrayList()
            }
            val list = ArrayList<VirusResult>()
            // The progress index is zero-based: three cached entries report 0, 1 and 2 out of 3.
            data.forEachIndexed { index, item ->
                val info = AppInfo(item.packageName).apply {
                    apkPath = item.filePath
                    appName = item.virusName
                }
                listener.onProgress(index, data.size, info)
                // An ignored entry counts only if its package is still installed. Any other entry
                // counts only if its file still exists. Both must also be high risk.
                if (item.ignored) {
                    val result = AppInfoGetter.instance.isInstalled(context, item.packageName)
                    if (result && item.isHighRisk()) {
                        list.add(item)
                    }
                } else if (File(item.filePath).exists() && item.isHighRisk()) {
                    list.add(item)
                }
            }
            listener.onComplete(false, list)
        }
    }

    override fun startQuickScan(listener: FormLoader) {
        analytics.reportBackgroundEvent(
            /* tagName = */ StringDecoder.decodeString(""),
            /* values = */ mapOf(
                StringDecoder.decodeString("") to StringDecoder.decodeString(""),
                StringDecoder.decodeString("") to (source ?: "")
            )
        )
        startScan(listener)
    }

    override fun cancel() {
        // Before any scan has started, scanJob is null and this does nothing.
        scanJob?.cancel()
    }

    override fun startComprehensiveScan(listener: FormLoader) {
        analytics.reportBackgroundEvent(
            /* tagName = */ StringDecoder.decodeString(""),
            /* values = */ mapOf(
                StringDecoder.decodeString("") to StringDecoder.decodeString(""),
                StringDecoder.decodeString("") to (source ?: "")
            )
        )
        // Both scan kinds read the same cached list, so they give the same result.
        startScan(listener)
    }

}
