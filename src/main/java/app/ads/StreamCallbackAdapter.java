/*
 * Binder stub that forwards service callbacks to its handler's callback. A ready file descriptor
 * is wrapped in an AutoCloseInputStream, so closing the stream also closes the descriptor, and a
 * result is passed on as its zza() value.
 */
package app.ads;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.ads.internal.util.zzaz;

public final class StreamCallbackAdapter extends AdsServiceStub {
    public final ConnectionHandler handler;

    public StreamCallbackAdapter(final ConnectionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onFileReady(final ParcelFileDescriptor parcelFileDescriptor) {
        this.handler.callback.zzd(new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor));
    }

    @Override
    public final void onResult(final zzaz result) {
        this.handler.callback.zze(result.zza());
    }
}
