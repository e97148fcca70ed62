/*
 * Reads a ResolveResult back from a safe-parcel object, matching ResolveResult.writeToParcel.
 * Field 1 is the Bundle, 2 the typed Feature array, 3 the state int and 4 the nested
 * ResolveRequest; any other id is skipped.
 */
package app.rpc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.apiutil.VersionSource;

public final class ResolveResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        ResolveRequest resolveRequest = null;
        VersionSource.Feature[] featureArr = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header identify the field, hence the char cast.
            char c = (char) readInt;
            if (c == 1) {
                bundle = SafeParcelReader.createBundle(parcel, readInt);
            } else if (c == 2) {
                featureArr = (VersionSource.Feature[]) SafeParcelReader.createTypedArray(parcel, readInt, VersionSource.Feature.CREATOR);
            } else if (c == 3) {
                i = SafeParcelReader.readInt(parcel, readInt);
            } else if (c != 4) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                resolveRequest = (ResolveRequest) SafeParcelReader.createParcelable(parcel, readInt, ResolveRequest.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ResolveResult(bundle, featureArr, i, resolveRequest);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResolveResult[i];
    }
}
