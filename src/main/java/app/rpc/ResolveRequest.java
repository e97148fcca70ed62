/*
 * Parcelable request that wraps a ConnectionParams together with consent and refresh flags, two
 * optional int arrays and an int of flags. writeToParcel puts them in safe-parcel fields 1 to 6,
 * with the nested params first.
 */
package app.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.parcel.AbstractParcelable;
import app.parcel.ParcelWriter;

public final class ResolveRequest extends AbstractParcelable {
    @NonNull
    public static final Parcelable.Creator<ResolveRequest> CREATOR = new TelemetryDataCreator();
    public final int flags;
    @Nullable
    public final int[] extras;
    public final boolean consent;

    public final @Nullable int[] scopes;
    public final boolean forceRefresh;

    public final @NonNull ConnectionParams connectionParams;

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int i = ParcelWriter.writeHeader(parcel, 20293);
        // In this method, flags is the Parcelable write flag that is passed through to the nested
        // params, not the flags field written as field 5.
        ParcelWriter.writeParcelableField(parcel, 1, this.connectionParams, flags);
        ParcelWriter.writeBooleanField(parcel, 2, this.consent);
        ParcelWriter.writeBooleanField(parcel, 3, this.forceRefresh);
        ParcelWriter.writeIntArrayField(parcel, 4, this.scopes);
        ParcelWriter.writeIntField(parcel, 5, this.flags);
        ParcelWriter.writeIntArrayField(parcel, 6, this.extras);
        ParcelWriter.finishSizedField(parcel, i);
    }

    public ResolveRequest(@NonNull ConnectionParams connectionParams, boolean consent, boolean forceRefresh, @Nullable int[] scopes, int flags, @Nullable int[] extras) {
        this.connectionParams = connectionParams;
        this.consent = consent;
        this.forceRefresh = forceRefresh;
        this.scopes = scopes;
        this.flags = flags;
        this.extras = extras;
    }
}
