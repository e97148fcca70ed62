/*
 * RecyclerView holder for a switch settings row that keeps its binding. The nested WhenMappings
 * table maps each listed item type to a case number from 1 to 12. Switch statements over item
 * types can then use those fixed numbers, which do not depend on enum ordinal order.
 */
package app.ui.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewSettingsSwitchBinding;
import com.cyrito.ui.app.setting.adapter.data.ItemType;

public final class SettingsSwitchViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewSettingsSwitchBinding binding;
    public SettingsSwitchViewHolder(ItemViewSettingsSwitchBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static final class WhenMappings {
        public static final int[] $SwitchMap$com$cyrito$ui$app$setting$adapter$data$ItemType;

        static {
            // Sized to all enum constants. Any constant not listed stays 0 and so matches none of
            // the cases 1 to 12.
            int[] map = new int[ItemType.values().length];
            map[ItemType.JUNK_REMINDER.ordinal()] = 1;
            map[ItemType.BOOSTER_REMINDER.ordinal()] = 2;
            map[ItemType.BATTERY_REMINDER.ordinal()] = 3;
            map[ItemType.CHARGING.ordinal()] = 4;
            map[ItemType.CHARGING_REPORT.ordinal()] = 5;
            map[ItemType.LOW_BATTERY.ordinal()] = 6;
            map[ItemType.INSTALL.ordinal()] = 7;
            map[ItemType.UNINSTALL.ordinal()] = 8;
            map[ItemType.LARGE_FILE.ordinal()] = 9;
            map[ItemType.PHOTO_COMPRESS.ordinal()] = 10;
            map[ItemType.SPEAKER_CLEANER.ordinal()] = 11;
            map[ItemType.SECURITY.ordinal()] = 12;
            $SwitchMap$com$cyrito$ui$app$setting$adapter$data$ItemType = map;
        }
    }
}
