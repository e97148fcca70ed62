/*
 * Robolectric tests of the large-file list adapter. adapterWithFiles fills the shared
 * FileSearchTask singleton with three files of three types and lays out a RecyclerView in a bare
 * activity. It returns the adapter with the first group already open. Each test then clicks real
 * view holders and reads the adapter's items and the groups' summaries. The singleton outlives a
 * test, so the helper must run first, and relayout must follow each click that changes the item
 * list so the new rows get view holders.
 */
package com.cyrito.ui.home.more.largefile

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrito.ui.home.more.largefile.adapter.LargeFilesAdapter
import com.cyrito.ui.home.more.largefile.data.LargeFilesType
import com.cyrito.ui.home.more.largefile.task.FileSearchTask
import app.ui.largefile.AudioDocumentViewHolder
import app.ui.largefile.ImageVideoViewHolder
import largefiles.LargeFileItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import selection.SelectionCallback

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LargeFileSelectionTest {

    // The found files as the search leaves them: every group listed, the first non-empty one open with its files
    private fun adapterWithFiles(): Pair<LargeFilesAdapter, RecyclerView> {
        // FileSearchTask.INSTANCE is one shared object, so an earlier test's files and totals are
        // still in its maps. Emptying each file list and zeroing each summary's sizes and checked
        // flag gives every test the same start.
        val task = FileSearchTask.INSTANCE
        task.itemsByType.values.forEach { it.clear() }
        task.summariesByType.values.forEach { it.totalSize = 0; it.selectedSize = 0; it.checked = false }
        // The sizes are distinct (8, 6 and 9 million bytes), so each selected-size assertion can
        // point to exactly one file.
        val photo = LargeFileItem("/sdcard/DCIM/a.jpg", "a.jpg", 8_000_000, 1L, LargeFilesType.PRIMARY)
        val song = LargeFileItem("/sdcard/Music/b.mp3", "b.mp3", 6_000_000, 2L, LargeFilesType.TERTIARY)
        val archive = LargeFileItem("/sdcard/Download/c.zip", "c.zip", 9_000_000, 3L, LargeFilesType.OTHER)
        // Each file goes into its own type's list, and its size is added to that type's totalSize.
        // The !! relies on both maps holding an entry for every type used here.
        listOf(photo, song, archive).forEach {
            task.itemsByType[it.fileType]!!.add(it)
            task.summariesByType[it.fileType]!!.totalSize += it.size
        }
        // The groups come in the map's value order. Only the first is marked open, which is why
        // the photo is placed right under it below.
        val groups = task.summariesByType.values.toList()
        groups[0].checked = true

        // A plain activity is built and resumed only to host the list, so its rows can be
        // attached, laid out and clicked.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rv = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(rv)
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
        val adapter = LargeFilesAdapter(rv)
        // Five rows: the open first group, its one file, then the other three groups closed. The
        // first test expects this count again after closing a group.
        adapter.items.addAll(listOf(groups[0], photo, groups[1], groups[2], groups[3]))
        rv.adapter = adapter
        // RecyclerView binds rows only during layout. Without this call,
        // findViewHolderForAdapterPosition would find no holder for the new adapter.
        relayout(rv)
        return adapter to rv
    }

    /**
     * Measuring and laying out at a fixed 1080 by 1920 makes the list bind rows for items that a
     * click has just added.
     */
    private fun relayout(rv: RecyclerView) {
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
    }

    // Opening a group lists its files below its header; closing it takes them away again.
    @Test
    fun groupHeaderOpensAndClosesItsFiles() {
        val (adapter, rv) = adapterWithFiles()
        val audioGroup = FileSearchTask.INSTANCE.summariesByType[LargeFilesType.TERTIARY]!!
        val song = FileSearchTask.INSTANCE.itemsByType[LargeFilesType.TERTIARY]!![0]

        // Clicking the audio group's header opens it, and the song must then sit directly below
        // the header. For example, a header at index 2 puts the song at 3.
        rv.findViewHolderForAdapterPosition(adapter.items.indexOf(audioGroup))!!.itemView.performClick()
        relayout(rv)
        assertEquals(adapter.items.indexOf(audioGroup) + 1, adapter.items.indexOf(song))
        assertTrue(audioGroup.checked)

        // A second click on the same header closes it. The song leaves the list, and the count
        // falls back to the helper's five rows.
        rv.findViewHolderForAdapterPosition(adapter.items.indexOf(audioGroup))!!.itemView.performClick()
        relayout(rv)
        assertEquals(-1, adapter.items.indexOf(song))
        assertEquals(5, adapter.items.size)
    }

    // Ticking a file (by its switch or its row) adds its size to its group's selected size and tells the page;
    // unticking takes it off again.
    @Test
    fun selectingFilesKeepsTheGroupsSelectedSize() {
        val (adapter, rv) = adapterWithFiles()
        // told records each callback as the file name with its selected flag at call time, so the
        // list shows both the order of selections and the direction of each.
        val told = mutableListOf<Pair<String, Boolean>>()
        adapter.listener = object : SelectionCallback {
            override fun onItemSelected(item: LargeFileItem, fromSelectAll: Boolean) {
                told.add(item.name to item.selected)
            }
            override fun onSelectionModeChanged(selectAll: Boolean) {}
        }
        val imageGroup = FileSearchTask.INSTANCE.summariesByType[LargeFilesType.PRIMARY]!!
        // Position 1 is the photo row placed under the open first group. Image files get an
        // ImageVideoViewHolder here, while the archive below gets an AudioDocumentViewHolder.
        val photoRow = rv.findViewHolderForAdapterPosition(1) as ImageVideoViewHolder
        // A click on the whole row ticks the file, so the image group's selectedSize becomes the
        // photo's 8,000,000 bytes and the row's switch shows checked.
        photoRow.itemView.performClick()
        assertEquals(8_000_000L, imageGroup.selectedSize)
        assertTrue(photoRow.binding.switchSelected.isChecked)

        // open the other files' group and tick its archive by the switch, then untick the photo
        val otherGroup = FileSearchTask.INSTANCE.summariesByType[LargeFilesType.OTHER]!!
        rv.findViewHolderForAdapterPosition(adapter.items.indexOf(otherGroup))!!.itemView.performClick()
        relayout(rv)
        // Opening the OTHER group puts its archive right after its header. Reading it at size - 1
        // needs that header to be the last row.
        val archiveRow = rv.findViewHolderForAdapterPosition(adapter.items.size - 1) as AudioDocumentViewHolder
        // This time the switch itself is clicked, the second path to ticking a file. The OTHER
        // group's selectedSize becomes the archive's 9,000,000.
        archiveRow.binding.switchSelected.performClick()
        assertEquals(9_000_000L, otherGroup.selectedSize)
        (rv.findViewHolderForAdapterPosition(1) as ImageVideoViewHolder).binding.switchSelected.performClick()
        // Clicking the photo's switch again unticks it and takes its 8,000,000 back off, leaving
        // the image group at 0.
        assertEquals(0L, imageGroup.selectedSize)
        // Three callbacks arrive in order: photo ticked, archive ticked, photo unticked. The
        // header clicks add none.
        assertEquals(listOf("a.jpg" to true, "c.zip" to true, "a.jpg" to false), told)
    }
}
