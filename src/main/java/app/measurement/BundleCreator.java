package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BundleCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new EventParams[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.F(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // only field 2 carries data; everything else is skipped
            if (((char) readInt) != '\u0002') {
                SafeParcelReader.xtKLh(parcel, readInt);
            } else {
                bundle = SafeParcelReader.e0nA(parcel, readInt);
            }
        }
        SafeParcelReader.ZM7k(parcel, end);
        return new EventParams(bundle);
    }
}
