/*
 * Recreates EventParcelItem objects from a Parcel and allocates typed EventParcelItem arrays for
 * the Parcelable framework.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class EventParcelCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		EventParcelItem parcelItem = new EventParcelItem(parcel);
		return parcelItem;
	}

	@Override
	public final Object[] newArray(int size) {
		EventParcelItem[] parcelItems = new EventParcelItem[size];
		return parcelItems;
	}

}
