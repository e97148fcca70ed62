package app.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TelemetryDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.F(parcel);
        ConnectionParams connectionParams = null;
        int[] array1 = null;
        int[] array2 = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int count = 0;

        while (parcel.dataPosition() < end) {
            int readValue = parcel.readInt();
            switch((char) readValue) {
                case '\u0001':
                    connectionParams = SafeParcelReader.IiKaXw(parcel, readValue, ConnectionParams.CREATOR);
                    break;
                case '\u0002':
                    firstFlag = SafeParcelReader.rdQ(parcel, readValue);
                    break;
                case '\u0003':
                    secondFlag = SafeParcelReader.rdQ(parcel, readValue);
                    break;
                case '\u0004':
                    array1 = SafeParcelReader.R(parcel, readValue);
                    break;
                case '\u0005':
                    count = SafeParcelReader.r6S(parcel, readValue);
                    break;
                case '\u0006':
                    array2 = SafeParcelReader.R(parcel, readValue);
                    break;
                default:
                    SafeParcelReader.xtKLh(parcel, readValue);
            }
        }
        SafeParcelReader.ZM7k(parcel, end);
        return new ResolveRequest(connectionParams, firstFlag, secondFlag, array1, count, array2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResolveRequest[i];
    }
}
