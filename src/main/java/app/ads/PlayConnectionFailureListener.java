/*
 * Connection-failure listener that fails the pending ad event callback. On any failure it takes
 * the client's lock and sets a RuntimeException with a decoded message on the callback. The
 * ConnectionResult itself is not examined.
 */
package app.ads;

import androidx.annotation.NonNull;

import app.measurement.StringTable;
import app.rpc.BaseConnectionClient;

import com.google.android.gms.common.ConnectionResult;

public final class PlayConnectionFailureListener implements BaseConnectionClient.ConnectionFailedListener {
    public final AdEventCallback adEventCallback;
    public final ServiceConnectionHolder client;

    public PlayConnectionFailureListener(ServiceConnectionHolder client, AdEventCallback adEventCallback) {
        this.client = client;
        this.adEventCallback = adEventCallback;
    }
    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        ServiceConnectionHolder client = this.client;
        Object lock = client.lock;
        // Holding the client's lock orders this failure against other code that locks the same
        // client.
        synchronized (lock) {
            AdEventCallback adEventCallback = this.adEventCallback;
            RuntimeException e = new RuntimeException(StringTable.StringDecoder.decodeString(""));
            adEventCallback.setException(e);
        }
    }
}
