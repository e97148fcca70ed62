/*
 * Queries the package manager for installed apps: whether one exists, its label and icon, and
 * lists of package names. Every listing method goes through performScan. It runs on the IO
 * dispatcher, skips one name equal to a decoded constant, optionally skips system apps, and passes
 * each remaining name to a suspend callback. get gathers those names into a list in the order the
 * package manager reports them. A lazily chosen random day is kept in a mutable field of the
 * instance.
 */
package com.cyrito.data

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import app.measurement.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.random.Random

/**
 * Reads installed package information via PackageManager.
 */
class AppInfoGetter {
    /**
     * The value -1 means no day has been picked yet. getRandomDay replaces it on the first call.
     */
    @JvmField
    var randomValue = -1

    /** Returns false only when looking up the package throws. */
    suspend fun isInstalled(context: Context?, packageName: String): Boolean =
        withContext(Dispatchers.IO) {
            try {
                context?.packageManager?.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                true
            } catch (e: Exception) {
                false
            }
        }

    /**
     * Lookup failures, such as an unknown package, return null instead of propagating.
     */
    fun getAppLabel(context: Context?, packageName: String): String? =
        try {
            val info = context?.packageManager?.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            "${info?.loadLabel(context!!.packageManager)}"
        } catch (e: Exception) {
            null
        }

    fun getAppIcon(context: Context?, packageName: String): Drawable? =
        try {
            val info = context?.packageManager?.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            info?.loadIcon(context!!.packageManager)
        } catch (e: Exception) {
            null
        }

    /**
     * This includes system apps, unlike scanInstalledPackages.
     */
    suspend fun scanAllPackages(context: Context?, callback: suspend (String) -> Unit) {
        performScan(
            context,
            false,
            callback
        )
    }

    /**
     * The list is filled by the callback and returned only after the whole scan finishes. A null
     * context gives an empty list.
     */
    suspend fun get(context: Context?, skipSystemApps: Boolean): List<String> {
        val packages = mutableListOf<String>()
        performScan(
            context,
            skipSystemApps
        ) { packages.add(it) }
        return packages
    }

    suspend fun scanInstalledPackages(context: Context?, callback: suspend (String) -> Unit) {
        performScan(context, true, callback)
    }

    fun getRandomDay(): Int {
        // The upper bound is exclusive, so the day lies in 12..30 and is never 31.
        if (randomValue == -1) randomValue = Random.nextInt(12, 31)
        return randomValue
    }

    private suspend fun performScan(
        context: Context?,
        skipSystemApps: Boolean,
        callback: suspend (String) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            // A null context ends the scan without any callbacks.
            if (context == null) return@withContext null
            val pm = context.applicationContext.packageManager
            pm.getInstalledPackages(PackageManager.GET_META_DATA)
                .asSequence()
                .mapNotNull { info ->
                    val name = info.packageName
                    if (name == StringDecoder.decodeString("")) null
                    else if (skipSystemApps && (info.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) != 0) null
                    else name
                }
                .forEach { callback(it) }
            context
        }
    }

    /**
     * Callers of instance all share one object, and with it one randomValue.
     */
    companion object {
        @JvmField
        val instance: AppInfoGetter = Holder.instance
    }

    object Holder {
        @JvmField
        val instance = AppInfoGetter()
    }
}
