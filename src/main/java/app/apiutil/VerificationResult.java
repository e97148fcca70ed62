/*
 * Carries the outcome of a remote package verification, written to a Parcel as fields 1 to 4: a
 * success flag, an optional message and two codes. SignatureVerifier.verifyUid reads these values
 * back.
 */
package app.apiutil;

import android.os.Parcel;
import android.os.Parcelable;

import app.coroutines.KeyManagerAdapter;
import app.measurement.CommonUtils2;
import app.parcel.AbstractParcelable;
import app.parcel.ParcelWriter;

import javax.annotation.Nullable;

public final class VerificationResult extends AbstractParcelable {

    public static final Parcelable.Creator<VerificationResult> CREATOR = new ClientOptionsCreator();

    public final boolean success;

    @Nullable
    public final String message;

    public final int statusCode;
    public final int resultCode;

    public VerificationResult(boolean success, String message, int statusCode, int resultCode) {
        this.success = success;
        this.message = message;
        // Both codes are stored after mapping and subtracting 1, not as passed in, and
        // writeToParcel writes these stored values.
        this.statusCode = KeyManagerAdapter.findMatchingSlot(statusCode) - 1;
        this.resultCode = CommonUtils2.mapIndexToValue(resultCode) - 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int writeHeader = ParcelWriter.writeHeader(parcel, 20293);
        ParcelWriter.writeBooleanField(parcel, 1, success);
        ParcelWriter.writeStringField(parcel, 2, message);
        ParcelWriter.writeIntField(parcel, 3, statusCode);
        ParcelWriter.writeIntField(parcel, 4, resultCode);
        ParcelWriter.finishSizedField(parcel, writeHeader);
    }
}
