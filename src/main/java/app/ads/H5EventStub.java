/*
 * Server-side Binder stub that receives transaction code 1 carrying a string and forwards that
 * string to the OnH5AdsEventListener given at construction.
 */
package app.ads;

import android.os.Parcel;

import com.google.android.gms.ads.h5.OnH5AdsEventListener;

public final class H5EventStub extends InterfaceBinder implements H5AdsEventApi {
    public final OnH5AdsEventListener listener;

    public H5EventStub(OnH5AdsEventListener onH5AdsEventListener) {
        super(Strings.Strings.decode(""));
        this.listener = onH5AdsEventListener;
    }

    @Override
    public final void zzb(String str) {
        this.listener.onH5AdsEvent(str);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Any other code returns false, reporting the transaction as not handled here.
        if (code != 1) {
            return false;
        }
        String readString = data.readString();
        BinderUtils.enforceNoDataAvail(data);
        zzb(readString);
        // Marks the reply as successful, so the caller's exception check finds nothing to throw.
        reply.writeNoException();
        return true;
    }
}
