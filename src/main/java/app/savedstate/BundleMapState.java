/*
 * Saved-state parcel that carries a map from string keys to Bundles alongside the state its parent
 * class holds. writeToParcel writes the parent's superState, then the entry count, the key array
 * and the Bundle array. The constructor lets the superclass read from the parcel first and then
 * reads the count and both arrays in that same order, pairing keys and values by index. CREATOR
 * rebuilds instances with or without a ClassLoader.
 */
package app.savedstate;

import app.measurement.StringDecoder;

import collection.ArrayMapBase;

import parcel.ConditionalPropertyParcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BundleMapState extends ConditionalPropertyParcel {
    @NonNull
    public final ArrayMapBase<String, Bundle> bundles;

    public BundleMapState(Parcel source, ClassLoader loader) {
        super(source, loader);
        int size = source.readInt();
        // readStringArray and readTypedArray fill arrays that were allocated up front, and they
        // throw if the written array length differs from size, so the count must be read before
        // either array.
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] values = new Bundle[size];
        source.readTypedArray(values, Bundle.CREATOR);
        this.bundles = new ArrayMapBase<>(size);
        for (int i = 0; i < size; i++) {
            // Key i goes with value i because writeToParcel fills both arrays from the same map
            // index.
            this.bundles.put(keys[i], values[i]);
        }
    }

    @Override
    @NonNull
    public final String toString() {
        return StringDecoder.decodeString("") + Integer.toHexString(System.identityHashCode(this)) + StringDecoder.decodeString("") + this.bundles + StringDecoder.decodeString("");
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(this.superState, flags);
        // size is read straight from the map's field, and keyAt and valueAt walk the same index
        // range, so both arrays line up entry by entry.
        int size = this.bundles.size;
        dest.writeInt(size);
        String[] keys = new String[size];
        Bundle[] values = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.bundles.keyAt(i);
            values[i] = this.bundles.valueAt(i);
        }
        dest.writeStringArray(keys);
        // The values are written as a typed array, so the constructor's readTypedArray with
        // Bundle.CREATOR can read them back.
        dest.writeTypedArray(values, 0);
    }

    public static final Parcelable.Creator<BundleMapState> CREATOR = new Parcelable.ClassLoaderCreator() {
        @Override // android.os.Parcelable.Creator
        @Nullable
        public final Object createFromParcel(@NonNull Parcel source) {
            // The one-argument form passes a null loader to the constructor; the overload below
            // passes the caller's loader instead.
            return new BundleMapState(source, null);
        }

        @Override // android.os.Parcelable.Creator
        @NonNull
        public final Object[] newArray(int size) {
            return new BundleMapState[size];
        }

        @Override // android.os.Parcelable.ClassLoaderCreator
        @NonNull
        public final Object createFromParcel(@NonNull Parcel source, ClassLoader loader) {
            return new BundleMapState(source, loader);
        }
    };
}
