/*
 * Recreates TimedEntry objects from a Parcel and allocates typed TimedEntry arrays for the
 * Parcelable framework.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ListParcelCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		TimedEntry requestContent = new TimedEntry(parcel);
		return requestContent;
	}

	@Override
	public final Object[] newArray(int size) {
		TimedEntry[] parcelItems = new TimedEntry[size];
		return parcelItems;
	}

}
