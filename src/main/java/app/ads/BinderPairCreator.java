/*
 * Rebuilds a BinderPair from a SafeParcel-encoded Parcel. It reads the object header to learn the
 * end position, then walks each field header. Field 1 and field 2 are read as binders and any
 * other field is skipped. Finally it checks that reading stopped exactly at that end.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BinderPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // A field absent from the parcel leaves its binder null in the resulting pair.
        IBinder iBinder = null;
        IBinder secondBinder = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is kept in the low 16 bits of the header, and the char cast keeps just
            // those bits.
            char fieldId = (char) header;
            if (fieldId == 1) {
                iBinder = SafeParcelReader.readIBinder(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                secondBinder = SafeParcelReader.readIBinder(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BinderPair(iBinder, secondBinder);
    }

    @Override
    public final Object[] newArray(int i6) {
        return new BinderPair[i6];
    }
}
