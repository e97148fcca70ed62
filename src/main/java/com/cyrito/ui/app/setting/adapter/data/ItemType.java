package com.cyrito.ui.app.setting.adapter.data;

/** The reminder a settings switch turns on and off. */
public enum ItemType {
    JUNK_REMINDER,
    BOOSTER_REMINDER,
    BATTERY_REMINDER,
    CHARGING,
    CHARGING_REPORT,
    LOW_BATTERY,
    INSTALL,
    UNINSTALL,
    LARGE_FILE,
    PHOTO_COMPRESS,
    SPEAKER_CLEANER,
    SECURITY
}
