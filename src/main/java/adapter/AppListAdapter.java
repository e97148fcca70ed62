/*
 * Shows one row per AppItem in the public items list, with the app's label and icon looked up by
 * package name and a switch that mirrors the item's enabled flag. Row count and binding both read
 * items, not the list given to the base class, so callers change items and then notify the
 * adapter. Switch clicks go to callback, and whole-row clicks go to ActionClickRouter.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.data.AppInfoGetter;
import com.cyrito.databinding.ItemViewNotifyBlockBinding;
import com.cyrito.general.ex.ViewKt;

import listener.SwitchListener;
import model.AppItem;
import viewholder.NotifyBlockViewHolder;
import viewholder.SwitchClickListener;
import ui.base.BaseListAdapter;
import ui.click.ActionClickRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;

public final class AppListAdapter extends BaseListAdapter {
    public final ArrayList selected;
    /**
     * Read at bind time and handed to each row's switch listener, so assign it before rows are
     * bound; a later assignment reaches only rows bound after it.
     */
    public SwitchListener callback;

    public final ArrayList<AppItem> items = new ArrayList<>();

    public AppListAdapter() {
        // The base class gets an empty list, and the rows shown come from items instead.
        super(EmptyList.INSTANCE);
        this.selected = new ArrayList();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ItemViewNotifyBlockBinding binding = ItemViewNotifyBlockBinding.inflate(inflater, viewGroup, false);

        return new NotifyBlockViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        NotifyBlockViewHolder holder = (NotifyBlockViewHolder) viewHolder;
        AppItem item = this.items.get(position);

        SwitchListener callback = this.callback;

        Objects.requireNonNull(holder);
        // A null entry skips all binding, so a recycled row keeps the label, icon and switch state
        // of the item it showed before.
        if (item != null) {

            SwitchCompat sw = holder.binding.switchTurn;
            sw.setChecked(item.enabled);
            sw.setOnClickListener(new SwitchClickListener(item, callback));

            TextView tvAppName = holder.binding.tvAppName;
            AppInfoGetter appInfoGetter = AppInfoGetter.instance;
            // The label and icon are resolved from packageName on every bind rather than stored in
            // the item.
            tvAppName.setText(appInfoGetter.getAppLabel(holder.itemView.getContext(), item.packageName));

            ImageView imgAppIcon = holder.binding.imgAppIcon;
            ViewKt.setDrawable(imgAppIcon, appInfoGetter.getAppIcon(holder.itemView.getContext(), item.packageName));

            holder.itemView.setOnClickListener(new ActionClickRouter(holder, 5));
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
