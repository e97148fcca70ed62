/*
 * Base for tasks that report a connection outcome to a client. run treats errorCode 0 as success
 * unless canResolve() returns false; in every failure path it first moves the client to state 1
 * and then passes a ConnectionResult to onFailure.
 */
package app.rpc;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import app.measurement.StringTable;

public abstract class ConnectTask extends BaseTask {
    public final BaseConnectionClient client;
    public final int errorCode;
    @Nullable
    public final Bundle extras;

    public abstract boolean canResolve();

    public abstract void onFailure(ConnectionResult connectionResult);

    @Override
    public final void onCancel() {
    }

    @Override
    public final void run() {
        // With error code 0, a false canResolve still reports a failure, using code 8 and no
        // resolution.
        if (this.errorCode == 0) {
            if (!canResolve()) {
                this.client.setState(1, null);
                onFailure(new ConnectionResult(8, null, null));
            }
            return;
        }
        this.client.setState(1, null);
        Bundle bundle = this.extras;
        // A resolution PendingIntent is taken from extras when they are present; with null extras
        // the result carries no resolution.
        onFailure(new ConnectionResult(this.errorCode, bundle != null ? (PendingIntent) bundle.getParcelable(StringTable.decodeString("")) : null, null));
    }

    public ConnectTask(BaseConnectionClient client2, int i, Bundle bundle) {
        super(client2);
        this.client = client2;
        this.errorCode = i;
        this.extras = bundle;
    }
}
