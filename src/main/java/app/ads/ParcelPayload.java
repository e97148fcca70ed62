/*
 * Immutable Parcelable carrying seven values that writeToParcel encodes as numbered SafeParcel
 * fields inside one sized block; CREATOR rebuilds instances from a parcel.
 */
package app.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ParcelPayload extends ResponseContainer.AbstractSafeParcelable {
   public static final Parcelable.Creator<ParcelPayload> CREATOR = new ParcelPayloadCreator();
    public final String name;
    public final int versionCode;
    public final Bundle extras;
    public final byte[] data;
    public final boolean enabled;
    public final String tag;
    public final String key;

    public ParcelPayload(String name, int versionCode, Bundle extras, byte[] data, boolean enabled, String tag, String key) {
        this.name = name;
        this.versionCode = versionCode;
        this.extras = extras;
        this.data = data;
        this.enabled = enabled;
        this.tag = tag;
        this.key = key;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // writeHeader returns the position that finishSizedField needs to record the block size,
        // so every field write has to sit between these two calls.
        int headerPosition = ResponseContainer.SafeParcelWriter.writeHeader(parcel, 20293);
        // Fields are tagged by number, 1 through 7 in declaration order; a reader matches on these
        // numbers, so changing one changes which value it reads back.
        ResponseContainer.SafeParcelWriter.writeStringField(parcel, 1, this.name);
        ResponseContainer.SafeParcelWriter.writeIntField(parcel, 2, this.versionCode);
        ResponseContainer.SafeParcelWriter.writeBundleField(parcel, 3, this.extras);
        ResponseContainer.SafeParcelWriter.writeByteArrayField(parcel, 4, this.data);
        ResponseContainer.SafeParcelWriter.writeBooleanField(parcel, 5, this.enabled);
        ResponseContainer.SafeParcelWriter.writeStringField(parcel, 6, this.tag);
        ResponseContainer.SafeParcelWriter.writeStringField(parcel, 7, this.key);
        ResponseContainer.SafeParcelWriter.finishSizedField(parcel, headerPosition);
    }
}
