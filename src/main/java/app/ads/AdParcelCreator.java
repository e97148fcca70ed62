/*
 * Rebuilds PictureFrame objects from a Parcel and allocates PictureFrame arrays, as
 * Parcelable.Creator requires.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PictureFrame(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PictureFrame[size];
    }
}
