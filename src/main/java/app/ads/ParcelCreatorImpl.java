/*
 * Parcelable creator that rebuilds FormController objects from a parcel and allocates
 * FormController arrays of the requested length.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreatorImpl implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new FormController(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new FormController[i];
    }
}
