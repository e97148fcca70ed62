package com.cyrito.ui.app.permission.data;

/** The permission a guide page explains how to grant. */
public enum PermissionType {
    CONTACTS,
    CALL_LOG,
    LOCATION,
    BATTERY_OPTIMIZATION,
    STORAGE,
    MANAGE,
    NOTIFY
}
