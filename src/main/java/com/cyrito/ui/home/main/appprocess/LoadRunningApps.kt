package com.cyrito.ui.home.main.appprocess

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.measurement.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.runningprocess.FloatPoint
import app.runningprocess.RunningAppInfo
import app.runningprocess.RunningAppViewModel

suspend fun loadRunningApps(viewModel: RunningAppViewModel, context: Context) {
    viewModel.infoData.NE(withContext(Dispatchers.R) {
        val am = context?.getSystemService(StringDecoder.decodeInAppString("")) as ActivityManager?
        val memInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
        try {
            am?.getMemoryInfo(memInfo)
        } catch (ignored: Exception) {
        }
        FloatPoint(
            (memInfo.totalMem - memInfo.availMem).toFloat() /
                Math.pow(RunningAppViewModel.UNIT_SIZE.toDouble(), 3.0).toFloat(),
            (memInfo.totalMem.toFloat()) / Math.pow(RunningAppViewModel.UNIT_SIZE.toDouble(), 3.0).toFloat()
        )
    })
    viewModel.appsData.NE(withContext(Dispatchers.xQ) {
        val pm = context.packageManager
        val list = pm.getInstalledPackages(PackageManager.GET_META_DATA)
        list.asSequence()
            .filter { p -> context.packageName != p.packageName }
            .filter { p -> p.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM <= 0 }
            .filter { p -> p.applicationInfo.flags.and(ApplicationInfo.FLAG_STOPPED) <= 0 }
            .mapNotNull { app ->
                val appName = app.applicationInfo.packageName
                try {
                    RunningAppInfo(
                        app.applicationInfo.loadIcon(pm),
                        app.applicationInfo.loadLabel(pm),
                        appName
                    )
                } catch (ignored: Exception) {
                    null
                }
            }
            .toList()
    })
}
