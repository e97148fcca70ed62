/*
 * Scans the media store on the IO dispatcher for files of at least 5 MiB and sorts them into the
 * shared FileSearchTask's four per-type lists and summaries. Each run resets those lists, totals
 * and flags, classifies each cursor row by mime type prefix, then sorts every list. The result
 * lists every group summary, with the items of the first non-empty group right after its own
 * summary.
 */
package com.cyrito.ui.home.more.largefile.task

import android.content.Context
import android.provider.MediaStore
import com.cyrito.ui.home.more.largefile.data.LargeFilesType
import kotlinx.coroutines.withContext
import largefiles.LargeFileItem
import app.measurement.StringDecoder
import kotlinx.coroutines.Dispatchers

class FileSearch {
    suspend fun start(context: Context): List<Any> = withContext(Dispatchers.IO) {
        val task = FileSearchTask.INSTANCE
        task.searching = false
        // Snapshot for the cursor loop: setting searching to true on the task increments
        // stopCount, which ends this scan after the current row.
        val stopCount = task.stopCount
        task.totalBytes = 0L
        task.itemsByType.entries.iterator().forEach { it.value.clear() }
        task.summariesByType.entries.iterator().forEach {
            val group = it.value
            group.totalSize = 0
            group.checked = false
            group.selectedSize = 0
        }

        // Three mime prefixes are checked in order and the first match wins, while anything else
        // counts as OTHER. The !! lookups rely on FileSearchTask's init putting all four types
        // into both maps.
        val addFile: (String, String, String, Long, Long) -> Unit = { fileName, path, mimeType, size, modified ->
            var type = LargeFilesType.OTHER
            if (mimeType.startsWith(StringDecoder.decodeString(""), false)) {
                type = LargeFilesType.PRIMARY
            } else if (mimeType.startsWith(StringDecoder.decodeString(""), false)) {
                type = LargeFilesType.SECONDARY
            } else if (mimeType.startsWith(StringDecoder.decodeString(""), false)) {
                type = LargeFilesType.TERTIARY
            }
            val item = LargeFileItem(path, fileName, size, modified, type)
            task.totalBytes += size
            task.summariesByType[type]!!.totalSize += size
            task.itemsByType[type]!!.add(item)
        }

        val fileUri = MediaStore.Files.getContentUri(StringDecoder.decodeString(""))
        val projection = arrayOf(
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString("")
        )
        val selectionArgs = arrayOf(
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString("")
        )
        // Each selection argument gets one fragment pair, with a separator between pairs, so nine
        // arguments give nine pairs and eight separators.
        val builder = StringBuilder()
        for (i in selectionArgs.indices) {
            builder.append(StringDecoder.decodeString(""))
            builder.append(StringDecoder.decodeString(""))
            if (i < selectionArgs.size - 1) {
                builder.append(StringDecoder.decodeString(""))
            }
        }

        // An exception from the query or from a missing column is swallowed, so the lists keep
        // whatever rows were added before it.
        runCatching {
            val cursor = context.contentResolver.query(fileUri, projection, builder.toString(), selectionArgs, null)
            cursor?.use {
                while (it.moveToNext() && task.stopCount == stopCount) {
                    val path = it.getString(it.getColumnIndexOrThrow(StringDecoder.decodeString("")))
                    // If the separator is absent, lastIndexOf gives -1 and the name is the whole
                    // path.
                    val name = path.substring(path.lastIndexOf(StringDecoder.decodeString("")) + 1)
                    val mimeType = it.getString(it.getColumnIndexOrThrow(StringDecoder.decodeString("")))
                    val size = it.getLong(it.getColumnIndexOrThrow(StringDecoder.decodeString("")))
                    val modified = it.getLong(it.getColumnIndexOrThrow(StringDecoder.decodeString(""))) * 1000
                    // only files of at least 5 MiB are listed
                    if (size >= 5 * 1024 * 1024) {
                        addFile(name, path, mimeType, size, modified)
                    }
                }
            }
        }

        task.sort(task.itemsByType[LargeFilesType.PRIMARY])
        task.sort(task.itemsByType[LargeFilesType.SECONDARY])
        task.sort(task.itemsByType[LargeFilesType.TERTIARY])
        task.sort(task.itemsByType[LargeFilesType.OTHER])
        // every group is listed; the first non-empty one is checked and followed by its items
        val files = mutableListOf<Any>()
        // Map order is PRIMARY, SECONDARY, TERTIARY, OTHER. If only SECONDARY and OTHER hold
        // files, the result is the four summaries with SECONDARY's items after its summary. With
        // no files at all, the result is empty.
        val firstEntry = task.itemsByType.entries.firstOrNull { it.value?.isNotEmpty() == true }
        if (firstEntry != null) {
            task.summariesByType.entries.forEach {
                files.add(it.value)
                if (firstEntry.key == it.key) {
                    it.value.checked = true
                    files.addAll(firstEntry.value)
                }
            }
        }
        files
    }
}
