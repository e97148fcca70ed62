/*
 * Converts EventRecord2 to and from a Parcel in the safe-parcel layout: one header wrapping fields
 * tagged 2 to 5 for name, params, origin and timestamp. Reading and writing must agree on these
 * ids.
 */
package app.measurement;

import app.parcel.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MetadataParcelCreator implements Parcelable.Creator {
    public static void writeToParcel(EventRecord2 eventRecord2, Parcel parcel, int i) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, eventRecord2.name);
        ParcelWriter.writeParcelable(parcel, 3, eventRecord2.params, i);
        ParcelWriter.writeString(parcel, 4, eventRecord2.origin);
        ParcelWriter.writeLong(parcel, 5, eventRecord2.timestamp);
        ParcelWriter.finishHeader(parcel, start);
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep null or 0; the low 16 bits of each field header give
        // its id, and unknown ids are skipped so extra fields do not break reading.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        EventParams eventParams = null;
        String str2 = null;
        long j = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 2) {
                str2 = SafeParcelReader.createString(parcel, readInt);
            } else if (c == 3) {
                eventParams = (EventParams) SafeParcelReader.createParcelable(parcel, readInt, EventParams.CREATOR);
            } else if (c == 4) {
                str = SafeParcelReader.createString(parcel, readInt);
            } else if (c != 5) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                j = SafeParcelReader.readLong(parcel, readInt);
            }
        }
        // Fails if reading stopped anywhere other than the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order is name, params, origin, timestamp, matching the ids used in
        // writeToParcel.
        return new EventRecord2(str2, eventParams, str, j);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new EventRecord2[i];
    }
}
