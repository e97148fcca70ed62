package app.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DescriptorParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ParcelFileDescriptor parcelFileDescriptor = null;

        int dataPosition = parcel.dataPosition();

        while (dataPosition < end) {
            int readInt = parcel.readInt();
            char fieldId = (char) readInt;

            if (fieldId != '\u0002') {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                parcelFileDescriptor = SafeParcelReader.createParcelable(parcel, readInt, ParcelFileDescriptor.CREATOR);
            }

            dataPosition = parcel.dataPosition();
        }

        SafeParcelReader.ensureAtEnd(parcel, end);

        return new DescriptorHolder(parcelFileDescriptor);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DescriptorHolder[size];
    }
}
