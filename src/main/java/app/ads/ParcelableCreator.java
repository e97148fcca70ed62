/*
 * A Parcelable creator that rebuilds a FlagKeys from a Parcel and makes FlagKeys arrays of the
 * requested size.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new FlagKeys(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FlagKeys[size];
    }
}
