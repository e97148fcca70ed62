/*
 * Finds junk in four groups (app caches, APK files, temporary files and logs) and passes each
 * group to abstract publish callbacks that a subclass implements. scan is the entry point: it
 * calls reset, runs the four group scans concurrently on the IO dispatcher, then awaits them in a
 * fixed order and publishes each on the main thread. Each group scan stores its total size and
 * files in a ScanBatch and also appends the files to the shared results list.
 */
package com.cyrito.ui.home.main.newjunk.task

import android.content.Context
import android.os.Build
import strings.Strings
import app.scan.ScanBatch
import com.cyrito.ui.home.main.newjunk.adapter.data.JunkHeaderID
import com.cyrito.utils.UsagePermissionUtils
import com.cyrito.utils.scanfiles.FileScanTask
import com.cyrito.utils.scanfiles.FileType
import com.cyrito.utils.scanfiles.ScanFile
import junk.scan.JunkFileItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File

abstract class NewJunkFileSearchTask(  ) {

    /**
     * Filled by all four group scans, which run in parallel coroutines; publishAll receives it
     * whole at the end.
     */
    val results = ArrayList<JunkFileItem>()

     /**
      * Reads per-package cache sizes through UsagePermissionUtils instead of walking storage. Each
      * reported package goes to scanPath and becomes a ScanFile holding only the package name and
      * its cache size, and the returned sum becomes totalBytes.
      */
     suspend fun scanCacheHigh(context: Context, batch: ScanBatch): ScanBatch {

        val cacheFiles = mutableListOf<ScanFile>()

        batch.totalBytes = UsagePermissionUtils.getCacheSize(context) { packName, cacheSize ->
            scanPath(packName)
            cacheFiles.add(
                ScanFile(
                    "",
                    "",
                    "",
                    packName,
                    cacheSize,
                    0L,
                )
            )
        }
        // This runs after getCacheSize returns, so the batch gets every package the callback
        // added.
        batch.setFiles(cacheFiles)
        results += batch.files

        return batch
    }

    /**
     * Walks a cache folder under the external storage root; the batch's size and files come from
     * the scanner's onScanDone callback.
     */
    suspend fun scanCacheLow( context: Context, batch: ScanBatch): ScanBatch {
        val cacheParentFile = File(android.os.Environment.getExternalStorageDirectory(), Strings.decodeString(""))
        val scanPath = File(cacheParentFile, Strings.decodeString("")).absolutePath

        FileScanTask.instance.scan(
            context, FileType.CACHE, scanPath,
            onScanPath = {

                scanPath(it)

            },
            onScanDone = { totalSize, files ->
                batch.totalBytes = totalSize
                batch.setFiles(files)
                results += batch.files
            }
        )

        return batch
    }

    /**
     * scanApk and scanLog follow this same pattern, each with its own FileType and header id.
     */
    suspend fun scanTemp(context: Context): ScanBatch {
        val scanType = FileType.TEMP
        val batch = ScanBatch(JunkHeaderID.TEMP.id)
        FileScanTask.instance.scan(context,
            scanType,
            onScanPath = ::scanPath,
            onScanDone = { totalSize, files ->
                batch.totalBytes = totalSize
                batch.setFiles(files)
                results += batch.files
            }
        )

        return batch
    }

    suspend fun scanApk(context: Context): ScanBatch {
        val scanType = FileType.APK
        val batch = ScanBatch(JunkHeaderID.APK.id)
        FileScanTask.instance.scan(
            context,
            scanType,
            onScanPath = ::scanPath,
            onScanDone = { totalSize, files ->
                batch.totalBytes = totalSize
                batch.setFiles(files)

                results += batch.files
            }
        )
        return batch
    }

    suspend fun scanLog(context: Context): ScanBatch {
        val scanType = FileType.LOG
        val batch = ScanBatch(JunkHeaderID.LOG.id)
        FileScanTask.instance.scan(context,
            scanType,
            onScanPath = ::scanPath,
            onScanDone = { totalSize, files ->
                batch.totalBytes = totalSize
                batch.setFiles(files)

                results += batch.files
            }
        )
        return batch
    }

    // All scans run in parallel; their results are published one after another on the main thread.
    suspend fun scan(context: Context) {
        withContext(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                reset()
            }

            val cache = async {
                val cacheBatch = ScanBatch(JunkHeaderID.CACHE.id)

                // Android 11 (API 30) and newer use per-package cache sizes; older versions scan
                // the folder on disk.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    scanCacheHigh(context, cacheBatch)
                } else {
                    scanCacheLow(context, cacheBatch)
                }
            }
            val apk = async { scanApk(context) }
            val temp = async { scanTemp(context) }
            val log = async { scanLog(context) }

            // Because of the fixed await order, a group that finishes early still waits for the
            // groups before it. Each publish also comes at least a second after its await, so four
            // groups that finish together take about four seconds to show.
            cache.await().let {
                delay(1000L)
                withContext(Dispatchers.Main){
                publishCache(it.totalBytes, it.files)
            }}

            apk.await().let {
                delay(1000L)
                withContext(Dispatchers.Main) {
                    publishApk(it.totalBytes, it.files)
                }
            }

            temp.await().let {
                delay(1000L)
                withContext(Dispatchers.Main) {
                    publishTemp(it.totalBytes, it.files)
                }
            }

            log.await().let {
                delay(1000L)
                withContext(Dispatchers.Main)
                {
                    publishLog(it.totalBytes, it.files)
                }
            }

            // This runs only after all four groups are published.
            withContext(Dispatchers.Main) {
                publishAll(results)
            }
        }
    }

    /**
     * Receives each package name from the cache-size lookup, or whatever FileScanTask passes to
     * onScanPath.
     */
    abstract suspend fun scanPath(path:String)

    /**
     * Each publish method gets one group's total bytes and files and is called on the main thread.
     */
    abstract   fun publishCache(size:Long,files:List<JunkFileItem>)

    abstract  fun publishApk(size:Long,files:List<JunkFileItem>)

    abstract  fun publishLog(size:Long,files:List<JunkFileItem>)

    abstract  fun publishTemp(size:Long,files:List<JunkFileItem>)

    abstract  fun publishAll(it:List<JunkFileItem>)

    /**
     * Called on the main thread before any group scan starts.
     */
    abstract fun reset()

}
