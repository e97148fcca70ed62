/*
 * Reads a ResultParcel from a parcel in the SafeParcel layout. Field 1 is an int, fields 2 and 3
 * are strings, and any other field id is skipped.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultParcelCreator implements Parcelable.Creator {
    
    @Override 
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.F(parcel);
        int i = 0;
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < end) {
            int i2 = parcel.readInt();
            // The char cast keeps the low 16 bits of the header int as the field id, while the
            // full header is passed to each read call.
            char c = (char) i2;
            if (c == 1) {
                i = SafeParcelReader.r6S(parcel, i2);
            } else if (c != 2) {
                if (c != 3) {
                    SafeParcelReader.xtKLh(parcel, i2);
                } else {
                    str2 = SafeParcelReader.oz(parcel, i2);
                }
            } else {
                str = SafeParcelReader.oz(parcel, i2);
            }
        }
        SafeParcelReader.ZM7k(parcel, end);
        // Fields absent from the parcel keep their defaults, 0 and null.
        return new ResultParcel(i, str, str2);
    }

    
    @Override 
    public final Object[] newArray(int i) {
        return new ResultParcel[i];
    }
}
