/*
 * Parcelable pairing a zzl request with an ad unit string, written as one sized block and
 * recreated through the AdRequestCreator CREATOR.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzl;

public final class AdRequestParcel
		extends
			ResponseContainer.AbstractSafeParcelable {

	public static final Parcelable.Creator<AdRequestParcel> CREATOR =
			new AdRequestCreator();
	public final zzl request;
	public final String adUnit;

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// writeHeader returns the block's start position, and finishSizedField uses it to fill in
		// the length once fields 2 and 3 are written, so these two calls must bracket the field
		// writes.
		int start = ResponseContainer.ParcelWriter.writeHeader(dest,20293);
		ResponseContainer.ParcelWriter.writeParcelableField(dest,2, this.request, flags);
		ResponseContainer.ParcelWriter.writeStringField(dest,3,this.adUnit);
		ResponseContainer.ParcelWriter.finishSizedField(dest, start);
	}

	public AdRequestParcel(zzl requestContent, String codeName) {
		this.request = requestContent;
		this.adUnit = codeName;
	}
}
