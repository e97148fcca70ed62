/*
 * Shows a settings screen that switches between two lists in one RecyclerView: a main list of
 * charging, battery and uninstall alerts ending with an entry that leads on, and a sub-list of
 * junk, booster and battery reminders. The boolean showingSubSettings chooses which list is shown.
 * loadItems reads that flag, builds fresh items whose switch states come from the config, and
 * installs a new SettingsAdapter each time. The adapter's listener sets the flag, changes the
 * title and reloads. onBackPressed clears the flag, restores the title and reloads, so the flag,
 * the title and the list must always change together.
 */
package com.cyrito.ui.app.setting;

import android.view.View;

import ui.base.BaseViewBindingActivity;

import app.actions.ActionClickListener;

import com.cyrito.R;
import com.cyrito.data.ConfigGetter;
import com.cyrito.databinding.ActivityAppSettingsBinding;
import com.cyrito.ui.app.setting.adapter.data.ItemType;

import java.util.ArrayList;

import app.settings.adapter.SettingsAdapter;
import settingitem.ArrowItem;
import settingitem.HeaderItem;
import settingitem.SettingsItem;

public final class StartSettingsPage extends BaseViewBindingActivity<ActivityAppSettingsBinding> {
    // Stability marker, always 0
    public static final int STABILITY_FLAGS = 0;

    /**
     * False shows the main list and true shows the reminder list; it starts false for each new
     * instance of the page.
     */
    public boolean showingSubSettings = false;

    @Override
    public final void reportExit() {

    }

    @Override
    public final void setupUi() {
        // Back button
        getBinding().viewTitle.imgBack.setVisibility(View.VISIBLE);

        // Title
        getBinding().viewTitle.tvTitle.setText(getString(R.string.settings));

        // Back button click listener
        getBinding().viewTitle.imgBack.setOnClickListener(new ActionClickListener(this, 0));

        // Load initial items
        loadItems();
    }

    /**
     * Rebuilds the whole list and adapter rather than updating the current one, so each call
     * rereads every reminder status from the config and shows any switch change saved since the
     * last build.
     */
    public final void loadItems() {
        ArrayList<Object> items = new ArrayList<>();

        // The reminder list has no headers and no arrow entry, only three switch rows.
        if (showingSubSettings) {
            // Reminder settings for junk, booster and battery
            items.add(new SettingsItem(
                    R.drawable.ic_settings_junk,
                    R.string.settings_junk_reminder,
                    R.string.settings_junk_reminder_desc,
                    ConfigGetter.getConfig().getJunkReminderStatus(),
                    ItemType.JUNK_REMINDER
            ));
            items.add(new SettingsItem(
                    R.drawable.ic_settings_booster,
                    R.string.settings_booster_reminder,
                    R.string.settings_booster_reminder_desc,
                    ConfigGetter.getConfig().getBoosterReminderStatus(),
                    ItemType.BOOSTER_REMINDER
            ));
            items.add(new SettingsItem(
                    R.drawable.ic_settings_battery,
                    R.string.settings_battery_reminder,
                    R.string.settings_battery_reminder_desc,
                    ConfigGetter.getConfig().getBatteryReminderStatus(),
                    ItemType.BATTERY_REMINDER
            ));
        } else {
            // Charging and battery alerts
            items.add(new HeaderItem(R.string.settings_header_charging));
            items.add(new SettingsItem(
                    R.drawable.ic_settings_charging,
                    R.string.settings_charging_reminder,
                    R.string.settings_charging_reminder_desc,
                    ConfigGetter.getConfig().getChargingReminderStatus(),
                    ItemType.CHARGING
            ));
            items.add(new SettingsItem(
                    R.drawable.ic_settings_charging_report,
                    R.string.settings_charging_report_reminder,
                    R.string.settings_charging_report_reminder_desc,
                    ConfigGetter.getConfig().getChargingReportReminderStatus(),
                    ItemType.CHARGING_REPORT
            ));
            items.add(new SettingsItem(
                    R.drawable.ic_settings_low_battery,
                    R.string.settings_low_battery_reminder,
                    R.string.settings_low_battery_reminder_desc,
                    ConfigGetter.getConfig().getLowBatteryReminderStatus(),
                    ItemType.LOW_BATTERY
            ));

            // Uninstall alert
            items.add(new HeaderItem(R.string.settings_uninstall_reminder));
            items.add(new SettingsItem(
                    R.drawable.ic_settings_uninstall,
                    R.string.settings_uninstall_reminder,
                    R.string.settings_uninstall_reminder_desc,
                    ConfigGetter.getConfig().getUninstallReminderStatus(),
                    ItemType.UNINSTALL
            ));

            // Entry that opens the reminder settings
            items.add(new HeaderItem(R.string.settings_header_reminders));
            items.add(new ArrowItem());
        }

        // Create adapter and set listener
        SettingsAdapter adapter = new SettingsAdapter(items);
        // The listener is attached in both lists; fired from the reminder list it sets the flag
        // again and rebuilds that same list.
        adapter.listener = () -> {
            // Switch to sub-settings view
            showingSubSettings = true;
            getBinding().viewTitle.tvTitle.setText(getString(R.string.settings_reminders_title));
            // The reload after setting the flag is what swaps the items; changing the title alone
            // would leave the old list on screen.
            loadItems();
        };

        // Bind adapter to RecyclerView
        getBinding().rvSettings.setAdapter(adapter);
    }

    @Override
    public final void onBackPressed() {
        // In the reminder list, back returns to the main list instead of closing the page; the
        // default handling runs only from the main list.
        if (showingSubSettings) {
            // Return to main settings view
            showingSubSettings = false;

            // Reset the title
            getBinding().viewTitle.tvTitle.setText(getString(R.string.settings));

            // Reload items
            loadItems();
        } else {
            // Default back behavior
            super.onBackPressed();
        }
    }
}
