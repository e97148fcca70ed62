/*
 * Parcelable creator that rebuilds a ParcelData from a parcel and creates ParcelData arrays of the
 * requested size.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreatorImpl2 implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    return new ParcelData(parcel);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ParcelData[size];
  }
}
