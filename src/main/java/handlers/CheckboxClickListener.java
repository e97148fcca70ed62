/*
 * Toggles every file of one junk group from the group header's check box and keeps the adapter's
 * running totals in step with it. The new state is the inverse of the group's own flag. Each child
 * whose flag differs is flipped, passed to the adapter's updateSelectedChild and redrawn if it is
 * in visibleItems. The sizes of those children build one delta that moves both the group's size
 * and the adapter's total, and then the header is redrawn and the listener gets the new total.
 */
package handlers;

import android.view.View;

import app.ui.junk.JunkHeaderViewHolder;

import java.util.List;

import junk.list.JunkAdapter;
import junk.scan.JunkFileItem;
import junk.scan.ScanProgress;

// A junk group's check box: selects or unselects all of the group's files.
public final class CheckboxClickListener implements View.OnClickListener {
    public final JunkHeaderViewHolder holder;
    public final ScanProgress group;
    public final int kind;

    public CheckboxClickListener(JunkHeaderViewHolder holder, ScanProgress group, int kind) {
        this.holder = holder;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        JunkAdapter adapter = holder.adapter;
        // In selection mode the header box does nothing: no flag, count or total changes.
        if (adapter.selectionMode) {
            return;
        }
        boolean select = !group.selected;
        group.selected = select;
        long sizeDelta = 0L;
        List<JunkFileItem> children = adapter.childrenByGroup.get(group.groupId);
        if (children != null) {
            for (JunkFileItem child : children) {
                if (child.selected != select) {
                    child.selected = select;
                    // Only children whose flag actually changes count. For example, selecting a
                    // group with an already selected 300-byte file and an unselected 200-byte file
                    // adds just 200.
                    sizeDelta += select ? child.file.size : -child.file.size;
                    adapter.updateSelectedChild(child);
                    int childIndex = adapter.visibleItems.indexOf(child);
                    if (childIndex != -1) {
                        adapter.notifyItemChanged(childIndex);
                    }
                }
            }
            // The count is set outright to the full child count or to zero, so it does not depend
            // on its earlier value.
            group.selectedCount = select ? children.size() : 0;
        }
        group.size += sizeDelta;
        adapter.totalJunkSize += sizeDelta;
        adapter.selectedGroupCount += select ? 1 : -1;
        adapter.notifyItemChanged(adapter.visibleItems.indexOf(group));
        adapter.listener.onSelectionChanged(adapter.totalJunkSize,
                !adapter.selectedChildren.isEmpty() || adapter.selectedGroupCount > 0);
    }
}
