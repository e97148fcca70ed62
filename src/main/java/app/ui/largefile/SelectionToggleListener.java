/*
 * Toggles selection for rows held by ImageVideoViewHolder. Flipping item.selected moves item.size
 * into or out of the group's selectedSize; the group is found by file type in
 * FileSearchTask.INSTANCE.summariesByType. The adapter then redraws that group's header, and the
 * callback runs last.
 */
package app.ui.largefile;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.cyrito.ui.home.more.largefile.adapter.LargeFilesAdapter;
import com.cyrito.ui.home.more.largefile.data.LargeFilesType;
import com.cyrito.ui.home.more.largefile.task.FileSearchTask;

import kotlin.jvm.internal.Intrinsics;

import largefiles.LargeFileGroup;
import largefiles.LargeFileItem;

public final class SelectionToggleListener implements View.OnClickListener {
    public final ImageVideoViewHolder holder;
    public final Function0<Unit> callback;
    public final LargeFileItem item;

    public SelectionToggleListener(LargeFileItem item,
                                   ImageVideoViewHolder holder,
                                   Function0<Unit> callback) {
        this.item = item;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        item.selected = !item.selected;
        LargeFilesType fileType = item.fileType;
        long itemSize = item.size;
        LargeFileGroup group =
                FileSearchTask.INSTANCE.summariesByType
                                                        .get(fileType);
        if (item.selected) {
            // A missing summary for this type makes checkNotNull throw after the flag has flipped.
            Intrinsics.checkNotNull(group);
            // Example: selecting a file of size 50 in a group at 0 gives 50, and deselecting it
            // gives 0 again.
            group.selectedSize += itemSize;
        } else {
            Intrinsics.checkNotNull(group);
            group.selectedSize -= itemSize;
        }
        // notify group changed
        LargeFilesAdapter adapter = holder.adapter;
        // The group is matched as an object in the adapter's list; -1 skips the redraw.
        int index = adapter.items.indexOf(group);
        if (index != -1) {
            adapter.notifyItemChanged(index);
        }
        // The callback runs whether or not the header row was found.
        callback.invoke();
    }
}
