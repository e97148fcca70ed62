/*
 * Extends Parcelable with a single constant, NULL, decoded once when the interface initializes.
 */
package app.parcel;

import app.measurement.StringTable.StringDecoder;

import android.os.Parcelable;

import androidx.annotation.NonNull;

public interface EmptyParcelable extends Parcelable {
    @NonNull String NULL = StringDecoder.decodeString("");
}
