/*
 * Binds a LargeFileGroup to a header row and installs a FileGroupClickListener carrying this
 * holder and the row position. The row shows the title from groupId, the icon's selected state
 * from checked, and a selected-over-total size string. The listener changes the list through this
 * holder's adapter field.
 */
package app.ui.largefile;

import androidx.recyclerview.widget.RecyclerView;

import app.util.TimeUtils;

import com.cyrito.R;
import com.cyrito.databinding.ItemViewFileHeaderBinding;
import com.cyrito.ui.home.more.largefile.adapter.LargeFilesAdapter;

import largefiles.LargeFileGroup;

public final class FileHeaderViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewFileHeaderBinding binding;
    public final LargeFilesAdapter adapter;
    
    public FileHeaderViewHolder(ItemViewFileHeaderBinding binding,
                                LargeFilesAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = adapter;
    }
    
    public final void bind(LargeFileGroup groupItem,
                           int position) {
        // A null group leaves the row as it was, including any listener from an earlier bind.
        if (groupItem == null) {
            return;
        }
        
        binding.tvTitle.setText(groupItem.groupId);
        binding.imgIcon.setSelected(groupItem.checked);
        // Both sizes are formatted with TimeUtils.formatSize and passed into one string resource
        // as its two arguments.
        binding.tvSize.setText(
                itemView.getContext().getString(
                        R.string.selected_slash_total_all_caps,
                        TimeUtils.formatSize(groupItem.selectedSize),
                        TimeUtils.formatSize(groupItem.totalSize)));
        // A fresh listener is set on every bind, so its captured group and position match the row
        // now shown.
        itemView.setOnClickListener(new FileGroupClickListener(groupItem, this, position));
    }
}
