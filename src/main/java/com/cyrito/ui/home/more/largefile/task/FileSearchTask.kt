package com.cyrito.ui.home.more.largefile.task

import android.content.Context
import android.provider.MediaStore
import com.cyrito.ui.home.more.largefile.data.LargeFilesType
import comparators.LargeFileComparator
import kotlinx.coroutines.withContext
import largefiles.LargeFileGroup
import largefiles.LargeFileItem
import app.measurement.StringDecoder
import app.timeout.j_2
import java.io.File
import java.util.Collections

class FileSearchTask {
    var searching: Boolean = false
    val itemsByType: LinkedHashMap<LargeFilesType, MutableList<LargeFileItem>>
    val summariesByType: LinkedHashMap<LargeFilesType, LargeFileGroup>
    var totalBytes: Long = 0L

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

        itemsByType = kotlin.collections.xQ_2.fgbCS(pairs) as LinkedHashMap<LargeFilesType, MutableList<LargeFileItem>>
        // title string resources of the groups
        val primarySummary = LargeFileGroup(2131951999, primaryType)
        val secondarySummary = LargeFileGroup(2131952455, secondaryType)
        val tertiarySummary = LargeFileGroup(2131951833, tertiaryType)
        val otherSummary = LargeFileGroup(2131951944, otherType)
        val pairs2 = arrayOf(
            Pair(primaryType, primarySummary),
            Pair(secondaryType, secondarySummary),
            Pair(tertiaryType, tertiarySummary),
            Pair(otherType, otherSummary)
        )

        summariesByType = kotlin.collections.xQ_2.fgbCS(pairs2) as LinkedHashMap<LargeFilesType, LargeFileGroup>
    }

    suspend fun delete(context: Context, item: LargeFileItem?): Unit? = withContext(j_2.R) {
        if (item != null) {
            val where = StringDecoder.decodeString("")
            val selectionArgs = arrayOf(item.name)
            val deleted = context.contentResolver.delete(
                MediaStore.Files.getContentUri(StringDecoder.decodeString("")),
                where,
                selectionArgs
            )

            if (deleted >= 1) {
                File(item.name).delete()
            }
            Unit
        } else {
            null
        }
    }

    fun sort(list: MutableList<LargeFileItem>?) {
        if (list != null) {
            Collections.sort(list, LargeFileComparator.INSTANCE)
        }
    }

    companion object {
        val INSTANCE: FileSearchTask = FileSearchTaskSingleton.TASK
    }

    object FileSearchTaskSingleton {
        val TASK = FileSearchTask()
    }
}
