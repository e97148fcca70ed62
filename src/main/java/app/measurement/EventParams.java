/*
 * Parcelable wrapper around a Bundle of event parameters, with typed getters and key iteration
 * through ConsentInfoManager. It is written as one sized object whose field 2 holds a copy of the
 * bundle.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

public final class EventParams extends BundleItem.AbstractParcelable implements Iterable<String> {
	public static final Parcelable.Creator<EventParams> CREATOR = new BundleCreator();
	public final Bundle bundle;

	@Override // android.os.Parcelable
	public final void writeToParcel(Parcel parcel, int flags) {
		int beginObjectHeader = BundleItem.ParcelWriter.writeHeader(parcel, 20293);
		BundleItem.ParcelWriter.writeBundleField(parcel, 2, toBundle());
		BundleItem.ParcelWriter.finishSizedField(parcel, beginObjectHeader);
	}

	public EventParams(Bundle bundle) {
		this.bundle = bundle;
	}

	public final String getString(String key) {
		return this.bundle.getString(key);
	}

	public final Object getValue(String key) {
		return this.bundle.get(key);
	}

	/**
	 * Returns a new Bundle built from the wrapped one, so adding or removing keys on the result
	 * leaves this object unchanged.
	 */
	public final Bundle toBundle() {
		return new Bundle(this.bundle);
	}

	@Override
	public final Iterator<String> iterator() {
		return new ConsentInfoManager(this);
	}

	/**
	 * Bundle.getLong here and getDouble below return 0 and 0.0 for a missing key, so neither
	 * method yields null.
	 */
	public final Long getLong() {
		return bundle.getLong(StringDecoder.decodeString(""));
	}

	public final Double getDouble() {
		return bundle.getDouble(StringDecoder.decodeString(""));
	}

	@Override
	public final String toString() {
		return this.bundle.toString();
	}
}
