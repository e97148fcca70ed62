/*
 * Mutable parcelable that carries a Bundle, an array of VersionSource.Feature, an int state and an
 * optional ResolveRequest. They are written as safe-parcel fields 1 to 4 and rebuilt by
 * ResolveResultCreator.
 */
package app.rpc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.apiutil.VersionSource;
import app.parcel.AbstractParcelable;
import app.parcel.ParcelWriter;

public final class ResolveResult extends AbstractParcelable {
    public Bundle bundle;
    @Nullable
    public ResolveRequest request;
    public static final Parcelable.Creator<ResolveResult> CREATOR = new ResolveResultCreator();
    public VersionSource.Feature[] items;
    public int state;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int i2 = ParcelWriter.writeHeader(parcel, 20293);
        ParcelWriter.writeBundleField(parcel, 1, this.bundle);
        ParcelWriter.writeParcelableArrayField(parcel, 2, this.items, i);
        ParcelWriter.writeIntField(parcel, 3, this.state);
        // ResolveResultCreator leaves request null when field 4 is absent from the parcel.
        ParcelWriter.writeParcelableField(parcel, 4, this.request, i);
        ParcelWriter.finishSizedField(parcel, i2);
    }

    /**
     * The no-arg constructor leaves every field at null or 0.
     */
    public ResolveResult() {
    }

    public ResolveResult(Bundle bundle2, VersionSource.Feature[] featureArr, int i, @Nullable ResolveRequest resolveRequest) {
        this.bundle = bundle2;
        this.items = featureArr;
        this.state = i;
        this.request = resolveRequest;
    }
}
