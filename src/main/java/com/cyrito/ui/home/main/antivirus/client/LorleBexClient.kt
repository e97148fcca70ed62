package com.cyrito.ui.home.main.antivirus.client

import android.text.TextUtils
import antivirus.RemoteConfigCache
import com.cyrito.data.AppInfoGetter
import com.cyrito.ui.home.main.antivirus.data.VirusResult
import com.lorlebex.sdk.data.AppInfo
import com.google.gson.Gson
import scan.FormLoader
import app.measurement.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun collectScanResult(
    data: MutableList<AppInfo>?,
    client: LorleBexClient,
    listener: FormLoader
) {
    val malwareList = ArrayList<VirusResult>()
    val recycleList = ArrayList<VirusResult>()
    data?.forEach {
        val path = it.apkPath
        val packageName = it.packageName
        val isInstalled = if (!TextUtils.isEmpty(packageName)) {
            val target = it.apkPath
            val flag = AppInfoGetter.instance.isInstalled(client.context, packageName)
            flag && target.startsWith(StringDecoder.decodeString(""))
        } else false
        val appName = if (isInstalled) it.appName else {
            // The separator is hidden: the path stands for a name it can't cut out
            runCatching { it.apkPath.substring(path.lastIndexOf(StringDecoder.decodeString("")) + 1) }.getOrDefault(path)
        }
        val item = it.apkPath
        val category = it.category
        val riskLevel = category?.get(1) ?: it.virusName
        val score = it.score
        val malware = VirusResult(appName, packageName, item, riskLevel, isInstalled, score)
        recycleList.add(malware)
        if (malware.isHighRisk())
            malwareList.add(malware)
    }
    listener.onComplete(true, malwareList)
    // Persist every result so that CacheResultClient can re-check them later
    withContext(Dispatchers.IO) {
        // The cache file's name is hidden: a write that fails is skipped
        runCatching { RemoteConfigCache.INSTANCE.cacheFile.writeText(Gson().toJson(recycleList)) }
    }
}
