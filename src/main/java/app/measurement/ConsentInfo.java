package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConsentInfo implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long j = 0;
        long j2 = 0;
        String str = null;
        String str2 = null;
        UserPropertyParcel userPropertyParcel = null;
        String str3 = null;
        EventParcel eventParcel = null;
        EventParcel eventParcel2 = null;
        long j3 = 0;
        EventParcel eventParcel3 = null;
        boolean z = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0002':
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case '\u0003':
                    str2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case '\u0004':
                    userPropertyParcel = SafeParcelReader.createParcelable(parcel, readInt, UserPropertyParcel.CREATOR);
                    break;
                case '\u0005':
                    j2 = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case '\u0006':
                    z = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case '\u0007':
                    str3 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case '\b':
                    eventParcel = SafeParcelReader.createParcelable(parcel, readInt, EventParcel.CREATOR);
                    break;
                case '\t':
                    j3 = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case '\n':
                    eventParcel2 = SafeParcelReader.createParcelable(parcel, readInt, EventParcel.CREATOR);
                    break;
                case '\u000b':
                    j = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case '\f':
                    eventParcel3 = SafeParcelReader.createParcelable(parcel, readInt, EventParcel.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConditionalPropertyParcel(str, str2, userPropertyParcel, j2, z, str3, eventParcel, j3, eventParcel2, j, eventParcel3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ConditionalPropertyParcel[i];
    }
}
