/*
 * Single-method callback handed an AdRequest2, allowed to throw RemoteException.
 */
package app.ads;

import android.os.RemoteException;

public interface ResultCallback {
    void onResult(AdRequest2 adRequest) throws RemoteException;
}
