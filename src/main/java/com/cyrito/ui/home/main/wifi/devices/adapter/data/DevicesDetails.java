package com.cyrito.ui.home.main.wifi.devices.adapter.data;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import dots.CommonHelpers;

import java.io.Serializable;

public final class DevicesDetails implements Serializable {
    public final String id;
    public final String name;

    public DevicesDetails(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        ParamUtils.appendWithSeparator(builder, this.id, "YprdkeHGhQ==");
        return StringBuilderUtils.appendStringAndClose(builder, this.name, ')');
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof DevicesDetails) {
            if (!CommonHelpers.areEqual(this.id, ((DevicesDetails) object).id)) {
                return false;
            }
            return CommonHelpers.areEqual(this.name, ((DevicesDetails) object).name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.name.hashCode() + (this.id.hashCode() * 31);
    }
}
