/*
 * Binder-style listener for rewarded ad loading that reports success, a failure carrying an error
 * object, or a plain error message.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface IRewardedAdListener extends IInterface
{
    void onAdFailedToLoad(final zze error) throws RemoteException;
    
    void onAdLoaded() throws RemoteException;
    
    void onErrorMessage(final String message) throws RemoteException;
}
