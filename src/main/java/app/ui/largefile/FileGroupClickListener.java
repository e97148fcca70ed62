/*
 * Expands or collapses a group of large files when its header row is clicked. It inserts or
 * removes that group's files in the adapter's item list. In both directions the files come from
 * the shared FileSearchTask.INSTANCE.itemsByType map, keyed by the group's file type. The position
 * was captured when the header was bound, and the group's files sit directly after it.
 */
package app.ui.largefile;

import android.view.View;

import com.cyrito.ui.home.more.largefile.adapter.LargeFilesAdapter;
import com.cyrito.ui.home.more.largefile.data.LargeFilesType;
import com.cyrito.ui.home.more.largefile.task.FileSearchTask;

import java.util.List;

import largefiles.LargeFileGroup;
import largefiles.LargeFileItem;

public final class FileGroupClickListener implements View.OnClickListener {
    public final LargeFileGroup group;
    public final FileHeaderViewHolder holder;
    public final int position;
    
    public FileGroupClickListener(LargeFileGroup group,
                                  FileHeaderViewHolder holder,
                                  int position) {
        this.group = group;
        this.holder = holder;
        this.position = position;
    }
    
    @Override
    public final void onClick(View view) {
        // checked is flipped before branching, so a second click undoes the first. It is also the
        // value FileHeaderViewHolder shows as the icon's selected state.
        group.checked = !group.checked;
        LargeFilesType fileType = group.fileType;
        // expanding inserts the group's files right below the header, collapsing removes them
        if (group.checked) {
            List<LargeFileItem> itemList =
                    FileSearchTask.INSTANCE.itemsByType.get(fileType);
            // With no list for this type nothing changes in the adapter, although checked has
            // already flipped.
            if (itemList != null) {
                LargeFilesAdapter adapter = holder.adapter;
                // Example: a header at position 3 with 5 files puts them at indices 4 to 8, and
                // the notice reports 5 rows starting at 4.
                adapter.items.addAll(position + 1, itemList);
                adapter.notifyItemRangeInserted(position + 1, itemList.size());
                LargeFilesAdapter.refreshItems(adapter);
            }
        } else {
            List<LargeFileItem> removedItems =
                    FileSearchTask.INSTANCE.itemsByType.get(fileType);
            if (removedItems != null) {
                LargeFilesAdapter adapter = holder.adapter;
                adapter.items.removeAll(removedItems);
                // The removal notice covers the removedItems.size() rows after the header, which
                // is where the expand branch placed them.
                adapter.notifyItemRangeRemoved(position + 1, removedItems.size());
                LargeFilesAdapter.refreshItems(adapter);
            }
        }
    }
}
