/*
 * Measures per-package cache bytes through the storage stats service, gated by an app-op
 * permission check. getCacheSize first calls hasUsagePermission, then lets AppInfoGetter walk the
 * packages, calling getPackageCacheBytes for each one, adding its bytes to a running total and
 * reporting it through emit.
 */
package com.cyrito.utils

import android.app.AppOpsManager
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import com.cyrito.data.AppInfoGetter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.measurement.StringDecoder

object UsagePermissionUtils {

    @JvmStatic
    fun getPackageCacheBytes(manager: StorageStatsManager, pkg: String): Long {
        // A failed query returns 0, so one unreadable package adds nothing to the sum instead of
        // ending the scan.
        return try {
            val stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle())
            // From Android 12 (S) the external cache figure is returned; earlier releases fall
            // back to the deprecated cacheBytes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                stats.externalCacheBytes
            } else {
                @Suppress("DEPRECATION")
                stats.cacheBytes
            }
        } catch (_: Exception) {
            0L
        }
    }

    @JvmStatic
    fun hasUsagePermission(context: Context): Boolean {
        // Below Android 11 (R) no app-op check is made and access counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return true
        val appOps = context.getSystemService(StringDecoder.decodeString("")) as AppOpsManager? ?: return false
        val result = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                appOps.unsafeCheckOpNoThrow(StringDecoder.decodeString(""), Process.myUid(), context.packageName)
            } else {
                @Suppress("DEPRECATION")
                appOps.checkOpNoThrow(StringDecoder.decodeString(""), Process.myUid(), context.packageName)
            }
        } catch (_: Exception) {
            -1
        }
        // Only MODE_ALLOWED counts; every other mode, and the -1 from a thrown check, means no
        // permission.
        return result == AppOpsManager.MODE_ALLOWED
    }

    suspend fun getCacheSize(context: Context, emit: suspend (String, Long) -> Unit): Long = withContext(Dispatchers.IO) {
        // Without permission no package is scanned, emit is never called and the result is 0.
        if (!hasUsagePermission(context)) {
            return@withContext 0L
        }

        var totalBytes = 0L
        val storageManager = context.getSystemService(StringDecoder.decodeString("")) as StorageStatsManager

        AppInfoGetter.instance.scanAllPackages(context) { app ->
            val bytes = getPackageCacheBytes(storageManager, app)
            totalBytes += bytes
            emit(app, bytes)
        }

        totalBytes
    }
}
