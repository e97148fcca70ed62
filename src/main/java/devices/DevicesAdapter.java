/*
 * Shows a list of device entries in a RecyclerView, inflating one row binding per view holder.
 * Binding writes a device's name and id into two text views and sets the divider's visibility from
 * the row's position, so every row except the last shows a line beneath it.
 */
package devices;

import ui.base.BaseListAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import viewholder.DeviceViewHolder;
import com.cyrito.databinding.ItemViewWifiDevicesBinding;
import com.cyrito.ui.home.main.wifi.devices.adapter.data.DevicesDetails;

import java.util.List;
import java.util.Objects;

public final class DevicesAdapter extends BaseListAdapter {

    public final List<DevicesDetails> devices;

    public DevicesAdapter(List<DevicesDetails> devices) {
        super(devices);
        this.devices = devices;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(ItemViewWifiDevicesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        DeviceViewHolder holder2 = (DeviceViewHolder) holder;

        DevicesDetails devicesDetails = null;
        if (devices != null) {
            // get throws if position is outside the list; a null list leaves the row's texts as
            // they were.
            devicesDetails = devices.get(position);
        }
        Objects.requireNonNull(holder2);
        if (devicesDetails != null) {
            holder2.binding.tvName.setText(devicesDetails.name);
            holder2.binding.tvIp.setText(devicesDetails.id);
        }
        // The divider is hidden under the last device only.
        boolean isLastDevice;
        // With 3 devices only position 2 counts as last; a null list gives 0 - 1 = -1, which no
        // position equals, so the divider stays visible.
        isLastDevice = position == (devices != null ? devices.size() : 0) - 1;

        // INVISIBLE hides the divider but keeps its space, so the last row keeps the same height
        // as the others.
        holder2.binding.viewLine.setVisibility(isLastDevice ? View.INVISIBLE : View.VISIBLE);
    }

}
