package app.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ListParcelCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int n = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList2 = null;
        int n2 = 0;
        do {
            if (parcel.dataPosition() >= n) break;
            int n3 = parcel.readInt();
            switch ((char)n3) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, n3);
                    break;
                }
                case '\u0002': {
                    arrayList2 = SafeParcelReader.createTypedList(parcel, n3, EventInfo.CREATOR);
                    break;
                }
                case '\u0001': {
                    n2 = SafeParcelReader.readInt(parcel, n3);
                }
            }
        } while (true);
        SafeParcelReader.ensureAtEnd(parcel, n);
        return new ListResult(n2, arrayList2);
    }

    @Override
    public final Object[] newArray(int n) {
        return new ListResult[n];
    }
}
