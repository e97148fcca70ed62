/*
 * Holds the state of a large-file scan on one process-wide instance: per-type item lists, per-type
 * summaries, a running byte total and a stop counter. FileSearch resets, fills and reads this
 * state, and the task itself sorts lists and deletes single files.
 */
package com.cyrito.ui.home.more.largefile.task

import android.content.Context
import android.provider.MediaStore
import com.cyrito.R
import com.cyrito.ui.home.more.largefile.data.LargeFilesType
import comparators.LargeFileComparator
import kotlinx.coroutines.withContext
import largefiles.LargeFileGroup
import largefiles.LargeFileItem
import app.measurement.StringDecoder
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.Collections

class FileSearchTask {
    /**
     * Setting true increments stopCount first, which makes a running FileSearch loop stop. Setting
     * false leaves the counter unchanged.
     */
    var searching: Boolean = false
        set(value) {
            if (value) stopCount++
            field = value
        }
    @JvmField
    val itemsByType: LinkedHashMap<LargeFilesType, MutableList<LargeFileItem>>
    @JvmField
    val summariesByType: LinkedHashMap<LargeFilesType, LargeFileGroup>
    var totalBytes: Long = 0L
    /**
     * Volatile so the scanning loop on the IO thread sees increments made from another thread.
     */
    @Volatile
    var stopCount = 0

    /**
     * Both maps get the same four keys in the same insertion order, which fixes the order of
     * groups in search results.
     */
    init {
        val primaryType = LargeFilesType.PRIMARY
        val primaryItems = mutableListOf<LargeFileItem>()
        val secondaryType = LargeFilesType.SECONDARY
        val secondaryItems = mutableListOf<LargeFileItem>()
        val tertiaryType = LargeFilesType.TERTIARY
        val tertiaryItems = mutableListOf<LargeFileItem>()
        val otherType = LargeFilesType.OTHER
        val otherItems = mutableListOf<LargeFileItem>()
        val pairs = arrayOf(
            Pair(primaryType, primaryItems),
            Pair(secondaryType, secondaryItems),
            Pair(tertiaryType, tertiaryItems),
            Pair(otherType, otherItems)
        )

        itemsByType = linkedMapOf(*pairs)
        // title string resources of the groups
        val primarySummary = LargeFileGroup(R.string.largeFileGroupImages, primaryType)
        val secondarySummary = LargeFileGroup(R.string.largeFileGroupVideos, secondaryType)
        val tertiarySummary = LargeFileGroup(R.string.largeFileGroupAudio, tertiaryType)
        val otherSummary = LargeFileGroup(R.string.largeFileGroupOther, otherType)
        val pairs2 = arrayOf(
            Pair(primaryType, primarySummary),
            Pair(secondaryType, secondarySummary),
            Pair(tertiaryType, tertiarySummary),
            Pair(otherType, otherSummary)
        )

        summariesByType = linkedMapOf(*pairs2)
    }

    /**
     * Removes the media store row matched by the item's path and deletes the file on disk only if
     * at least one row was removed. A null item returns null without doing anything.
     */
    suspend fun delete(context: Context, item: LargeFileItem?): Unit? = withContext(Dispatchers.IO) {
        if (item != null) {
            val where = StringDecoder.decodeString("")
            val selectionArgs = arrayOf(item.path)
            val deleted = context.contentResolver.delete(
                MediaStore.Files.getContentUri(StringDecoder.decodeString("")),
                where,
                selectionArgs
            )

            if (deleted >= 1) {
                File(item.path).delete()
            }
            Unit
        } else {
            null
        }
    }

    /**
     * Sorts in place with LargeFileComparator, and a null list is ignored.
     */
    fun sort(list: MutableList<LargeFileItem>?) {
        if (list != null) {
            Collections.sort(list, LargeFileComparator.INSTANCE)
        }
    }

    companion object {
        /**
         * Every caller reaching INSTANCE shares the one FileSearchTask held by the nested object.
         */
        @JvmField
        val INSTANCE: FileSearchTask = FileSearchTaskSingleton.TASK
    }

    object FileSearchTaskSingleton {
        val TASK = FileSearchTask()
    }
}
