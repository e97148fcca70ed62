/*
 * Binder callback through which a remote side delivers either a file descriptor or a result
 * object; both calls may throw RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.zzaz;

public interface FileDescriptorCallback extends IInterface {
    void onFileReady(ParcelFileDescriptor parcelFileDescriptor) throws RemoteException;

    void onResult(zzaz result) throws RemoteException;
}
