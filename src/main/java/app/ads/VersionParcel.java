/*
 * Parcelable version record holding major, minor and build numbers with a name and description.
 * writeToParcel stores them as safe-parcel fields 1 to 5 inside one sized header.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.AbstractSafeParcelable;
import app.ads.SafeParcelWriter;

public final class VersionParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VersionParcel> CREATOR = new VersionParcelCreator();
    public final int buildNumber;
    public final int majorVersion;
    public final int minorVersion;
    public final String name;
    public final String description;

    public VersionParcel(int major, int minor, int buildNumber, String name, String description) {
        this.majorVersion = major;
        this.minorVersion = minor;
        this.name = name;
        this.description = description;
        this.buildNumber = buildNumber;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // writeHeader returns the position that finishSizedField needs after the last field to
        // fill in the size, so every field write must sit between these two calls.
        int position = SafeParcelWriter.writeHeader(parcel, 20293);
        SafeParcelWriter.writeIntField(parcel, 1, this.majorVersion);
        SafeParcelWriter.writeIntField(parcel, 2, this.minorVersion);
        SafeParcelWriter.writeStringField(parcel, 3, this.name);
        SafeParcelWriter.writeStringField(parcel, 4, this.description);
        // The build number goes out as field 5 even though it is the third constructor argument,
        // so the ids are fixed by this order and not by the constructor.
        SafeParcelWriter.writeIntField(parcel, 5, this.buildNumber);
        SafeParcelWriter.finishSizedField(parcel, position);
    }

    /**
     * Major and minor are fixed at 1 and the build number is stored one lower; passing 10 stores
     * 9.
     */
    public VersionParcel(int buildNumber, String name, String description) {
        this.majorVersion = 1;
        this.minorVersion = 1;
        this.name = name;
        this.description = description;
        this.buildNumber = buildNumber - 1;
    }

}
