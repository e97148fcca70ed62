/*
 * Immutable-reference parcelable that holds eight settings values and is written in the
 * safe-parcel format. SettingsParcelCreator, set as CREATOR, handles reading. writeToParcel opens
 * a header, writes each field under its own id from 1 to 8 in constructor order, and closes the
 * header with the size.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsParcel extends ResponseContainer.AbstractSafeParcelable {
    public final boolean enabled;
    public final String label;
    public final int count;
    public final byte[] data;
    public final String[] names;
    public final String[] tags;
    public final boolean verbose;
    public final long timestamp;
    public static final Parcelable.Creator<SettingsParcel> CREATOR = new SettingsParcelCreator();

    /**
     * The byte and string arrays are stored as given and not copied, so later changes to the
     * caller's arrays appear in what gets written.
     */
    public SettingsParcel(boolean z, String str, int i, byte[] bArr, String[] strArr, String[] strArr2, boolean z2, long j) {
        this.enabled = z;
        this.label = str;
        this.count = i;
        this.data = bArr;
        this.names = strArr;
        this.tags = strArr2;
        this.verbose = z2;
        this.timestamp = j;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The ids 1 to 8 are the keys each value is written under; changing an id changes the
        // written layout for that field.
        int iWriteHeader = ResponseContainer.SafeParcelWriter.writeHeader(parcel, 20293);
        ResponseContainer.SafeParcelWriter.writeBooleanField(parcel, 1, this.enabled);
        ResponseContainer.SafeParcelWriter.writeStringField(parcel, 2, this.label);
        ResponseContainer.SafeParcelWriter.writeIntField(parcel, 3, this.count);
        ResponseContainer.SafeParcelWriter.writeByteArrayField(parcel, 4, this.data);
        ResponseContainer.SafeParcelWriter.writeStringArrayField(parcel, 5, this.names);
        ResponseContainer.SafeParcelWriter.writeStringArrayField(parcel, 6, this.tags);
        ResponseContainer.SafeParcelWriter.writeBooleanField(parcel, 7, this.verbose);
        ResponseContainer.SafeParcelWriter.writeLongField(parcel, 8, this.timestamp);
        ResponseContainer.SafeParcelWriter.finishSizedField(parcel, iWriteHeader);
    }
}
