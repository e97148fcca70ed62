/*
 * Client-side binder proxy for video controls. Each getter sends an empty request parcel with a
 * fixed transaction code, reads one value (a float, a binder, a wrapper or an int) from the reply,
 * and recycles the reply; setting the controls container is a one-way call with no reply.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdp;
import com.google.android.gms.ads.internal.client.zzdq;

public final class VideoControlsProxy extends BinderProxyBase implements VideoControls {
    @Override
    public final float getAspectRatio() throws RemoteException {
        // Transaction codes 2 to 8 must match the remote implementation; code 2 returns the aspect
        // ratio as a float.
        Parcel parcelTransactForResult = transactForResult(2, obtainParcel());
        float f = parcelTransactForResult.readFloat();
        parcelTransactForResult.recycle();
        return f;
    }

    @Override
    public final float getCurrentTime() throws RemoteException {
        Parcel parcelTransactForResult = transactForResult(6, obtainParcel());
        float f = parcelTransactForResult.readFloat();
        parcelTransactForResult.recycle();
        return f;
    }

    @Override
    public final float getDuration() throws RemoteException {
        Parcel parcelTransactForResult = transactForResult(5, obtainParcel());
        float f = parcelTransactForResult.readFloat();
        parcelTransactForResult.recycle();
        return f;
    }

    @Override
    public final zzdq getVideoController() throws RemoteException {
        Parcel parcelTransactForResult = transactForResult(7, obtainParcel());
        // The reply's strong binder is wrapped as a video controller interface before the parcel
        // is recycled.
        zzdq videoController = zzdp.zzb(parcelTransactForResult.readStrongBinder());
        parcelTransactForResult.recycle();
        return videoController;
    }

    @Override
    public final AdSessionHandle.e0nA getCustomControlsContainer() throws RemoteException {
        // The reply parcel is passed straight to the helper that reads the wrapper out of it.
        return com.anythink.basead.ui.IiKaXw_2.xQ(transactForResult(4, obtainParcel()));
    }

    @Override
    public final void setCustomControlsContainer(AdSessionHandle.e0nA container) throws RemoteException {
        Parcel parcelObtainParcel = obtainParcel();
        BinderUtils.writeWrapper(parcelObtainParcel, container);
        // A one-way transaction returns without waiting, so there is no reply parcel to read or
        // recycle.
        transactOneway(3, parcelObtainParcel);
    }

    @Override
    public final boolean isMuted() throws RemoteException {
        Parcel parcelTransactForResult = transactForResult(8, obtainParcel());
        ClassLoader classLoader = BinderUtils.classLoader;
        // Any nonzero int in the reply means muted.
        boolean muted = parcelTransactForResult.readInt() != 0;
        parcelTransactForResult.recycle();
        return muted;
    }

    public VideoControlsProxy(IBinder iBinder) {
        // The descriptor string passed to the base class identifies the remote interface for each
        // transaction.
        super(iBinder, Strings.StringDecoder.decodeString(""));
    }
}
