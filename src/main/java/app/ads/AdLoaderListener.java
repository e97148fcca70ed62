/*
 * Binder callback interface through which ad loading reports its result, clicks, closing, failure,
 * impressions, leaving, opening, progress, readiness and start. Every call may throw
 * RemoteException because it can cross a process boundary, and all but destroy and onAdClosed
 * carry the wrapped object the event concerns.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdLoaderListener extends IInterface {
    void destroy() throws RemoteException;

    void onAdResult(AdSessionHandle.IObjectWrapper wrapper, LabelEntry entry) throws RemoteException;

    void onAdClicked(AdSessionHandle.IObjectWrapper wrapper) throws RemoteException;

    void onAdClosed() throws RemoteException;

    void onAdFailed(AdSessionHandle.IObjectWrapper wrapper) throws RemoteException;

    void onAdImpression(AdSessionHandle.IObjectWrapper wrapper) throws RemoteException;

    void onAdLeft(AdSessionHandle.IObjectWrapper wrapper) throws RemoteException;

    void onAdOpened(AdSessionHandle.IObjectWrapper wrapper) throws RemoteException;

    void onAdProgress(AdSessionHandle.IObjectWrapper wrapper, int progress) throws RemoteException;

    void onAdReady(AdSessionHandle.IObjectWrapper wrapper) throws RemoteException;

    void onAdStarted(AdSessionHandle.IObjectWrapper wrapper) throws RemoteException;
}
