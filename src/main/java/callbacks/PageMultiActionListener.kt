/*
 * Selection callback from the large files adapter: each item's selected flag is mirrored into the
 * page's filesToClean, and the total and the delete button follow that list.
 */
package callbacks

import android.view.View
import com.cyrito.ui.home.more.largefile.StartScanLargeFilesPage
import com.cyrito.ui.home.more.largefile.adapter.LargeFilesAdapter
import largefiles.LargeFileItem
import selection.SelectionCallback

/** Keeps the page's list of files to clean, and the size they free, as files are selected. */
class PageMultiActionListener(val adapter: LargeFilesAdapter, val page: StartScanLargeFilesPage) : SelectionCallback {
    override fun onItemSelected(item: LargeFileItem, fromSelectAll: Boolean) {
        if (item.selected) {
            // The contains check keeps a repeated selection from adding a file twice, so the total
            // never counts it twice.
            if (!page.filesToClean.contains(item)) page.filesToClean.add(item)
        } else {
            page.filesToClean.remove(item)
        }
        // The total is summed anew from the whole list and stored in scanDuration; for example,
        // sizes of 100 and 250 give 350.
        page.scanDuration = page.filesToClean.sumOf { it.size }
        page.binding.btnDelete.isEnabled = page.filesToClean.isNotEmpty()
    }

    override fun onSelectionModeChanged(selectAll: Boolean) {
        page.binding.viewTitle.tvSelectAll.isSelected = selectAll
        page.binding.btnDelete.visibility = View.VISIBLE
    }
}
