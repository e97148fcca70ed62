/*
 * Wraps one of three deferred actions in a single Runnable so it can be posted to a handler or
 * executor. The actions are reporting a consent error to a callback, dispatching a measurement
 * request through its proxy, or queueing a task on a measurement manager. Each constructor fixes
 * kind and stores its two arguments in target and payload, and run switches on kind to cast them
 * back.
 */
package app.consent;

import app.consentform.ConsentCallback;
import app.consentform.Event;
import app.measurement.MeasurementManager;
import app.measurement.ParcelableRequestData;
import app.measurement.RemoteCallProxy;
import app.measurement.RequestParcel;
import app.rpc.ArgumentChecks;

import com.cyrito.core.ump.UMPClient;
import com.google.android.gms.internal.consent_sdk.zzi;

import java.util.ArrayList;
import java.util.Objects;

public final class CallbackRunnable implements Runnable {
    /**
     * Which constructor argument ends up in payload and which in target depends on kind. The
     * error, proxy and runnable go to payload; the callback, request data and manager go to
     * target.
     */
    public final Object payload;
    public final int kind;
    public final Object target;

    public CallbackRunnable(ConsentCallback callback, zzi error) {
        kind = 0;
        target = callback;
        payload = error;
    }

    public CallbackRunnable(RemoteCallProxy remoteCallProxy, ParcelableRequestData data) {
        kind = 1;
        payload = remoteCallProxy;
        target = data;
    }

    public CallbackRunnable(MeasurementManager service, Runnable runnable) {
        kind = 2;
        target = service;
        payload = runnable;
    }

    @Override
    public final void run() {
        // Only the constructors set kind, to 0, 1 or 2, so the default branch handles kind 2.
        switch (kind) {
            case 0:
                ConsentCallback callback = (ConsentCallback) this.target;
                // The callback must be the concrete type it is cast to below, or the cast throws
                // ClassCastException. The error's event is passed to that client's result listener
                // as an ERROR result with Boolean.TRUE.
                Event event = ((zzi) this.payload).e0nA();
                ((UMPClient) ((com.applovin.exoplayer2.a.qkg) callback).R).resultListener.onResult(UMPClient.Result.ERROR, Boolean.TRUE, event);
                break;
            case 1:
                ((RemoteCallProxy) this.payload).measurement.ensureConnected();
                // Both branches connect first and then look the request up by key. A request with
                // no extras is processed immediately, one with extras is queued, and an unknown
                // key does nothing.
                if (((ParcelableRequestData) this.target).type.getExtras() == null) {
                    MeasurementManager service = ((RemoteCallProxy) this.payload).measurement;
                    ParcelableRequestData ParcelableRequestData = (ParcelableRequestData) this.target;
                    Objects.requireNonNull(service);
                    String str = ParcelableRequestData.key;
                    ArgumentChecks.checkNotNull(str);
                    RequestParcel requestParcel = service.findRequest(str);
                    if (requestParcel != null) {
                        service.processImmediately(ParcelableRequestData, requestParcel);
                        return;
                    }
                    return;
                }
                MeasurementManager service2 = ((RemoteCallProxy) this.payload).measurement;
                ParcelableRequestData ParcelableRequestData2 = (ParcelableRequestData) this.target;
                Objects.requireNonNull(service2);
                String str2 = ParcelableRequestData2.key;
                ArgumentChecks.checkNotNull(str2);
                RequestParcel requestParcel2 = service2.findRequest(str2);
                if (requestParcel2 != null) {
                    service2.processQueued(ParcelableRequestData2, requestParcel2);
                    return;
                }
                return;
            default:
                ((MeasurementManager) this.target).ensureConnected();
                MeasurementManager service3 = (MeasurementManager) this.target;
                Runnable runnable = (Runnable) this.payload;
                // Flushes the manager's handler before appending. The pending list is created on
                // first use, and listeners are notified only after the runnable is added.
                service3.getHandler().flush();
                if (service3.pendingTasks == null) {
                    service3.pendingTasks = new ArrayList<>();
                }
                service3.pendingTasks.add(runnable);
                ((MeasurementManager) this.target).notifyListeners();
                break;
        }
    }
}
