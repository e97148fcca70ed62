/*
 * Opens a connection to a remote service and, once connected, sends one request chosen by mode,
 * reporting failures through the inherited callback. The constructor builds a
 * ServiceConnectionClient on a Looper from zzt.zzt().zzb() and passes this object twice, so it
 * gets both the connection and the failure events. Callers must set mode to 2, or to 3 together
 * with key, before the connection completes. onConnected reads these under the shared lock and
 * treats any other mode as a failure, including the starting value 1.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzdvi;

public final class AdInfoClient extends ConnectionHandler {

    public int mode;
    public String key;

    public AdInfoClient(Context context) {
        this.mode = 1;
        Looper mainLooper = zzt.zzt().zzb();
        this.connectionBuilder = new ServiceConnectionClient(context, mainLooper, this, this);
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult result) {
        AdLog.zze(Strings.decoder.decodeString(""));
        this.callback.zze(new zzdvi(1));
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        synchronized (this.lock) {
            // The flag is set before the request is sent, so a repeated onConnected call finds it
            // true and sends nothing more.
            if (!this.connectionFailed) {
                this.connectionFailed = true;
                try {
                    int i = this.mode;
                    if (i == 2) {
                        this.connectionBuilder.getService().requestByClient(this.connectionClient, new StreamCallbackAdapter(this));
                    } else if (i == 3) {
                        this.connectionBuilder.getService().requestByKey(this.key, new StreamCallbackAdapter(this));
                    } else {
                        this.callback.zze(new zzdvi(1));
                    }
                } catch (RemoteException | IllegalArgumentException e) {
                    this.callback.zze(new zzdvi(1));
                } catch (Throwable t) {
                    zzt.zzo().XRJkd(t, Strings.decoder.decodeString(""));
                    this.callback.zze(new zzdvi(1));
                }
            }
        }
    }
}
