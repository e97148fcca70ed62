/*
 * The contract for an ad loader: a readiness check plus a request call that may throw
 * RemoteException.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzl;

public interface InterstitialLoader {
    boolean isReady();

    boolean requestAd(zzl adConfig, String appPackage, KeyFormatBase flags, AdCallback callback) throws RemoteException;
}
