/*
 * Handles a tap on a settings switch. It copies the switch's current checked state into the bound
 * SettingsItem and saves that state to the config under the setting that matches the item's type.
 * The type is turned into a case number through the holder's lookup table, and each of the twelve
 * cases writes one config value through ConfigGetter.putConfig.
 */
package com.cyrito.ui.app.setting.adapter.holder;

import android.view.View;

import com.cyrito.data.ConfigGetter;
import com.cyrito.ui.app.setting.adapter.data.ItemType;

import java.util.Objects;

import app.ui.settings.SettingsSwitchViewHolder;
import settingitem.SettingsItem;
import app.measurement.StringDecoder;

public final class SettingsSwitchClickListener implements View.OnClickListener {
    public final SettingsSwitchViewHolder holder;
    public final SettingsItem item;

    public SettingsSwitchClickListener(SettingsSwitchViewHolder holder, SettingsItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        SettingsSwitchViewHolder holder = this.holder;
        SettingsItem item = this.item;
        // The value is read from the switch itself, so it is whatever state the switch shows when
        // the click is handled.
        boolean isChecked = holder.binding.switchSettings
                .isChecked();
        if (item != null) {
            // Keeping the item in step lets a later rebind of this row show the same state without
            // rereading the config.
            item.checked = isChecked;
        }
        // A null item gives a null type, which maps to -1 below, so nothing is saved.
        ItemType itemType = item != null ? item.itemType : null;
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        Objects.toString(itemType);
        // Save the new switch state for the item's type
        switch (itemType == null ? -1
                : SettingsSwitchViewHolder.WhenMappings.$SwitchMap$com$cyrito$ui$app$setting$adapter$data$ItemType[itemType.ordinal()]) {
            // Case numbers come from the lookup table indexed by the type's ordinal; a type whose
            // entry is not 1 to 12 reaches the default and is not saved.
            case 1:
                ConfigGetter.putConfig(new SaveJunkReminderStatus(isChecked));
                break;
            case 2:
                ConfigGetter.putConfig(new SaveBoosterReminderStatus(isChecked));
                break;
            case 3:
                ConfigGetter.putConfig(new SaveBatteryReminderStatus(isChecked));
                break;
            case 4:
                ConfigGetter.putConfig(new SaveChargingReminderStatus(isChecked));
                break;
            case 5:
                ConfigGetter.putConfig(new SaveChargingReportReminderStatus(isChecked));
                break;
            case 6:
                ConfigGetter.putConfig(new SaveLowBatteryReminderStatus(isChecked));
                break;
            case 7:
                ConfigGetter.putConfig(new SaveInstallReminderStatus(isChecked));
                break;
            case 8:
                ConfigGetter.putConfig(new SaveUninstallReminderStatus(isChecked));
                break;
            case 9:
                ConfigGetter.putConfig(new SaveLargeFileReminderStatus(isChecked));
                break;
            case 10:
                ConfigGetter.putConfig(new SavePhotoCompressReminderStatus(isChecked));
                break;
            case 11:
                ConfigGetter.putConfig(new SaveSpeakerCleanerReminderStatus(isChecked));
                break;
            case 12:
                ConfigGetter.putConfig(new SaveSecurityReminderStatus(isChecked));
                break;
            default:
                break;
        }
    }
}
