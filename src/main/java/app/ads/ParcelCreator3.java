/*
 * Parcelable creator that rebuilds a LongQuintuple from a Parcel and allocates LongQuintuple
 * arrays of the requested size.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator3 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new LongQuintuple(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LongQuintuple[size];
    }
}
