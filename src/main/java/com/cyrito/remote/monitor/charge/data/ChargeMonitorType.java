package com.cyrito.remote.monitor.charge.data;

/**
 * The charging monitor's states. The first three pick the notification's and the popup's layout by ordinal
 * (ChargeMonitor.dispatchByType): unplugged, charging, low battery. value is the event parameter.
 */
public enum ChargeMonitorType {
    DISCONNECTED("disconnected"),
    CONNECTED("connected"),
    LOW_BATTERY("low_battery"),
    FULL("full"),
    DEFAULT("default");

    public final String value;

    ChargeMonitorType(String value) {
        this.value = value;
    }
}
