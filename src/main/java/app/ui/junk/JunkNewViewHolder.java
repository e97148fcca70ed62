/*
 * Holds the binding for a file row in the junk list with its JunkAdapter. JunkClickListener
 * reaches the adapter through this holder to update selection totals.
 */
package app.ui.junk;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewJunkNewBinding;

import junk.list.JunkAdapter;

public final class JunkNewViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewJunkNewBinding binding;
    public final JunkAdapter adapter;

    public JunkNewViewHolder(ItemViewJunkNewBinding binding, JunkAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = adapter;
    }

}
