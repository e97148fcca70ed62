/*
 * Holds a named feature with an optional long version and a legacy int version, and writes both to
 * a Parcel as numbered fields. getVersion uses the long version unless it is -1, in which case the
 * int one is used. equals, hashCode, toString and writeToParcel all go through getVersion, so two
 * features built with different fields but the same resolved version compare equal.
 */
package app.apiutil;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.measurement.StringTable;
import app.parcel.AbstractParcelable;
import app.parcel.ParcelWriter;
import app.rpc.Checks;

import java.util.Arrays;

public final class Feature extends AbstractParcelable {

    @NonNull
    public static final Parcelable.Creator<Feature> CREATOR = new LifecycleCallbacks();

    public final String name;
    @Deprecated
    public final int legacyVersion;
    public final long versionValue;

    @Override
    public final boolean equals(@Nullable Object object) {
        if (!(object instanceof Feature)) {
            return false;
        }

        Feature featureObject = (Feature) object;
        String str = name;

        // Names match when both are null or are equal strings, and versions are compared after
        // resolution, so Feature("a", 3, -1) equals Feature("a", 9, 3) because both resolve to 3.
        return (str != null && str.equals(featureObject.name)
                || (name == null && featureObject.name == null))
                && getVersion() == featureObject.getVersion();
    }

    @Override
    public final int hashCode() {
        // Hashes the same two values that equals compares, so equal features give equal hash
        // codes.
        return Arrays.hashCode(new Object[]{name, Long.valueOf(getVersion())});
    }

    @NonNull
    @Override
    public final String toString() {
        Checks.ObjectEquality.ToStringHelper objectEquality = Checks.ObjectEquality.toStringHelper(this);
        objectEquality.add(StringTable.StringDecoder.decodeString(""), name);
        objectEquality.add(StringTable.StringDecoder.decodeString(""), getVersion());
        return objectEquality.toString();
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int writeHeader = ParcelWriter.writeHeader(parcel, 20293);
        ParcelWriter.writeStringField(parcel, 1, name);
        ParcelWriter.writeIntField(parcel, 2, legacyVersion);
        // Field 2 keeps the raw legacy int, while field 3 carries the resolved version rather than
        // versionValue itself.
        ParcelWriter.writeLongField(parcel, 3, getVersion());
        ParcelWriter.finishSizedField(parcel, writeHeader);
    }

    /**
     * Gives version 1 through versionValue and sets the legacy int to -1, which getVersion then
     * never reads.
     */
    public Feature(@NonNull String name) {
        this.name = name;
        this.versionValue = 1;
        this.legacyVersion = -1;
    }

    public Feature(@NonNull String name, int legacyVersion, long versionValue) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.versionValue = versionValue;
    }

    // falls back to the legacy int version when no long version is set
    public final long getVersion() {
        long longVersion = this.versionValue;
        return longVersion == -1L ? this.legacyVersion : longVersion;
    }
}
