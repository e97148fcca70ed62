/*
 * Holds an integer value and a label, copied from a SettingSource or passed in directly; toString
 * renders only the value, followed by a closing brace.
 */
package com.mbridge.msdk.dycreator.setting;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

public final class SettingItem {
    private int value;

    private String label;

    public SettingItem(SettingSource source) {
        // A null source leaves value at 0 and label null.
        if (source != null) {
            this.value = source.getValue();
            this.label = source.getLabel();
        }
    }

    public SettingItem(int value, String label) {
        this.value = value;
        this.label = label;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder().append(StringDecoder.decode("")), this.value, '}');
    }
}
