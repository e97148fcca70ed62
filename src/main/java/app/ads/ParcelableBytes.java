/*
 * Parcelable value made of a version, an optional byte array and an extra int. It is written as a
 * sized block of three numbered fields, and ParcelableBytesCreator reads it back.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableBytes extends ParcelSupport.ParcelableBase {
    public static final Parcelable.Creator<ParcelableBytes> CREATOR = new ParcelableBytesCreator();
    public final int version;
    public final byte[] data;
    public final int extra;

    public ParcelableBytes() {
        // The default has version 1, extra 1 and no data.
        this.version = 1;
        this.data = null;
        this.extra = 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // writeHeader returns the start position that finishSizedField needs to fill in the block
        // size, so the two calls must surround the field writes.
        int pos = ParcelSupport.Writer.writeHeader(parcel, 20293);
        ParcelSupport.Writer.writeIntField(parcel, 1, this.version);
        ParcelSupport.Writer.writeByteArrayField(parcel, 2, this.data);
        ParcelSupport.Writer.writeIntField(parcel, 3, this.extra);
        ParcelSupport.Writer.finishSizedField(parcel, pos);
    }

    public ParcelableBytes(int version, byte[] bArr, int extra) {
        this.version = version;
        // The array is copied, so later changes to the caller's array do not alter this object;
        // null stays null.
        this.data = bArr == null ? null : Arrays.copyOf(bArr, bArr.length);
        this.extra = extra;
    }
}
