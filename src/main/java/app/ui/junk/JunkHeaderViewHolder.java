/*
 * Holds the bound views for a group header row in the junk list, together with the owning
 * JunkAdapter. setSelectedState copies a selection flag onto the imgCb view's selected state.
 */
package app.ui.junk;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewJunkHeaderBinding;

import junk.list.JunkAdapter;

public final class JunkHeaderViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final ItemViewJunkHeaderBinding binding;
    public final JunkAdapter adapter;

    public JunkHeaderViewHolder(ItemViewJunkHeaderBinding binding, JunkAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = adapter;
    }

    public final void setSelectedState(boolean isSelected) {
        binding.imgCb.setSelected(isSelected);
    }

}
