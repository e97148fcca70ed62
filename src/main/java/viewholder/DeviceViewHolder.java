package viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewWifiDevicesBinding;

/** A row of the devices found on the network. */
public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewWifiDevicesBinding binding;

    public DeviceViewHolder(ItemViewWifiDevicesBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
