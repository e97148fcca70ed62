package com.cyrito.ui.home.main.appprocess

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.runningprocess.RunningAppInfo

object RunningApps {
    /**
     * Installed non-system apps, other than this one, that are not stopped.
     *
     * @param context Context used to query the package manager.
     * @return Info for each matching app whose icon and label could be loaded.
     */
    fun queryRunningApps(context: Context): List<RunningAppInfo> {
        val pm = context.packageManager
        return pm.getInstalledPackages(PackageManager.GET_META_DATA)
            .asSequence()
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
                    null
                }
            }
            .toList()
    }
}
