package com.cyrito.ui.home.main.newjunk.adapter.data;

// The junk groups of the new junk page, in list order; the id keys the adapter's group maps.
public enum JunkHeaderID {
    CACHE(0),
    APK(1),
    TEMP(2),
    LOG(3);

    // Other names of the same groups: the cache group is the one restricted on Android 11+
    public static final JunkHeaderID RESTRICTED = CACHE;
    public static final JunkHeaderID APP_CACHE = CACHE;
    public static final JunkHeaderID APK_FILES = APK;
    public static final JunkHeaderID TEMP_FILES = TEMP;
    public static final JunkHeaderID RESIDUAL_FILES = LOG;

    public final int id;
    // The new junk page's name for the id
    public final int value;

    JunkHeaderID(int id) {
        this.id = id;
        this.value = id;
    }
}
