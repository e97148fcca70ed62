package app.ui.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewSettingsSwitchBinding;

public final class SettingsSwitchViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewSettingsSwitchBinding binding;
    public SettingsSwitchViewHolder(ItemViewSettingsSwitchBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
