/*
 * Carries an optional ParcelFileDescriptor together with four values fixed at construction:
 * compressed, encrypted, size and sealed. The object's own monitor guards every accessor, so
 * takeInputStream can hand the descriptor out once while other threads check hasDescriptor.
 * writeToParcel copies the descriptor reference under the same lock and then writes it and the
 * four values, and CREATOR serves as this type's Parcelable.Creator.
 */
package app.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.InputStream;

import javax.annotation.concurrent.GuardedBy;

/**
 * Holder for a ParcelFileDescriptor.
 */
public final class ParcelableFileDescriptorHolder extends P2rD.e0nA {
    public static final Parcelable.Creator<ParcelableFileDescriptorHolder> CREATOR = new ConfigCreator();

    /**
     * The only field that changes. takeInputStream sets it to null, and from then on hasDescriptor
     * returns false.
     */
    @Nullable
    @GuardedBy("this") public ParcelFileDescriptor descriptor;
    @GuardedBy("this") public final boolean compressed;
    @GuardedBy("this") public final boolean encrypted;
    @GuardedBy("this") public final long size;

    @GuardedBy("this") public final boolean sealed;

    public ParcelableFileDescriptorHolder(@Nullable ParcelFileDescriptor parcelFileDescriptor, boolean compressed, boolean encrypted, long size, boolean sealed) {
        this.descriptor = parcelFileDescriptor;
        this.compressed = compressed;
        this.encrypted = encrypted;
        this.size = size;
        this.sealed = sealed;
    }

    public ParcelableFileDescriptorHolder() {
        // The no-argument form has no descriptor, both flags false, a size of 0 and sealed false.
        this(null, false, false, 0, false);
    }

    public final synchronized boolean hasDescriptor() {
        return descriptor != null;
    }

    // Hands the descriptor over to the returned stream; later calls return null.
    @Nullable
    public final synchronized InputStream takeInputStream() {
        if (descriptor == null) {
            return null;
        }
        // The AutoCloseInputStream closes the descriptor when the stream itself is closed.
        // Clearing the field stops a second stream from being opened over the same descriptor.
        ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
        descriptor = null;
        return autoCloseInputStream;
    }

    public final synchronized boolean isCompressed() {
        return compressed;
    }

    public final synchronized boolean isEncrypted() {
        return encrypted;
    }

    public final synchronized long getSize() {
        return size;
    }

    public final synchronized boolean isSealed() {
        return sealed;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int pos = P2rD.xQ_2.YQutwv(dest, 20293);
        ParcelFileDescriptor parcelFileDescriptor;
        synchronized (this) {
            // Only the reference is copied under the lock. If takeInputStream has already run,
            // null is written in its place.
            parcelFileDescriptor = descriptor;
        }
        // Values are written in the order descriptor, compressed, encrypted, size, sealed, each
        // with its own number from 2 to 6. The pos value from the opening call is passed to the
        // closing call.
        P2rD.xQ_2.NE(dest, 2, parcelFileDescriptor, flags);
        P2rD.xQ_2.e0nA(dest, 3, isCompressed());
        P2rD.xQ_2.e0nA(dest, 4, isEncrypted());
        P2rD.xQ_2.ANYI(dest, 5, getSize());
        P2rD.xQ_2.e0nA(dest, 6, isSealed());
        P2rD.xQ_2.siE(dest, pos);
    }

}
