/*
 * Parcelable pair of a string key and a Bundle, written in the safe-parcel format. The writer
 * opens a header, writes the string as field 1 and the bundle as field 2, and then closes the
 * header with the final size. Reading is done by the StringBundleCreator that is set as CREATOR.
 */
package app.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends ResponseContainer.AbstractSafeParcelable {
    public static final Parcelable.Creator<ResultParcel> CREATOR;
    public final String key;
    public final Bundle extras;

    public ResultParcel(String str, Bundle bundle) {
        this.key = str;
        this.extras = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int iWriteHeader = ResponseContainer.SafeParcelWriter.writeHeader(parcel, 20293);
        ResponseContainer.SafeParcelWriter.writeStringField(parcel, 1, this.key);
        ResponseContainer.SafeParcelWriter.writeBundleField(parcel, 2, this.extras);
        // Closing the header fills in the total length, so this call must come after all fields
        // have been written.
        ResponseContainer.SafeParcelWriter.finishSizedField(parcel, iWriteHeader);
    }

    static {
        CREATOR = new StringBundleCreator();
    }
}
