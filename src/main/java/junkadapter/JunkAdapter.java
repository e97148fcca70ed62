/*
 * Lists the junk groups and binds each one to a row with its icon, title, scanned size, a loading
 * bar and a check box. Sizes arrive through updateProgress, which stores a group's size, adds it
 * to totalSize when the group is enabled, tells the listener and redraws the row. A size of -1
 * marks a group that is not scanned yet. Each check box click goes to a JunkCheckListener built
 * with this adapter, the item, the holder, the position and the listener.
 */
package junkadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.selection.SelectableItem;
import app.ui.junk2.JunkCheckListener;
import app.ui.junk2.JunkViewHolder;
import app.util.TimeUtils;

import com.cyrito.databinding.ItemViewJunkBinding;
import com.cyrito.utils.UsagePermissionUtils;
import com.cyrito.utils.scanfiles.ScanFile;

import java.util.ArrayList;
import java.util.List;

import junklistener.JunkAdapterListener;

// The junk page's groups (cache, temporary, log): each row shows the group's size and selects the group's files.
public final class JunkAdapter extends RecyclerView.Adapter<JunkViewHolder> {
    public final List<SelectableItem> items;
    public final ArrayList<ScanFile> cacheFiles = new ArrayList<>();
    public final ArrayList<ScanFile> tempFiles = new ArrayList<>();
    public final ArrayList<ScanFile> logFiles = new ArrayList<>();
    // The files of the selected groups: what cleaning deletes
    public final ArrayList<ScanFile> files = new ArrayList<>();
    public long totalSize;
    // While the scan runs every group stays selected
    public boolean expanded;
    public JunkAdapterListener listener;

    public JunkAdapter(List<SelectableItem> items) {
        this.items = items;
    }

    /**
     * Adds to the running total and does not replace it. For example, enabled groups reporting 100
     * and 250 give a total of 350, while a disabled group's size is stored but not added.
     */
    public final void updateProgress(int index, long size) {
        SelectableItem item = items.get(index);
        item.size = size;
        if (item.enabled) {
            totalSize += size;
        }
        if (listener != null) {
            listener.onSizeUpdated(totalSize);
        }
        notifyItemChanged(index);
    }

    @Override
    public final JunkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JunkViewHolder(ItemViewJunkBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public final void onBindViewHolder(JunkViewHolder holder, int position) {
        SelectableItem item = items.get(position);
        ItemViewJunkBinding binding = holder.binding;
        binding.imgIcon.setImageResource(item.groupId);
        binding.tvTitle.setText(item.itemId);
        // -1 means not scanned. Such a row shows an empty size and a hidden box, and shows the
        // loading bar if the group is selected.
        boolean scanned = item.size != -1;
        binding.tvJunkSize.setText(scanned ? TimeUtils.formatSize(item.size) : "");
        binding.pbLoading.setVisibility(item.selected && !scanned ? View.VISIBLE : View.GONE);
        // Without usage access the cache group only offers the permission prompt
        boolean needsPermission = position == 0 && !UsagePermissionUtils.hasUsagePermission(holder.itemView.getContext());
        binding.layoutPermission.setVisibility(needsPermission ? View.VISIBLE : View.GONE);
        binding.layoutPermission.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPermissionClick();
            }
        });
        // INVISIBLE rather than GONE keeps the box's space in the row while it is hidden.
        binding.cb.setVisibility(scanned && !needsPermission ? View.VISIBLE : View.INVISIBLE);
        binding.cb.setChecked(item.enabled);
        // A fresh listener on each bind carries the current item and position, so a recycled
        // holder does not act on an earlier row.
        binding.cb.setOnClickListener(new JunkCheckListener(this, binding.cb, item, holder, position, listener));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
