package com.cyrito.ui.app.setting;

import android.view.View;

import ui.base.BaseViewBindingActivity;

import app.actions.ActionClickListener;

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

    public boolean showingSubSettings = false;

    @Override
    public final void reportExit() {

    }

    @Override
    public final void setupUi() {
        // Back button
        getBinding().viewTitle.imgBack.setVisibility(View.VISIBLE);

        // Title
        getBinding().viewTitle.tvTitle.setText(getString(2131952263));

        // Back button click listener
        getBinding().viewTitle.imgBack.setOnClickListener(new ActionClickListener(this, 0));

        // Load initial items
        loadItems();
    }

    public final void loadItems() {
        ArrayList<Object> items = new ArrayList<>();

        if (showingSubSettings) {
            // Reminder settings for junk, booster and battery
            items.add(new SettingsItem(
                    2131231325,
                    2131952011,
                    2131952012,
                    ConfigGetter.getConfig().getJunkReminderStatus(),
                    ItemType.JUNK_REMINDER
            ));
            items.add(new SettingsItem(
                    2131231320,
                    2131952216,
                    2131952217,
                    ConfigGetter.getConfig().getBoosterReminderStatus(),
                    ItemType.BOOSTER_REMINDER
            ));
            items.add(new SettingsItem(
                    2131231322,
                    2131951838,
                    2131951839,
                    ConfigGetter.getConfig().getBatteryReminderStatus(),
                    ItemType.BATTERY_REMINDER
            ));
        } else {
            // Charging and battery alerts
            items.add(new HeaderItem(2131951844));
            items.add(new SettingsItem(
                    2131231321,
                    2131951872,
                    2131951873,
                    ConfigGetter.getConfig().getChargingReminderStatus(),
                    ItemType.CHARGING
            ));
            items.add(new SettingsItem(
                    2131231329,
                    2131951874,
                    2131951875,
                    ConfigGetter.getConfig().getChargingReportReminderStatus(),
                    ItemType.CHARGING_REPORT
            ));
            items.add(new SettingsItem(
                    2131231326,
                    2131952022,
                    2131952023,
                    ConfigGetter.getConfig().getLowBatteryReminderStatus(),
                    ItemType.LOW_BATTERY
            ));

            // Uninstall alert
            items.add(new HeaderItem(2131952448));
            items.add(new SettingsItem(
                    2131231332,
                    2131952448,
                    2131952449,
                    ConfigGetter.getConfig().getUninstallReminderStatus(),
                    ItemType.UNINSTALL
            ));

            // Entry that opens the reminder settings
            items.add(new HeaderItem(2131952170));
            items.add(new ArrowItem());
        }

        // Create adapter and set listener
        SettingsAdapter adapter = new SettingsAdapter(items);
        adapter.listener = () -> {
            // Switch to sub-settings view
            showingSubSettings = true;
            getBinding().viewTitle.tvTitle.setText(getString(2131952172));
            loadItems();
        };

        // Bind adapter to RecyclerView
        getBinding().rvSettings.setAdapter(adapter);
    }

    @Override
    public final void onBackPressed() {
        if (showingSubSettings) {
            // Return to main settings view
            showingSubSettings = false;

            // Reset the title
            getBinding().viewTitle.tvTitle.setText(getString(2131952263));

            // Reload items
            loadItems();
        } else {
            // Default back behavior
            super.onBackPressed();
        }
    }
}
