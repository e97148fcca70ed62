/*
 * Receiving side of a binder interface: dispatchTransaction turns transaction codes 1 to 15 into
 * calls on the abstract AdServiceInterface4 methods a subclass implements. Each case reads its
 * arguments from the request parcel in the order the caller wrote them, makes the call, then
 * writes writeNoException followed by any result. Codes outside that range return false.
 * fromBinder is the calling side: it returns the local object when the binder lives in this
 * process and otherwise wraps it in AdServiceProxy.
 */
package app.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.measurement.Strings;

import com.google.android.gms.ads.internal.client.zzdc;
import com.google.android.gms.ads.internal.client.zzdd;
import com.google.android.gms.ads.internal.client.zzdf;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzl;

public abstract class AdServiceStub extends InterfaceBinder implements AdServiceInterface4 {


	/**
	 * Each handled case returns true only after writeNoException, and any result value follows it
	 * in the reply, because the calling side reads the exception header before the value.
	 */
	@Override
	public final boolean dispatchTransaction(int transaction, Parcel from, Parcel reply) throws RemoteException {
		switch(transaction) {
			case 1: {
				zzl request = (zzl)BinderUtils.readParcelable(from, zzl.CREATOR);
				AdServiceApi service = null;
				IBinder binder = from.readStrongBinder();
				// A null binder leaves service null, so loadAd receives null; a binder from this
				// process is used directly, and any other binder is wrapped in a proxy that
				// forwards calls.
				if (binder != null) {
					IInterface iface = binder.queryLocalInterface(Strings.decodeString(""));
					if (iface instanceof AdServiceApi) {
						service = (AdServiceApi)iface;
					} else {
						service = new AdServiceApiProxy(binder);
					}
				}

				BinderUtils.checkNoDataAvail(from);
				this.loadAd(request, service);
				reply.writeNoException();
				return true;
			}
			case 2: {
				AdEventListener2 listener = null;
				IBinder binder = from.readStrongBinder();
				if (binder != null) {
					IInterface iface = binder.queryLocalInterface(Strings.decodeString(""));
					if (iface instanceof AdEventListener2) {
						listener = (AdEventListener2)iface;
					} else {
						listener = new AdEventListener2Proxy(binder);
					}
				}

				BinderUtils.checkNoDataAvail(from);
				this.setListener(listener);
				reply.writeNoException();
				return true;
			}
			case 3: {
				// Booleans travel as ints: true is written as 1 and false as 0.
				int value = this.isEnabled() ? 1 : 0;
				reply.writeNoException();
				reply.writeInt(value);
				return true;
			}
			case 4: {
				String value = this.getTag();
				reply.writeNoException();
				reply.writeString(value);
				return true;
			}
			case 5: {
				eC.e0nA handle = eC.e0nA.e0nA_2.PGV8(from.readStrongBinder());
				BinderUtils.checkNoDataAvail(from);
				this.setSession(handle);
				reply.writeNoException();
				return true;
			}
			case 6: {
				AdCallbackProxy callback = null;
				IBinder binder = from.readStrongBinder();
				if (binder == null) {
					callback = null;
				} else {
					IInterface iface = binder.queryLocalInterface(Strings.decodeString(""));
					if (iface instanceof AdCallbackProxy) {
						callback = (AdCallbackProxy)iface;
					} else {
						callback = new AdCallbackProxy(binder);
					}
				}

				BinderUtils.checkNoDataAvail(from);
				this.setCallback(callback);
				reply.writeNoException();
				return true;
			}
			case 7: {
				EventParcel event = (EventParcel)BinderUtils.readParcelable(from, EventParcel.CREATOR);
				BinderUtils.checkNoDataAvail(from);
				this.setEvent(event);
				reply.writeNoException();
				return true;
			}
			case 8: {
				zzdd handle = zzdc.zzb(from.readStrongBinder());
				BinderUtils.checkNoDataAvail(from);
				this.setAdHandle(handle);
				reply.writeNoException();
				return true;
			}
			case 9: {
				Bundle value = this.getExtras();
				reply.writeNoException();
				BinderUtils.writeBundle(reply, value);
				return true;
			}
			case 10: {
				eC.e0nA handle = eC.e0nA.e0nA_2.PGV8(from.readStrongBinder());
				// Any nonzero int reads as true, so 1 or 2 both give enabled = true and only 0
				// gives false.
				boolean enabled = from.readInt() != 0;
				BinderUtils.checkNoDataAvail(from);
				this.setSessionEnabled(handle, enabled);
				reply.writeNoException();
				return true;
			}
			case 11: {
				RewardItemInterface rewardItem = this.getRewardItem();
				reply.writeNoException();
				BinderUtils.writeValue(reply, rewardItem);
				return true;
			}
			case 12: {
				zzdn adInfo = this.getAdInfo();
				reply.writeNoException();
				BinderUtils.writeValue(reply, adInfo);
				return true;
			}
			case 13: {
				zzdg adProvider = zzdf.zzb(from.readStrongBinder());
				BinderUtils.checkNoDataAvail(from);
				this.setAdProvider(adProvider);
				reply.writeNoException();
				return true;
			}
			case 14: {
				// Same argument layout as code 1, a request parcelable followed by an optional
				// service binder, but routed to loadAdWithService.
				zzl request = (zzl)BinderUtils.readParcelable(from, zzl.CREATOR);
				AdServiceApi service = null;
				IBinder binder = from.readStrongBinder();
				if (binder != null) {
					IInterface iface = binder.queryLocalInterface(Strings.decodeString(""));
					if (iface instanceof AdServiceApi) {
						service = (AdServiceApi)iface;
					} else {
						service = new AdServiceApiProxy(binder);
					}
				}

				BinderUtils.checkNoDataAvail(from);
				this.loadAdWithService(request, service);
				reply.writeNoException();
				return true;
			}
			case 15: {
				boolean enabled = from.readInt() != 0;
				BinderUtils.checkNoDataAvail(from);
				this.setEnabled(enabled);
				reply.writeNoException();
				return true;
			}
			// Unknown codes write nothing to reply and report false to the caller.
			default: {
				return false;
			}
		}
	}

	/**
	 * Returns null for a null binder; otherwise returns the same-process implementation when
	 * queryLocalInterface finds one, else a new AdServiceProxy around the binder.
	 */
	public static AdServiceInterface4 fromBinder(IBinder binder) {
		if (binder == null) {
			return null;
		} else {
			IInterface iface = binder.queryLocalInterface(Strings.decodeString(""));
			return (AdServiceInterface4)(iface instanceof AdServiceInterface4 ? (AdServiceInterface4)iface : new AdServiceProxy(binder));
		}
	}

	public AdServiceStub() {
		super(Strings.decodeString(""));
	}
}
