/*
 * Binder-style callback interface for sending a wrapped object back together with the request it
 * answers.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.WrappedObject;

public interface IAdCallback extends IInterface
{
    void sendResult(final WrappedObject wrapped, final AdRequest2 request) throws RemoteException;
}
