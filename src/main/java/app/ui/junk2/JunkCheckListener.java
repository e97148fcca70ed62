package app.ui.junk2;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.selection.SelectableItem;

import java.util.ArrayList;
import java.util.Objects;

import junkadapter.JunkAdapter;
import junklistener.JunkAdapterListener;

public final class JunkCheckListener implements View.OnClickListener {

    public final JunkAdapter state;
    public final AppCompatCheckBox checkBox;
    public final SelectableItem counter;
    public final JunkViewHolder adapter;
    public final int mode;
    public final JunkAdapterListener callback;

    public JunkCheckListener(
        JunkAdapter state,
        AppCompatCheckBox checkBox,
        SelectableItem counter,
        JunkViewHolder adapter,
        int mode,
        JunkAdapterListener callback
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
        if (state.expanded) {
            checkBox.setChecked(true);
            return;
        }

        counter.enabled = !counter.enabled;

        state.totalSize = state.totalSize + (counter.size != 0L ? counter.enabled ? counter.size : -counter.size : 0L);
        Objects.requireNonNull(adapter);
        // The mode picks which group of items is added to or removed from the selection.
        ArrayList items;
        if (mode == 0) {
            items = state.cacheFiles;
        } else if (mode == 1) {
            items = state.tempFiles;
        } else {
            items = state.logFiles;
        }
        if (counter.enabled) {
            state.files.addAll(items);
        } else {
            state.files.removeAll(items);
        }
        if (callback != null) {
            callback.onSizeChanged(state.totalSize);
        }
    }
}
