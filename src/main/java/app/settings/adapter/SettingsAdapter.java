/*
 * Adapter for a settings list that mixes three kinds of row. getItemViewType maps each item to a
 * view type, onCreateViewHolder inflates the matching binding, and onBindViewHolder fills the
 * holder from the item at that position. Click handling is attached at bind time: arrow rows send
 * clicks to the listener field, and switch rows get separate listeners for the row and for the
 * switch itself.
 */
package app.settings.adapter;

import checks.Guards;

import ui.base.BaseListAdapter;

import app.ui.settings.ActionClickListener;
import app.ui.settings.DispatchClickListener;
import app.ui.settings.SettingsArrowViewHolder;
import app.ui.settings.SettingsHeaderViewHolder;
import app.ui.settings.SettingsSwitchViewHolder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewSettingsArrowBinding;
import com.cyrito.databinding.ItemViewSettingsHeaderBinding;
import com.cyrito.databinding.ItemViewSettingsSwitchBinding;
import com.cyrito.ui.app.setting.adapter.holder.SettingsSwitchClickListener;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import listener.SettingsItemListener;
import settingitem.ArrowItem;
import settingitem.HeaderItem;
import settingitem.SettingsItem;

public final class SettingsAdapter extends BaseListAdapter<RecyclerView.ViewHolder, Object> {
    
    /**
     * This is the same list handed to the base class, kept here as List<Object> so that bind can
     * cast each entry to its row type.
     */
    public final List<Object> items;
    public SettingsItemListener listener;

    public SettingsAdapter(List<? extends Object> items) {
        super(items);
        this.items = (List<Object>) items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any viewType other than 1 or 3 builds a switch row.
        switch (viewType) {
            case 1:
                return new SettingsHeaderViewHolder(ItemViewSettingsHeaderBinding.inflate(inflater, parent, false));
            default:
            case 2:
                return new SettingsSwitchViewHolder(ItemViewSettingsSwitchBinding.inflate(inflater, parent, false));
            case 3:
                return new SettingsArrowViewHolder(ItemViewSettingsArrowBinding.inflate(inflater, parent, false));
        }
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payload) {
        if (holder instanceof SettingsHeaderViewHolder) {
            SettingsHeaderViewHolder header = (SettingsHeaderViewHolder) holder;
            // The item at this position must be a HeaderItem or the cast throws
            // ClassCastException; when the list is null, the title is left unchanged.
            HeaderItem headerItem = (HeaderItem) (items != null ? items.get(position) : null);
            Objects.requireNonNull(header);
            if (headerItem != null) {
                header.binding.tvTitle.setText(headerItem.title);
            }
        } else if (holder instanceof SettingsArrowViewHolder) {
            SettingsArrowViewHolder arrow = (SettingsArrowViewHolder) holder;
            ArrowItem arrowItem = (ArrowItem) (items != null ? items.get(position) : null);
            SettingsItemListener itemListener = this.listener;
            Objects.requireNonNull(arrow);
            if (arrowItem != null) {
                arrow.binding.tvTitle.setText(arrowItem.title);
                arrow.binding.tvSub.setText(arrowItem.subtitle);
                arrow.binding.imgIcon.setImageResource(arrowItem.iconRes);
                // The listener field is read at bind time, so assigning listener later does not
                // reach rows that are already bound until they are bound again.
                arrow.itemView.setOnClickListener(new DispatchClickListener(itemListener, 0));
            }
        } else if (holder instanceof SettingsSwitchViewHolder) {
            SettingsSwitchViewHolder switchHolder = (SettingsSwitchViewHolder) holder;
            SettingsItem switchItem = (SettingsItem) (items != null ? items.get(position) : null);
            if (switchItem != null) {
                switchHolder.binding.tvTitle.setText(switchItem.title);
                switchHolder.binding.tvSub.setText(switchItem.subtitle);
                switchHolder.binding.imgIcon.setImageResource(switchItem.iconRes);
                switchHolder.binding.switchSettings.setChecked(switchItem.checked);
            }
            // Both listeners are set even when the item is null; the row click goes through the
            // holder, while the switch click also receives the item.
            switchHolder.itemView.setOnClickListener(new ActionClickListener(switchHolder, 0));
            switchHolder.binding.switchSettings.setOnClickListener(new SettingsSwitchClickListener(switchHolder, switchItem));
        }
    }

    // 1 = header (also the fallback), 2 = switch row, 3 = arrow row
    @Override
    public final int getItemViewType(int position) {
        // With a null list, every position is reported as a header.
        if (this.items == null) {
            return 1;
        }
        Guards.check("cu7Xmeef");
        // Only positions from 0 up to CollectionsKt.getLastIndex(items) are read; any other position yields null
        // and falls back to type 1.
        Object item = position >= 0 && position <= CollectionsKt.getLastIndex(this.items) ? this.items.get(position) : null;
        // SettingsItem is tested before ArrowItem, so an item that matches both becomes a switch
        // row.
        if (item instanceof SettingsItem) {
            return 2;
        }
        return item instanceof ArrowItem ? 3 : 1;
    }
}
