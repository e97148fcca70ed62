package com.cyrito.remote.monitor.charge.data;

import app.measurement.StringDecoder;

/**
 * The charging monitor's states. The first three pick the notification's and the popup's layout by ordinal
 * (ChargeMonitor.dispatchByType): unplugged, charging, low battery. value is the event parameter.
 */
public enum ChargeMonitorType {
    DISCONNECTED(StringDecoder.decodeString("")),
    CONNECTED(StringDecoder.decodeString("")),
    LOW_BATTERY(StringDecoder.decodeString("")),
    FULL(StringDecoder.decodeString("")),
    DEFAULT(StringDecoder.decodeString(""));

    // The charge receiver's names: the report after unplugging, the reminder once charging starts
    public static final ChargeMonitorType REPORT = DISCONNECTED;
    public static final ChargeMonitorType REMINDER = CONNECTED;

    public final String value;

    ChargeMonitorType(String value) {
        this.value = value;
    }
}
