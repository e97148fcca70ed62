/*
 * Flips the group's expanded flag, then splices its files into or out of the adapter's visible
 * list just after the group's row and tells the adapter which range moved and that the header
 * changed. A group with no files only flips the flag and redraws its header. Nothing happens while
 * the adapter is in selection mode.
 */
package actions;

import android.view.View;

import app.ui.junk.JunkHeaderViewHolder;

import java.util.List;

import junk.list.JunkAdapter;
import junk.scan.JunkFileItem;
import junk.scan.ScanProgress;

// A junk group's row: shows or hides the group's files below it.
public final class ExpandClickListener implements View.OnClickListener {
    public final JunkHeaderViewHolder holder;
    public final ScanProgress group;
    public final int kind;

    public ExpandClickListener(JunkHeaderViewHolder holder, ScanProgress group, int kind) {
        this.holder = holder;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        JunkAdapter adapter = holder.adapter;
        // Rows stay where they are while items are being selected, so the visible list cannot
        // shift under the selection.
        if (adapter.selectionMode) {
            return;
        }
        int index = adapter.visibleItems.indexOf(group);
        List<JunkFileItem> children = adapter.childrenByGroup.get(group.groupId);
        group.expanded = !group.expanded;
        if (children != null && !children.isEmpty()) {
            if (group.expanded) {
                adapter.visibleItems.addAll(index + 1, children);
                adapter.notifyItemRangeInserted(index + 1, children.size());
            } else {
                // Collapse expects the files to still follow the group; e.g. a group at 3 with 4
                // files clears indices 4 to 7.
                adapter.visibleItems.subList(index + 1, index + 1 + children.size()).clear();
                adapter.notifyItemRangeRemoved(index + 1, children.size());
            }
        }
        adapter.notifyItemChanged(index);
    }
}
