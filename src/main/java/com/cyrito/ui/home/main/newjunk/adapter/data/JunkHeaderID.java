package com.cyrito.ui.home.main.newjunk.adapter.data;

// The junk groups of the new junk page, in list order; the id keys the adapter's group maps.
public enum JunkHeaderID {
    CACHE(0),
    APK(1),
    TEMP(2),
    LOG(3);

    public final int id;

    JunkHeaderID(int id) {
        this.id = id;
    }
}
