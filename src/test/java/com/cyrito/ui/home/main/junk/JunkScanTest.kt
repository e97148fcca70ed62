/*
 * Exercises the two junk file scanners directly, without opening a page, against files written
 * under Robolectric's external storage directory. The path scan is given a callback that captures
 * the reported total and file list. The newer scanner is subclassed with empty publish, scanPath
 * and reset hooks, so only the batch returned by scanCacheLow and its results list are observed.
 * runBlocking lets each test call the suspending scans.
 */
package com.cyrito.ui.home.main.junk

import android.os.Environment
import org.robolectric.RuntimeEnvironment
import app.scan.ScanBatch
import com.cyrito.ui.home.main.newjunk.adapter.data.JunkHeaderID
import com.cyrito.ui.home.main.newjunk.task.NewJunkFileSearchTask
import com.cyrito.utils.scanfiles.FileScanTask
import com.cyrito.utils.scanfiles.FileType
import com.cyrito.utils.scanfiles.ScanFile
import junk.scan.JunkFileItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class JunkScanTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Creates the parent folders and writes size zero bytes, so the file's length equals size; a
     * size of 0 gives an empty file.
     */
    private fun place(path: String, size: Int): File {
        val file = File(Environment.getExternalStorageDirectory(), path)
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(size))
        return file
    }

    // A scan by path walks every folder below it and lists each file (not the folders) with its size.
    @Test
    fun scanByPathListsEachFileBelowTheFolderWithItsSize() = runBlocking {
        place("Android/data/a/cache/one.tmp", 1200)
        place("Android/data/b/two.log", 300)
        File(Environment.getExternalStorageDirectory(), "empty/dir").mkdirs()
        // The value -1 shows whether the callback never ran, since any real total is at least 0.
        var total = -1L
        var found: List<ScanFile> = emptyList()
        FileScanTask.instance.scan(context, FileType.BY_PATH, Environment.getExternalStorageDirectory().path) { size, files ->
            total = size
            found = files
        }
        // 1200 + 300 = 1500; the empty folder adds nothing and does not appear in the list.
        assertEquals(1500L, total)
        assertEquals(mapOf("one.tmp" to 1200L, "two.log" to 300L), found.associate { it.name to it.size })

        // A blank path must make the scan throw, and runCatching turns that exception into a
        // failed Result.
        val blank = runCatching { FileScanTask.instance.scan(context, FileType.BY_PATH, " ") }
        assertTrue(blank.isFailure)
    }

    // The new page's groups leave empty files out, and each listed file carries its group.
    @Test
    fun newJunkGroupsLeaveEmptyFilesOut() = runBlocking {
        place("Download/old.tmp", 700)
        place("Download/empty.tmp", 0)
        // The empty overrides keep the scan from publishing anywhere, so the test sees only the
        // return value and task.results.
        val task = object : NewJunkFileSearchTask() {
            override suspend fun scanPath(path: String) {}
            override fun publishCache(size: Long, files: List<JunkFileItem>) {}
            override fun publishApk(size: Long, files: List<JunkFileItem>) {}
            override fun publishLog(size: Long, files: List<JunkFileItem>) {}
            override fun publishTemp(size: Long, files: List<JunkFileItem>) {}
            override fun publishAll(it: List<JunkFileItem>) {}
            override fun reset() {}
        }
        val batch = task.scanCacheLow(context, ScanBatch(JunkHeaderID.CACHE.id))
        // Only old.tmp counts at 700 bytes; the zero-byte empty.tmp is left out of both the total
        // and the list.
        assertEquals(700L, batch.totalBytes)
        assertEquals(listOf("old.tmp"), batch.files.map { it.file.name })
        assertEquals(JunkHeaderID.CACHE.id, batch.files.single().headerId)
        // The task's results list must hold exactly the items the batch returned.
        assertEquals(batch.files, task.results)
    }
}
