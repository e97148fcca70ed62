/*
 * Receiving side of a callback binder: dispatchTransaction maps transaction codes 1 to 12 onto the
 * AdLoaderListener methods a subclass implements, reading each call's arguments from the parcel in
 * order. Every handled code breaks out of the switch to a shared acknowledgement, while unknown
 * codes return false with nothing written. fromBinder returns the local listener when one exists
 * in this process and otherwise wraps the binder in AdsServiceProxy.
 */
package app.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.measurement.Strings;

public abstract class CallbackStub extends InterfaceBinder implements AdLoaderListener {


	@Override
	public final boolean dispatchTransaction(int transaction, Parcel from, Parcel reply) throws RemoteException {
		switch(transaction) {
			case 1: {
				eC.e0nA handle = eC.e0nA.e0nA_2.PGV8(from.readStrongBinder());
				BinderUtils.checkNoDataAvail(from);
				this.onAdImpression(handle);
				break;
			}
			case 2: {
				eC.e0nA.e0nA_2.PGV8(from.readStrongBinder());
				from.readInt();
				BinderUtils.checkNoDataAvail(from);
				this.onAdClosed();
				break;
			}
			case 3: {
				eC.e0nA handle = eC.e0nA.e0nA_2.PGV8(from.readStrongBinder());
				BinderUtils.checkNoDataAvail(from);
				this.onAdReady(handle);
				break;
			}
			case 4: {
				eC.e0nA handle = eC.e0nA.e0nA_2.PGV8(from.readStrongBinder());
				BinderUtils.checkNoDataAvail(from);
				this.onAdStarted(handle);
				break;
			}
			case 5: {
				eC.e0nA handle = eC.e0nA.e0nA_2.PGV8(from.readStrongBinder());
				BinderUtils.checkNoDataAvail(from);
				this.onAdFailed(handle);
				break;
			}
			case 6: {
				eC.e0nA handle = eC.e0nA.e0nA_2.PGV8(from.readStrongBinder());
				BinderUtils.checkNoDataAvail(from);
				this.onAdOpened(handle);
				break;
			}
			case 7: {
				eC.e0nA handle = eC.e0nA.e0nA_2.PGV8(from.readStrongBinder());
				// The result parcelable is read after the handle, matching the order in which the
				// sender wrote them.
				LabelEntry result = (LabelEntry)BinderUtils.readParcelable(from, LabelEntry.CREATOR);
				BinderUtils.checkNoDataAvail(from);
				this.onAdResult(handle, result);
				break;
			}
			case 8: {
				eC.e0nA handle = eC.e0nA.e0nA_2.PGV8(from.readStrongBinder());
				BinderUtils.checkNoDataAvail(from);
				this.onAdLeft(handle);
				break;
			}
			case 9: {
				eC.e0nA handle = eC.e0nA.e0nA_2.PGV8(from.readStrongBinder());
				// The int follows the handle in the parcel, so these reads must stay in this
				// order.
				int progress = from.readInt();
				BinderUtils.checkNoDataAvail(from);
				this.onAdProgress(handle, progress);
				break;
			}
			case 10: {
				eC.e0nA.e0nA_2.PGV8(from.readStrongBinder());
				BinderUtils.checkNoDataAvail(from);
				this.destroy();
				break;
			}
			case 11: {
				eC.e0nA handle = eC.e0nA.e0nA_2.PGV8(from.readStrongBinder());
				BinderUtils.checkNoDataAvail(from);
				this.onAdClicked(handle);
				break;
			}
			case 12: {
				Bundle result = (Bundle)BinderUtils.readParcelable(from, Bundle.CREATOR);
				BinderUtils.checkNoDataAvail(from);
				break;
			}
			default: {
				return false;
			}
		}

		// Reached only through the break of a handled case; the reply carries no return value,
		// only the no-exception header.
		reply.writeNoException();
		return true;
	}

	/**
	 * A null binder gives null; otherwise returns the in-process listener if queryLocalInterface
	 * finds one, else a new proxy around the binder.
	 */
	public static AdLoaderListener fromBinder(IBinder binder) {
		if (binder == null) {
			return null;
		} else {
			IInterface iface = binder.queryLocalInterface(Strings.decodeString(""));
			return (AdLoaderListener)(iface instanceof AdLoaderListener ? (AdLoaderListener)iface : new AdsServiceProxy(binder));
		}
	}

	public CallbackStub() {
		super(Strings.decodeString(""));
	}
}
