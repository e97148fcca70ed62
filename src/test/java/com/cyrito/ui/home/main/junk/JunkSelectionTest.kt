/*
 * Checks how clicks on junk rows and group checkboxes change the selected files and the sizes
 * reported, for the new adapter and for the older one. Each new-page test builds a
 * junk.list.JunkAdapter with one group header and fills it the way a finished scan leaves it. It
 * then drives the real click listeners on inflated row bindings. The selection listener records
 * every callback as a size and flag pair, so a test can check the latest one. The old-page test
 * wires the older adapter's size callback and toggles a group checkbox with the list expanded and
 * then collapsed.
 */
package com.cyrito.ui.home.main.junk

import android.view.LayoutInflater
import app.selection.SelectableItem
import app.ui.junk.JunkClickListener
import app.ui.junk.JunkHeaderViewHolder
import app.ui.junk.JunkNewViewHolder
import app.ui.junk2.JunkCheckListener
import app.ui.junk2.JunkViewHolder
import com.cyrito.R
import com.cyrito.databinding.ItemViewJunkBinding
import com.cyrito.databinding.ItemViewJunkHeaderBinding
import com.cyrito.databinding.ItemViewJunkNewBinding
import com.cyrito.ui.home.main.newjunk.adapter.data.JunkHeaderID
import com.cyrito.utils.scanfiles.ScanFile
import handlers.CheckboxClickListener
import junk.list.JunkAdapter
import junk.list.JunkSelectionListener
import junk.scan.JunkFileItem
import junk.scan.ScanProgress
import junklistener.JunkAdapterListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// What the user selects is what cleaning deletes and what the freed size counts.
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class JunkSelectionTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
    /**
     * Each onSelectionChanged call appends (totalSize, hasSelection); the tests read only the last
     * entry.
     */
    private val selections = mutableListOf<Pair<Long, Boolean>>()
    private val listener = object : JunkSelectionListener {
        override fun onTotalSizeChanged(totalSize: Long) {}
        override fun onSelectionChanged(totalSize: Long, hasSelection: Boolean) {
            selections += totalSize to hasSelection
        }
        override fun onPermissionClick() {}
    }

    /**
     * Builds an item with the path /sdcard/<name>, an empty third field, an optional package, the
     * given size and 0 as the last field, tagged with the group's id.
     */
    private fun file(name: String, size: Long, group: JunkHeaderID, pkg: String = "") =
        JunkFileItem(ScanFile(name, "/sdcard/$name", "", pkg, size, 0L), group.id)

    // As the new page leaves it after its scan: every found file selected.
    private fun scanned(group: JunkHeaderID, vararg files: JunkFileItem): Pair<JunkAdapter, ScanProgress> {
        // The header's size is updated by the clicks below; the description and icon resources are
        // only needed to construct it.
        val header = ScanProgress(group.id, R.string.temporary_junk_desc, R.drawable.junk_temp)
        val adapter = JunkAdapter(listOf(header), listener)
        // The group total passed in is the sum of its file sizes, for example 100 + 50 = 150 for a
        // and b.
        adapter.updateGroupItems(group.id, files.sumOf { it.file.size }, files.toList())
        adapter.selectionMode = false
        // Selection mode is off and every file is in selectedChildren, matching the state a
        // finished scan leaves behind.
        adapter.selectedChildren.addAll(files)
        return adapter to header
    }

    @Test
    fun newPageFileClickUnselectsAFileButNotAnAppCache() {
        val a = file("a.tmp", 100, JunkHeaderID.TEMP)
        val b = file("b.tmp", 50, JunkHeaderID.TEMP)
        val (adapter, group) = scanned(JunkHeaderID.TEMP, a, b)
        val holder = JunkNewViewHolder(ItemViewJunkNewBinding.inflate(inflater), adapter)
        // The listener accepts a null view here. Unselecting a leaves only b, so 150 - 100 = 50
        // shows up in totalJunkSize, in the header size and in the last callback as (50, true).
        JunkClickListener(holder, a).onClick(null)
        assertEquals(listOf(b), adapter.selectedChildren)
        assertEquals(50L, adapter.totalJunkSize)
        assertEquals(50L, group.size)
        assertEquals(50L to true, selections.last())

        // An app's cache (Android 11 and later) is cleaned as a whole: its entry can't be unselected.
        val cache = file("", 400, JunkHeaderID.CACHE, "com.example.app")
        val (cacheAdapter, _) = scanned(JunkHeaderID.CACHE, cache)
        JunkClickListener(JunkNewViewHolder(ItemViewJunkNewBinding.inflate(inflater), cacheAdapter), cache).onClick(null)
        assertTrue(cache.selected)
        assertEquals(listOf(cache), cacheAdapter.selectedChildren)
    }

    @Test
    fun newPageGroupCheckBoxSelectsAllOrNoneOfItsFiles() {
        val a = file("a.log", 100, JunkHeaderID.LOG)
        val b = file("b.log", 50, JunkHeaderID.LOG)
        val (adapter, group) = scanned(JunkHeaderID.LOG, a, b)
        val click = CheckboxClickListener(JunkHeaderViewHolder(ItemViewJunkHeaderBinding.inflate(inflater), adapter), group, 1)
        // Starting from all selected, the first click clears the group: nothing is selected and
        // the callback reports (0, false).
        click.onClick(null)
        assertEquals(emptyList<JunkFileItem>(), adapter.selectedChildren)
        assertEquals(0L to false, selections.last())
        // The second click selects both files again, reporting 100 + 50 = 150 with a selection
        // present.
        click.onClick(null)
        assertEquals(setOf(a, b), adapter.selectedChildren.toSet())
        assertEquals(150L to true, selections.last())
    }

    @Test
    fun oldPageGroupCheckBoxDropsItsFilesUnlessTheScanRuns() {
        val items = listOf(
            SelectableItem(R.drawable.junk_cache, R.string.cache_junk_desc),
            SelectableItem(R.drawable.junk_temp, R.string.temporary_junk_desc)
        )
        // This is the older adapter, named in full because junk.list.JunkAdapter is imported under
        // the same simple name.
        val adapter = junkadapter.JunkAdapter(items)
        val sizes = mutableListOf<Long>()
        adapter.listener = object : JunkAdapterListener {
            override fun onSizeUpdated(totalSize: Long) {}
            override fun onSizeChanged(totalSize: Long) {
                sizes += totalSize
            }
            override fun onPermissionClick() {}
        }
        val temp = listOf(ScanFile("t1", "/sdcard/t1", "", "", 100, 0), ScanFile("t2", "/sdcard/t2", "", "", 20, 0))
        adapter.tempFiles.addAll(temp)
        // 120 is the combined size of t1 (100) and t2 (20); the same files are also put in files,
        // the list the check click works on.
        adapter.updateProgress(1, 120)
        adapter.files.addAll(temp)
        val binding = ItemViewJunkBinding.inflate(inflater)
        val click = JunkCheckListener(adapter, binding.cb, items[1], JunkViewHolder(binding), 1, adapter.listener)

        // With expanded set, the click leaves the item enabled and files unchanged.
        adapter.expanded = true
        click.onClick(binding.cb)
        assertTrue(items[1].enabled)
        assertEquals(temp, adapter.files)

        // Collapsed, the click removes the temp files from files and reports a size of 0 once;
        // sizes holds a single entry, so the expanded click reported nothing.
        adapter.expanded = false
        click.onClick(binding.cb)
        assertEquals(emptyList<ScanFile>(), adapter.files)
        assertEquals(listOf(0L), sizes)
    }
}
