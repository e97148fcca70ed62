/*
 * Holds a junk row's view binding and gives its root view to RecyclerView.ViewHolder as the item
 * view; VIEW_TYPE_JUNK is 0.
 */
package app.ui.junk2;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewJunkBinding;

public final class JunkViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE_JUNK = 0x0;
    public final ItemViewJunkBinding binding;

    public JunkViewHolder(ItemViewJunkBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
