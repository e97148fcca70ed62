/*
 * Fetches an AdsLogEvent from a remote config service and hands it to callers through resultQueue.
 * The constructor starts a private handler thread, builds a ServiceClient on its looper with this
 * object as both the connection and the failure callback, and begins connecting. Once connected,
 * onConnected sends the package name and key as a ConfigRequest with transaction code 1, turns the
 * reply into an AdsLogEvent and queues it. An error in that exchange, a suspended connection or a
 * failed connection each queue a default event with timeout 32768 instead. Callers wait by taking
 * from resultQueue.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;
import android.os.Parcel;

import app.rpc.BaseConnectionClient;
import app.text.Strings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzgqy;

import java.util.concurrent.LinkedBlockingQueue;

public final class RemoteConfigFetcher implements BaseConnectionClient.ConnectionCallbacks, BaseConnectionClient.ConnectionFailedListener {

    public final HandlerThread handlerThread;
    public final LinkedBlockingQueue resultQueue;
    public final ServiceClient client;
    public final String packageName;
    public final String apiKey;

    public RemoteConfigFetcher(Context context, String clientUri, String accessKey) {
        this.packageName = clientUri;
        this.apiKey = accessKey;
        this.handlerThread = new HandlerThread(Strings.decodeString(""));
        // A HandlerThread has a looper only after it is running, so it must start before getLooper
        // is called below.
        this.handlerThread.start();
        this.client = new ServiceClient(context, this.handlerThread.getLooper(), this, this, 9200000);
        this.resultQueue = new LinkedBlockingQueue();
        // Connecting comes last so that resultQueue already exists when any callback tries to put
        // into it.
        this.client.checkAvailabilityAndConnect();
    }

    public static AdsLogEvent buildDefaultResponse() {
        RequestBuilder builder = AdsLogEvent.newBuilder();
        builder.setTimeout(32768L);
        return (AdsLogEvent) builder.build();
    }

    @Override
    public final void onConnected(Bundle bundle) {
        ConfigServiceProxy service = null;
        // An IllegalStateException or DeadObjectException leaves service null, and then nothing is
        // queued and no cleanup runs in this call.
        try {
            service = this.client.getService();
        } catch (IllegalStateException | DeadObjectException e) {
        }
        if (service != null) {
            try {
                ConfigRequest request = new ConfigRequest(this.packageName, this.apiKey);
                Parcel data = service.obtainRequest();
                KotlinExtensions.writeParcelable(data, request);
                Parcel reply = service.transact(1, data);
                ResponseContainer response = (ResponseContainer) KotlinExtensions.readParcelable(reply, ResponseContainer.CREATOR);
                // The reply parcel is recycled only after the response has been read out of it.
                reply.recycle();
                // When the reply holds only raw bytes, they are parsed into an AdsLogEvent and
                // then dropped. A parse failure becomes an IllegalStateException, which the outer
                // catch answers with the default event.
                if (response.parsedObject == null) {
                    try {
                        response.parsedObject = AdsLogEvent.parseFrom(response.objectBytes, ExtensionRegistry.DEFAULT);
                        response.objectBytes = null;
                    } catch (NullPointerException | zzgqy e2) {
                        throw new IllegalStateException(e2);
                    }
                }
                response.resolve();
                AdsLogEvent output = response.parsedObject;
                this.resultQueue.put(output);
            } catch (Throwable th) {
                // Any failure is answered with the default response.
                try {
                    this.resultQueue.put(buildDefaultResponse());
                } catch (InterruptedException e) {
                } catch (Throwable th2) {
                    // If even queuing the default fails with anything other than interruption, the
                    // client is disconnected and the thread quit before the error is rethrown.
                    disconnectClient();
                    this.handlerThread.quit();
                    throw th2;
                }
            }
            // On a connected attempt, these cleanup steps run whether the real result or the
            // default was queued.
            disconnectClient();
            this.handlerThread.quit();
        }
    }

    public final void disconnectClient() {
        BaseConnectionClient currentClient = this.client;
        // disconnect is called only while the client is connected or still connecting.
        if (currentClient != null && (currentClient.isConnected() || this.client.isConnecting())) {
            this.client.disconnect();
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            this.resultQueue.put(buildDefaultResponse());
        } catch (InterruptedException e) {
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
        try {
            this.resultQueue.put(buildDefaultResponse());
        } catch (InterruptedException e) {
        }
    }
}
