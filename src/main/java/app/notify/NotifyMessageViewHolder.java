/*
 * Keeps the view binding so an adapter can reach the row's views, and the binding's root becomes
 * the holder's itemView.
 */
package app.notify;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewNotifyMessageBinding;

public final class NotifyMessageViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewNotifyMessageBinding binding;
    public NotifyMessageViewHolder(ItemViewNotifyMessageBinding viewBinding){
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }
}
