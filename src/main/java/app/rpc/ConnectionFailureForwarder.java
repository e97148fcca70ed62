/*
 * Adapts a BaseConnectionClient failure callback to the internal ConnectionFailedListener. It
 * passes each ConnectionResult straight to the wrapped listener, unchanged and on the same thread.
 */
package app.rpc;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailureForwarder
implements BaseConnectionClient.ConnectionFailedListener {
    public final app.playservices.internal.ConnectionFailedListener listener;

    public ConnectionFailureForwarder(app.playservices.internal.ConnectionFailedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        this.listener.onConnectionFailed(connectionResult);
    }
}
