package com.cyrito.ui.app.permission.data;

/** The permission a guide page explains how to grant. */
public enum PermissionType {
    CONTACTS,
    CALL_LOG,
    LOCATION,
    BATTERY_OPTIMIZATION,
    STORAGE,
    MANAGE,
    NOTIFY,
    // The running apps page's guide, under the name its opener gives
    qZ
}
