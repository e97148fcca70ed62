/*
 * Holds one list row's view binding and the LargeFilesAdapter. FileItemClickListener reaches the
 * adapter through this holder to redraw the group header after a selection toggle.
 */
package app.ui.largefile;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewFileAudioDocumentBinding;
import com.cyrito.ui.home.more.largefile.adapter.LargeFilesAdapter;

public final class AudioDocumentViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewFileAudioDocumentBinding binding;
    public final LargeFilesAdapter adapter;
    
    public AudioDocumentViewHolder(ItemViewFileAudioDocumentBinding binding,
                                   LargeFilesAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = adapter;
    }
}
