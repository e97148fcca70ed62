/*
 * Runs a junk scan of cache, temp and log files and reports each category through the abstract
 * callbacks on the main thread. scan reads a stored junk size and starts three concurrent tasks.
 * When scanning is true, each task returns a fixed share of that size without touching storage.
 * Otherwise they call FileScanTask or UsagePermissionUtils, and the FileScanTask paths add found
 * files to junkFiles. Results are awaited as cache, then temp, then log, each followed by a
 * one-second delay and its callback, and showResults gets junkFiles last.
 */
package com.cyrito.ui.home.main.junk.task

import scan.ScanResult
import android.content.Context
import android.os.Build
import android.os.Environment
import com.cyrito.data.AppData
import com.cyrito.utils.UsagePermissionUtils
import com.cyrito.utils.scanfiles.FileScanTask
import com.cyrito.utils.scanfiles.FileType
import com.cyrito.utils.scanfiles.ScanFile
import app.measurement.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File

// 垃圾扫描类
abstract class JunkTask {


    /**
     * 加载页面进行假扫描数据和扫描结果
     */
    suspend fun scan(context: Context, scanning: Boolean) {
        // 进入扫描
        withContext(Dispatchers.IO) {
            // In the scanning branch this total is split 80/15/5 across cache, temp and log, so a
            // stored 1000 yields 800, 150 and 50.
            val time = AppData.instance.junkSize.get()
            withContext(Dispatchers.Main) {
                // Runs on Main before any of the three tasks is launched.
                onScanFinished()
            }
            val cache = async {
                    val result = ScanResult()

                    if (scanning) {
                        result.size = (time * .8).toLong()
                    } else {
                        when {
                            // On Android 11 (R) and above the cache size comes from
                            // UsagePermissionUtils; below it, a FileScanTask walk of an
                            // external-storage path supplies size and files.
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                                scanCacheHigh(context, result)
                            }

                            else -> {
                                scanCacheLow(context, result)
                            }
                        }
                    }

                    result
            }

            // 扫描temp文件
            val temp = async {
                    scanTemp(context, time, scanning)
            }
            // 扫描log文件
            val log = async {
                    scanLog(context, time, scanning)
            }

            // Temp and log keep running during the cache wait and delay, so their awaits may
            // return at once.
            val cacheResult = cache.await()
            delay(1000)
            withContext(Dispatchers.Main) {
                onCacheScanned(cacheResult.size, cacheResult.files)
            }
            val tmpResult = temp.await()
            delay(1000)
            withContext(Dispatchers.Main) {
                onTempScanned(tmpResult.size, tmpResult.files)
            }
            val logResult = log.await()
            delay(1000)
            withContext(Dispatchers.Main) {
                onLogScanned(logResult.size, logResult.files)
            }

            withContext(Dispatchers.Main) {
                // Only files added by the FileScanTask callbacks are here, so the scanning branch
                // and the R+ cache path contribute none.
                showResults(junkFiles)
            }
        }
    }


    /**
     * 缓存扫描
     */
     suspend fun scanCacheHigh(context: Context, result: ScanResult,): ScanResult {
        // The second lambda argument is ignored; only the path goes to measureSize, and
        // result.files keeps ScanResult's default.
        result.size = UsagePermissionUtils.getCacheSize(context) { filePath, _ ->
            measureSize(filePath)
        }
        return result
    }

    /**
     * 缓存扫描
     */
    suspend fun scanCacheLow(context: Context, result: ScanResult,): ScanResult {
        FileScanTask.instance.scan(
            context,
            FileType.CACHE,
            File(File(Environment.getExternalStorageDirectory(),
                StringDecoder.decodeString("")),
            StringDecoder.decodeString("")).absolutePath,

            {measureSize(it)},
        ) {  e, data ->
            // 扫描到的垃圾
            result.size = e
            // The callback's first argument becomes the size and the second the file list; the
            // passed-in result is changed in place and returned.
            result.files = data
            junkFiles.addAll(data)
        }
        return result
    }

    /**
     * 垃圾列表
     */
    val junkFiles = ArrayList<ScanFile>()







    abstract fun onScanFinished()

    abstract fun onCacheScanned(size: Long, files: List<ScanFile>)
    abstract fun onTempScanned(size: Long, files: List<ScanFile>)
    abstract fun onLogScanned(size: Long, files: List<ScanFile>)

    /**
     * 当获取到文件的总大小时
     */
    abstract fun showResults(files: MutableList<ScanFile>)

    /**
     * Called with each path as the scanners visit it, letting subclasses show progress.
     */
    abstract suspend fun measureSize(filePath: String)

    suspend fun scanLog(
        context: Context,
        monomer: Long,
        scanning: Boolean
    ): ScanResult {
        val result = ScanResult()
        if (scanning) {
            // 5% truncated toward zero by toLong, so a monomer of 999 gives 49.
            result.size = (monomer *.05).toLong()
        } else {
            FileScanTask.instance.scan(
                context,
                FileType.LOG,
                onScanPath = {
                    measureSize(it)
                },
            ) { e, data ->
                // 扫描到的垃圾
                result.size = e
                result.files = data
                junkFiles.addAll(data)
            }
        }
        return result
    }

    suspend fun scanTemp(
        context: Context,
        monomer: Long,
        scanning: Boolean
    ): ScanResult {
        val result = ScanResult()
        if (scanning) {
            // 15% truncated by toLong, so a monomer of 1000 gives 150.
            result.size = (monomer *.15).toLong()
        } else {
            FileScanTask.instance.scan(
                context,
                FileType.TEMP,
                onScanPath = {
                    measureSize(it)
                },
            ) { e, data ->
                // 扫描到的垃圾
                result.size = e
                result.files = data
                junkFiles.addAll(data)
            }
        }

        return result
    }
}
