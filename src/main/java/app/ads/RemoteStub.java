/*
 * Dispatches incoming binder transactions by code to the AdService that this stub must be, and
 * writes replies into the reply parcel. Codes 3 and 7 return an interface, or null once the
 * service is destroyed. Code 4 destroys the service, and codes 5 and 6 attach an object wrapper
 * with either a status listener or a new callback stub. Unknown codes return false and are not
 * handled here.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends InterfaceBinder implements ClientInterface {

    public RemoteStub() {
        super(Strings.Strings.decodeString(""));
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data,
                                             Parcel reply) throws RemoteException {
        switch (code) {
            case 4: {
                // Each case casts this to AdService, so any other subclass fails with
                // ClassCastException.
                AdService svc = (AdService) this;
                svc.destroy();
                reply.writeNoException();
                return true;
            }
            case 5: {
                AdSessionHandle.IObjectWrapper wrapper = AdSessionHandle.IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                IBinder b = data.readStrongBinder();
                IStatusListener listener;
                // A null binder gives a null listener. Otherwise a local implementation is used
                // directly and a remote binder is wrapped in a RemoteCallProxy.
                if(b == null) {
                    listener = null;
                } else {
                    IInterface iface = b.queryLocalInterface(Strings.Strings.decodeString(""));
                    if(iface instanceof IStatusListener) {
                        listener = (IStatusListener) iface;
                    } else {
                        listener = new RemoteCallProxy(b);
                    }
                }
                BinderUtils.enforceDescriptor(data);
                AdService svc = (AdService) this;
                svc.attachWrapper(wrapper, listener);
                reply.writeNoException();
                return true;
            }
            case 3: {
                AdService svc = (AdService) this;
                DebugLog.Preconditions.checkMainThread(Strings.Strings.decodeString(""));
                IInterface result = null;
                // A destroyed service logs a warning and replies with a null interface instead of
                // its controller.
                if (svc.destroyed) {
                    AdLog.warn(Strings.Strings.decodeString(""));
                } else {
                    result = svc.adController;
                }
                reply.writeNoException();
                BinderUtils.writeStrongInterface(reply, result);
                return true;
            }
            case 6: {
                AdSessionHandle.IObjectWrapper wrapper = LogStringHelper.readObjectWrapper(data, data);
                AdService svc = (AdService) this;
                DebugLog.Preconditions.checkMainThread(Strings.Strings.decodeString(""));
                svc.attachWrapper(wrapper,
                        new ResultCallbackStub());
                reply.writeNoException();
                return true;
            }
            case 7: {
                AdService svc = (AdService) this;
                DebugLog.Preconditions.checkMainThread(Strings.Strings.decodeString(""));
                IInterface result = null;
                if (svc.destroyed) {
                    AdLog.warn(Strings.Strings.decodeString(""));
                } else {
                    // Any link in the holder-to-provider chain may be null, and a missing link
                    // yields a null reply.
                    com.google.android.gms.internal.ads.YHBGR_2 renderHolder = svc.renderHolder;
                    if (renderHolder != null) {
                        RenderedAdProvider provider = renderHolder.luJu;
                        if (provider != null) {
                            result = provider.getRenderedAd();
                        }
                    }
                }
                reply.writeNoException();
                BinderUtils.writeStrongInterface(reply, result);
                return true;
            }
            default:
                // Returning false reports the code as not handled by this method.
                return false;
        }
    }
}
