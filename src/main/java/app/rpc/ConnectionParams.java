/*
 * Parcelable set of five connection settings written in the safe-parcel field format. Fields are
 * numbered 1 to 5 in the order level, enabled, strict, mode, timeout, and a reader has to use the
 * same numbers.
 */
package app.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.parcel.AbstractParcelable;
import app.parcel.ParcelWriter;

public final class ConnectionParams extends AbstractParcelable {
    @NonNull
    public static final Parcelable.Creator<ConnectionParams> CREATOR = new ConnectionParamsCreator();
    public final int timeout;
    public final int mode;
    public final boolean strict;
    public final boolean enabled;
    public final int level;

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int i) {
        // The position returned here is handed to finishSizedField, so every field write has to
        // stay between these two calls.
        int i2 = ParcelWriter.writeHeader(parcel, 20293);
        ParcelWriter.writeIntField(parcel, 1, this.level);
        ParcelWriter.writeBooleanField(parcel, 2, this.enabled);
        ParcelWriter.writeBooleanField(parcel, 3, this.strict);
        ParcelWriter.writeIntField(parcel, 4, this.mode);
        ParcelWriter.writeIntField(parcel, 5, this.timeout);
        ParcelWriter.finishSizedField(parcel, i2);
    }

    public ConnectionParams(int i, boolean z, boolean z2, int i2, int i3) {
        this.level = i;
        this.enabled = z;
        this.strict = z2;
        this.mode = i2;
        this.timeout = i3;
    }
}
