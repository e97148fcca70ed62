/*
 * Value holder for one running app: its icon, display label and package name, compared and hashed
 * over all three fields.
 */
package app.runningprocess;

import app.measurement.StringTable.StringDecoder;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class RunningAppInfo {

    public final Drawable icon;
    public final CharSequence label;
    public final String packageName;

    public RunningAppInfo(Drawable icon, CharSequence label, String packageName) {
        this.icon = icon;
        this.label = label;
        this.packageName = packageName;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Decoded text precedes each field value, and the result ends with ')'.
        sb.append(StringDecoder.decodeString("")).append(this.icon).append(StringDecoder.decodeString(""));
        sb.append((Object) this.label).append(StringDecoder.decodeString(""));

        return sb.append(this.packageName).append(')').toString();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RunningAppInfo)) {
            return false;
        }
        RunningAppInfo info = (RunningAppInfo) other;
        // All three fields must match. Intrinsics.areEqual treats two nulls as equal and null
        // versus non-null as unequal.
        if (Intrinsics.areEqual(this.icon, info.icon)) {
            if (Intrinsics.areEqual(this.label, info.label)) {
                return Intrinsics.areEqual(this.packageName, info.packageName);
            }
        }
        return false;
    }


    public int hashCode() {
        // Uses the usual 31-multiplier combination, ((iconHash * 31) + labelHash) * 31 +
        // packageHash, wrapping on int overflow.
        return ((this.icon.hashCode() * 31) + this.label.hashCode()) * 31 + this.packageName.hashCode();
    }

}
