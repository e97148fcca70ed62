/*
 * Reads a sized field block and builds a TrustedCertificateParcel from it. Field 1 is a name,
 * field 2 a binder, and fields 3 and 4 are booleans; unknown ids are skipped.
 */
package app.apiutil;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolutionRequestCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel parcel) {
		boolean primaryFlag = false;
		String name = null;
		IBinder binder = null;
		boolean secondaryFlag = false;
		final int end = SafeParcelReader.F(parcel);
		while (parcel.dataPosition() < end) {
			final int header = parcel.readInt();
			// Casting to char keeps the low 16 bits of the header, and those bits select the field
			// id.
			switch ((char) header) {
				default: {
					// Skipping unknown ids leaves the position correct for the fields that follow.
					SafeParcelReader.xtKLh(parcel, header);
					continue;
				}
				case 4: {
					secondaryFlag = SafeParcelReader.rdQ(parcel, header);
					continue;
				}
				case 3: {
					primaryFlag = SafeParcelReader.rdQ(parcel, header);
					continue;
				}
				case 2: {
					binder = SafeParcelReader.QZu(parcel, header);
					continue;
				}
				case 1: {
					name = SafeParcelReader.oz(parcel, header);
					continue;
				}
			}
		}
		SafeParcelReader.ZM7k(parcel, end);
		return new TrustedCertificateParcel(name, binder, primaryFlag, secondaryFlag);
	}

	@Override
	public final Object[] newArray(final int n) {
		// Used by Parcel to size arrays of this type; the elements start out null.
		return new TrustedCertificateParcel[n];
	}
}
