package app.analytics2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new EventParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        long j = 0;
        long j2 = 0;
        String str = null;
        String str2 = null;
        String str3 = null;
        Bundle bundle = null;
        String str4 = null;
        boolean z = false;
        int F = SafeParcelReader.F(parcel);
        while (parcel.dataPosition() < F) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0001':
                    j = SafeParcelReader.YQutwv(parcel, readInt);
                    break;
                case '\u0002':
                    j2 = SafeParcelReader.YQutwv(parcel, readInt);
                    break;
                case '\u0003':
                    z = SafeParcelReader.rdQ(parcel, readInt);
                    break;
                case '\u0004':
                    str = SafeParcelReader.oz(parcel, readInt);
                    break;
                case '\u0005':
                    str2 = SafeParcelReader.oz(parcel, readInt);
                    break;
                case '\u0006':
                    str3 = SafeParcelReader.oz(parcel, readInt);
                    break;
                case '\u0007':
                    bundle = SafeParcelReader.e0nA(parcel, readInt);
                    break;
                case '\b':
                    str4 = SafeParcelReader.oz(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.xtKLh(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ZM7k(parcel, F);
        return new EventParcel(j, j2, z, str, str2, str3, bundle, str4);
    }
}
