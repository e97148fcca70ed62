/*
 * Binder interface with two calls: sending a file descriptor and dispatching a zzaz event.
 */
package app.ads;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.zzaz;

public interface RemoteFileApi extends IInterface {
	void sendFile(ParcelFileDescriptor descriptor) throws RemoteException;

	void dispatchEvent(zzaz zzaz) throws RemoteException;
}
