/*
 * RecyclerView holder for a settings header row; it keeps the binding and passes the binding's
 * root view to the superclass.
 */
package app.ui.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewSettingsHeaderBinding;

public final class SettingsHeaderViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewSettingsHeaderBinding binding;
    public SettingsHeaderViewHolder(ItemViewSettingsHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
