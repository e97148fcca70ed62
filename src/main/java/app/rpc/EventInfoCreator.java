/*
 * Decodes an EventInfo from a safe-parcel object. It reads tagged fields until the object's end
 * position, fills nine locals by field number, skips unknown numbers, and checks that reading
 * stopped exactly at the end.
 */
package app.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EventInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the position where this object's data stops; the loop does not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These are the defaults for fields missing from the parcel: 0 or null for most, but field
        // 9 defaults to -1.
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        long j = 0;
        long j2 = 0;
        String str = null;
        String str2 = null;
        int i4 = 0;
        int i5 = -1;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of each header int as the field id, so a header
            // whose low half is 9 lands on case '\t' and is read into i5.
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    i2 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    i3 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    j = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 5:
                    j2 = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 6:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    str2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case '\b':
                    i4 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case '\t':
                    i5 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    // Skipping unknown ids keeps parsing working when the writer adds fields this
                    // reader does not know.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EventInfo(i, i2, i3, j, j2, str, str2, i4, i5);
    }

    @Override
    public final Object[] newArray(int i) {
        return new EventInfo[i];
    }
}
