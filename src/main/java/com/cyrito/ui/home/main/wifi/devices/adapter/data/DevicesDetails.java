/*
 * Holds an immutable id and name for one device. It is Serializable, equals compares both fields
 * through Kotlin's null-safe Intrinsics.areEqual, and toString appends them in order.
 */
package com.cyrito.ui.home.main.wifi.devices.adapter.data;

import app.measurement.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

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
        builder.append(this.id).append(StringDecoder.decode("YprdkeHGhQ=="));
        return builder.append(this.name).append(')').toString();
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof DevicesDetails) {
            if (!Intrinsics.areEqual(this.id, ((DevicesDetails) object).id)) {
                return false;
            }
            return Intrinsics.areEqual(this.name, ((DevicesDetails) object).name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same as 31 * id.hashCode() + name.hashCode(). For example, id "a" (97) and name "b" (98)
        // give 97 * 31 + 98 = 3105. Both fields must be non-null here.
        return this.name.hashCode() + (this.id.hashCode() * 31);
    }
}
