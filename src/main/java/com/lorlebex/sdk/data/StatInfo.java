package com.lorlebex.sdk.data;

/**
 * One extra-info field sent along with a scan, and its value.
 */
public class StatInfo {
    private final String statField;
    private String statValue;

    public StatInfo(String statField) {
        this.statField = statField;
    }

    public String getStatField() {
        return statField;
    }

    public String getStatValue() {
        return statValue;
    }

    public void setStatValue(String statValue) {
        this.statValue = statValue;
    }
}
