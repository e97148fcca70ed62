/*
 * Sends one remote ad request over a service connection. requestConnection stores the request,
 * starts connecting and returns the shared future, and onConnected then sends that stored request
 * with a StreamCallbackAdapter built on this instance. Both methods synchronize on the inherited
 * lock. Flags make each step run at most once per instance. Any failure while sending completes
 * the future with a zzdvi(1) exception.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import app.measurement.StringTable;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdvi;

public final class AdLoaderClient extends ConnectionHandler {

    public AdLoaderClient(Context context) {
        // This instance is passed for both listener parameters of the client.
        this.connectionBuilder = new RemoteServiceClient(
                context,
                zzt.zzt().zzb(),
                this,
                this);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (this.lock) {
            // The flag is set before sending, so only the first onConnected after a request sends
            // it; later callbacks leave the future alone.
            if (!this.connectionFailed) {
                this.connectionFailed = true;
                try {
                    IntegrityManager service = this.connectionBuilder.getService();
                    AdEvent adEvent = this.connectionClient;
                    StreamCallbackAdapter callback = new StreamCallbackAdapter(this);
                    service.sendRequest(adEvent, callback);
                } catch (RemoteException e) {
                    // A remote failure and a rejected argument both end the same way, as zzdvi(1)
                    // on the future.
                    this.future.setException(new zzdvi(1));
                } catch (IllegalArgumentException e) {
                    this.future.setException(new zzdvi(1));
                } catch (Throwable th) {
                    // Any other throwable is also passed to zzt.zzo().XRJkd with a decoded label
                    // before the future is failed.
                    zzt.zzo().XRJkd(th, StringTable.StringDecoder.decodeString(""));
                    this.future.setException(new zzdvi(1));
                }
            }
        }
    }


    public final ExecutableFuture requestConnection(AdEvent requestConfig) {
        synchronized (this.lock) {
            // A second call returns the same future without storing its request or connecting
            // again.
            if (this.stopped) {
                return this.future;
            }
            this.stopped = true;
            this.connectionClient = requestConfig;
            // The request is stored before connecting, so it is already in place when onConnected
            // reads it.
            this.connectionBuilder.checkAvailabilityAndConnect();

            // A DelayedDestroy built with 5 is registered to run on rdQ_2.b once the future
            // completes.
            DelayedDestroy runnable = new DelayedDestroy(this, 5);
            this.future.addListener(runnable, com.google.android.gms.internal.ads.rdQ_2.b);
            return this.future;
        }
    }
}
