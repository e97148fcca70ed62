/*
 * Holds the about row's inflated binding, whose root becomes the holder's item view, so an adapter
 * reaches the row's views through it.
 */
package holder;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewHomeAboutBinding;

public final class AboutViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewHomeAboutBinding binding;

    public AboutViewHolder(ItemViewHomeAboutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
