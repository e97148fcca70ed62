/*
 * Holds a row of the notification-block list together with its binding, so the adapter reaches the
 * row's views through the binding.
 */
package viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewNotifyBlockBinding;

public final class NotifyBlockViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewNotifyBlockBinding binding;

    public NotifyBlockViewHolder(ItemViewNotifyBlockBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
