/*
 * Handles a tap on a file row in the junk list. Outside the adapter's selectionMode, and for
 * non-app items, it toggles the item's selection and keeps the adapter totals, the item's group
 * header and the selection listener in step. The file size is added on select and subtracted on
 * deselect, both from totalJunkSize and from the group's size, and the group's selectedCount moves
 * by one. A group counts as selected when every child is selected, and both affected rows are
 * refreshed with a payload notification.
 */
package app.ui.junk;

import app.measurement.StringDecoder;

import android.view.View;

import junk.list.JunkAdapter;
import junk.scan.JunkFileItem;
import junk.scan.ScanProgress;

import java.util.List;
import java.util.Objects;

public final class JunkClickListener implements View.OnClickListener {
    public final JunkNewViewHolder holder;
    public final JunkFileItem item;

    @Override
    public final void onClick(View view) {
        JunkNewViewHolder viewHolder = this.holder;
        JunkFileItem fileItem = this.item;
        if (!viewHolder.adapter.selectionMode && !fileItem.isAppItem()) {
            boolean wasSelected = fileItem.selected;
            boolean anySelected = true;
            fileItem.selected = !wasSelected;
            JunkAdapter adapter = viewHolder.adapter;
            Objects.requireNonNull(adapter);
            Long size = fileItem.file.size;
            size.longValue();
            if (!fileItem.selected) {
                size = null;
            }
            // Selecting adds the file size to the totals, deselecting subtracts it
            long sizeDelta;
            // Selecting a 4096-byte file gives +4096; deselecting it gives -4096.
            if (size != null) {
                sizeDelta = size;
            } else {
                sizeDelta = -fileItem.file.size;
            }
            adapter.totalJunkSize += sizeDelta;
            adapter.updateSelectedChild(fileItem);
            // The item may be absent from visibleItems, in which case no row refresh is sent.
            int itemIndex = adapter.visibleItems.indexOf(fileItem);
            if (itemIndex != -1) {
                adapter.notifyItemChanged(itemIndex, StringDecoder.decodeString(""));
            }
            int headerId = fileItem.headerId;
            boolean selected = fileItem.selected;
            ScanProgress group = adapter.groupsById.get(headerId);
            if (group != null) {
                group.size += sizeDelta;
                if (selected) {
                    group.selectedCount++;
                } else {
                    group.selectedCount--;
                }
                List children = adapter.childrenByGroup.get(headerId);
                int childCount = children != null ? children.size() : 0;
                boolean wasAllSelected = group.selected;
                boolean allSelected;
                // For a group of 3 children whose selectedCount reaches 3, the group becomes
                // selected.
                if (childCount == group.selectedCount) {
                    allSelected = true;
                } else {
                    allSelected = false;
                }
                group.selected = allSelected;
                // The group count rises when the group is now fully selected, and falls only when
                // it was fully selected and no longer is.
                if (allSelected) {
                    adapter.selectedGroupCount++;
                } else if (wasAllSelected) {
                    adapter.selectedGroupCount--;
                }
                int groupIndex = adapter.visibleItems.indexOf(group);
                if (groupIndex != -1) {
                    adapter.notifyItemChanged(groupIndex, StringDecoder.decodeString(""));
                }
            }
            // The listener gets the new total, plus true when any child or any group is still
            // selected.
            adapter.listener.onSelectionChanged(adapter.totalJunkSize,
                    adapter.selectedChildren.size() <= 0 && adapter.selectedGroupCount <= 0 ? false : anySelected);
        }
    }

    public JunkClickListener(JunkNewViewHolder holder, JunkFileItem item) {
        this.holder = holder;
        this.item = item;
    }
}
