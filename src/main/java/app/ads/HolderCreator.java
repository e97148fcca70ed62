/*
 * Parcelable creator that rebuilds PermissionUtils objects from a parcel and allocates arrays of
 * them for the parcel framework.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class HolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PermissionUtils(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PermissionUtils[i];
    }
}
