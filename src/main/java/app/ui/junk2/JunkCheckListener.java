/*
 * Click handler for one junk-item checkbox that toggles the item's selection and keeps the
 * adapter's running total size and selected file list in step. While the adapter is expanded a
 * click only re-checks the box. Otherwise it flips the item's enabled flag, adds or subtracts its
 * size, adds or removes the files of the group chosen by mode, and reports the new total to the
 * optional callback.
 */
package app.ui.junk2;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.selection.SelectableItem;

import java.util.ArrayList;
import java.util.Objects;

import junkadapter.JunkAdapter;
import junklistener.JunkAdapterListener;

public final class JunkCheckListener implements View.OnClickListener {

    public final JunkAdapter adapter;
    public final AppCompatCheckBox checkBox;
    public final SelectableItem item;
    public final JunkViewHolder holder;
    public final int mode;
    public final JunkAdapterListener callback;

    public JunkCheckListener(
        JunkAdapter adapter,
        AppCompatCheckBox checkBox,
        SelectableItem item,
        JunkViewHolder holder,
        int mode,
        JunkAdapterListener callback
    ) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.item = item;
        this.holder = holder;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (adapter.expanded) {
            checkBox.setChecked(true);
            return;
        }

        item.enabled = !item.enabled;

        // Example: totalSize 500 and item.size 200; enabling gives 700, disabling again gives 500.
        // A size of 0 leaves the total unchanged.
        adapter.totalSize = adapter.totalSize + (item.size != 0L ? item.enabled ? item.size : -item.size : 0L);
        Objects.requireNonNull(holder);
        // The mode picks which group of items is added to or removed from the selection.
        ArrayList items;
        if (mode == 0) {
            items = adapter.cacheFiles;
        } else if (mode == 1) {
            items = adapter.tempFiles;
        } else {
            items = adapter.logFiles;
        }
        if (item.enabled) {
            adapter.files.addAll(items);
        } else {
            adapter.files.removeAll(items);
        }
        if (callback != null) {
            callback.onSizeChanged(adapter.totalSize);
        }
    }
}
