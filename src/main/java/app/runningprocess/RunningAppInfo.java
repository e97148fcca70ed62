package app.runningprocess;

import app.ads.StringBuilderUtils;
import app.measurement.StringTable.StringDecoder;

import android.graphics.drawable.Drawable;

import dots.CommonHelpers;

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
        sb.append(StringDecoder.decodeString("")).append(this.icon).append(StringDecoder.decodeString(""));
        sb.append((Object) this.label).append(StringDecoder.decodeString(""));

        return StringBuilderUtils.appendChar(sb, this.packageName, ')');
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RunningAppInfo)) {
            return false;
        }
        RunningAppInfo info = (RunningAppInfo) other;
        if (CommonHelpers.areEqual(this.icon, info.icon)) {
            if (CommonHelpers.areEqual(this.label, info.label)) {
                return CommonHelpers.areEqual(this.packageName, info.packageName);
            }
        }
        return false;
    }


    public int hashCode() {
        return ((this.icon.hashCode() * 31) + this.label.hashCode()) * 31 + this.packageName.hashCode();
    }

}
