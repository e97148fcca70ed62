/*
 * Sources a page can be opened from, each carrying a label string and a value string from
 * StringDecoder, both decoded when the enum class initializes.
 */
package com.cyrito.data.enums;

import app.measurement.StringDecoder;

/** Where a page was opened from. The order is read by ordinal: notification clicks first, then the app, charge and function monitors. */
public enum OperateSource {
    /**
     * Ordinals run from 0 to 19 in declaration order; for example, DEFAULT is 9 and HOME is 10.
     * Inserting or moving a constant shifts every later ordinal that those reads see, so new
     * constants belong at the end.
     */
    NOTIFICATION(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    APP_INSTALL(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    APP_UNINSTALL(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    INSTALL(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    UNINSTALL(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    AUTO_PUSH(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    CHARGE_MONITOR(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    n(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    EX(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    DEFAULT(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    HOME(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    STARTUP(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    SCAN_RESULT(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    RESULT_PAGE(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    SHORTCUT(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    EXTERNAL(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    WIDGET_PERMISSION(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    luceny(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    phone(StringDecoder.decodeString(""), StringDecoder.decodeString("")),
    phoneManagerPro(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

    /**
     * label comes from the first constructor argument and value from the second, and each is
     * decoded on its own.
     */
    public final String label;
    public final String value;

    OperateSource(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
