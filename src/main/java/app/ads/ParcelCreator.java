package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.F(parcel);
        int value = 0;
        String str = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c != '\u0002') {
                if (c != '\u0003') {
                    SafeParcelReader.xtKLh(parcel, readInt);
                } else {
                    value = SafeParcelReader.r6S(parcel, readInt);
                }
            } else {
                str = SafeParcelReader.oz(parcel, readInt);
            }
        }
        SafeParcelReader.ZM7k(parcel, end);
        return new LabelEntry(str, value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LabelEntry[i];
    }
}
