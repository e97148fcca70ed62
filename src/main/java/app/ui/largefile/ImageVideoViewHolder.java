/*
 * Holds one image or video row's view binding and the LargeFilesAdapter. SelectionToggleListener
 * reaches the adapter through this holder to redraw the group header after a toggle.
 */
package app.ui.largefile;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewFileImageVideoBinding;
import com.cyrito.ui.home.more.largefile.adapter.LargeFilesAdapter;

public final class ImageVideoViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewFileImageVideoBinding binding;
    public final LargeFilesAdapter adapter;
    
    public ImageVideoViewHolder(ItemViewFileImageVideoBinding binding,
                                LargeFilesAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = adapter;
    }
}
