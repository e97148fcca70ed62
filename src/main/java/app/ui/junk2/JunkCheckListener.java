package app.ui.junk2;

import utils.ScanListUtils;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.selection.SelectableItem;

import java.util.ArrayList;
import java.util.Objects;

import junkstate.JunkState;
import listeners.SizeListener;

public final class JunkCheckListener implements View.OnClickListener {

    public final JunkState state;
    public final AppCompatCheckBox checkBox;
    public final SelectableItem counter;
    public final JunkViewHolder adapter;
    public final int mode;
    public final SizeListener callback;

    public JunkCheckListener(
        JunkState state,
        AppCompatCheckBox checkBox,
        SelectableItem counter,
        JunkViewHolder adapter,
        int mode,
        SizeListener callback
    ) {
        this.state = state;
        this.checkBox = checkBox;
        this.counter = counter;
        this.adapter = adapter;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (state.allSelected) {
            checkBox.setChecked(true);
            return;
        }

        counter.enabled = !counter.enabled;

        state.totalSize = state.totalSize + (counter.size != 0L ? counter.enabled ? counter.size : -counter.size : 0L);
        Objects.requireNonNull(adapter);
        // The mode picks which group of items is added to or removed from the selection.
        ArrayList items;
        if (mode == 0) {
            items = state.firstGroupItems;
        } else if (mode == 1) {
            items = state.secondGroupItems;
        } else {
            items = state.otherGroupItems;
        }
        if (counter.enabled) {
            ScanListUtils.addAll(state.selectedItems, items);
        } else {
            state.selectedItems.removeAll(items);
        }
        if (callback != null) {
            callback.onSizeChanged(state.totalSize);
        }
    }
}
