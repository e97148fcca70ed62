/*
 * Fills a running-apps view model with a memory figure and a list of user apps. The suspend
 * function first computes used and total memory on the Default dispatcher and posts them as a
 * FloatPoint. It then lists installed packages on the IO dispatcher, keeps the ones that qualify
 * and posts that list. The extension function starts this work in the view model's coroutine
 * scope.
 */
package com.cyrito.ui.home.main.appprocess

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.measurement.StringDecoder
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.runningprocess.FloatPoint
import app.runningprocess.RunningAppInfo
import app.runningprocess.RunningAppViewModel

suspend fun loadRunningApps(viewModel: RunningAppViewModel, context: Context) {
    viewModel.infoData.postValue(withContext(Dispatchers.Default) {
        val am = context?.getSystemService(StringDecoder.decodeInAppString("")) as ActivityManager?
        val memInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
        // If the service is missing or the call throws, memInfo keeps its zero fields, so both
        // posted values are 0.
        try {
            am?.getMemoryInfo(memInfo)
        } catch (ignored: Exception) {
        }
        // Used memory is total minus available; for example, a total of 8,000,000,000 and
        // 3,000,000,000 available give 5,000,000,000. Both byte counts are then divided by
        // APP_LIMIT cubed.
        FloatPoint(
            (memInfo.totalMem - memInfo.availMem).toFloat() /
                Math.pow(RunningAppViewModel.APP_LIMIT.toDouble(), 3.0).toFloat(),
            (memInfo.totalMem.toFloat()) / Math.pow(RunningAppViewModel.APP_LIMIT.toDouble(), 3.0).toFloat()
        )
    })
    viewModel.appsData.postValue(withContext(Dispatchers.IO) {
        val pm = context.packageManager
        val list = pm.getInstalledPackages(PackageManager.GET_META_DATA)
        // The filters drop this app, packages flagged as system and packages flagged as stopped;
        // each masked flag is either 0 or positive, so <= 0 means the flag is clear.
        list.asSequence()
            .filter { p -> context.packageName != p.packageName }
            .filter { p -> p.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM <= 0 }
            .filter { p -> p.applicationInfo!!.flags.and(ApplicationInfo.FLAG_STOPPED) <= 0 }
            .mapNotNull { app ->
                val appName = app.applicationInfo!!.packageName
                try {
                    RunningAppInfo(
                        app.applicationInfo!!.loadIcon(pm),
                        app.applicationInfo!!.loadLabel(pm),
                        appName
                    )
                } catch (ignored: Exception) {
                    // An app whose icon or label fails to load is left out instead of ending the
                    // whole query.
                    null
                }
            }
            .toList()
    })
}

/** Loads the memory figures and the running apps into the view model, in its scope. */
fun RunningAppViewModel.loadRunningApps(context: Context) {
    // The work is cancelled when the view model's scope ends.
    viewModelScope.launch { loadRunningApps(this@loadRunningApps, context) }
}
