/*
 * RecyclerView holder for an arrow-style settings row; it keeps the binding and passes the
 * binding's root view to the superclass.
 */
package app.ui.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewSettingsArrowBinding;

public final class SettingsArrowViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewSettingsArrowBinding binding;
    public SettingsArrowViewHolder(ItemViewSettingsArrowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
