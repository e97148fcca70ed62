/*
 * Handles transaction code 1 by reading a binder from the parcel, turning it into an
 * AdsServiceInterface and passing that to notifyResult. Every other code returns false without
 * reading the parcel.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub that unpacks incoming calls and forwards them to {@link #notifyResult}.
 */
public abstract class CallbackStub2 extends InterfaceBinder implements IResultListener
{
    public CallbackStub2()
    {
        super(Strings.Decoder.decode(""));
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException
    {
        switch(code)
        {
            case 1:
            {
                IBinder binder = data.readStrongBinder();
                AdsServiceInterface service;

                // A null binder is passed on as a null service, so notifyResult must accept null.
                if(binder == null)
                {
                    service = null;
                } else
                {
                    // Use the local implementation when the binder lives in this process.
                    IInterface iinterface = binder.queryLocalInterface(Strings.Decoder.decode(""));

                    if(iinterface instanceof AdsServiceInterface)
                    {
                        service = (AdsServiceInterface)iinterface;
                    } else
                    {
                        // A binder whose local interface is absent or not an AdsServiceInterface
                        // is wrapped in a new AdsServiceProxy.
                        service = new AdsServiceProxy(binder);
                    }
                }

                // The check runs after the binder is read and before notifyResult sees the
                // service.
                BinderUtils.checkConsumed(data);
                notifyResult(service);

                // This is reached only if notifyResult returns without throwing.
                reply.writeNoException();
                return true;
            }
        }

        return false;
    }
}
