/*
 * Binder stub that receives a remote ad-load outcome and publishes it to a shared host.
 * dispatchTransaction turns transaction code 2 into onReady and code 3 into onMessage with the
 * error string read from the parcel. Both handlers run under the caller's lock and write to host
 * in the same order: status with elapsed time, logger, callback set, then the cache. They build
 * and cache the adResponse with the success flag and finally complete resultSignal with true or
 * false.
 */
package app.ads;

import android.os.Parcel;

import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

public final class AdLoadCallbackStub extends ParcelableBase implements ServiceCallback {
    public final Holder2 host;
    public final Object lock;
    public final String requestId;
    public final long startTimeMs;
    public final ResponseBuilder adResponse;
    public final SettableFuture resultSignal;

    public AdLoadCallbackStub(Holder2 host, Object lock,
                       String requestId, long startTimeMs, ResponseBuilder adResponse, SettableFuture resultSignal) {
        super(Strings.decodeString(""));
        this.host = host;
        this.lock = lock;
        this.requestId = requestId;
        this.startTimeMs = startTimeMs;
        this.adResponse = adResponse;
        this.resultSignal = resultSignal;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 2:
                onReady();
                break;
            case 3:
                String message = data.readString();
                BinderUtils.checkEnd(data);
                onMessage(message);
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }

    @Override
    public final void onMessage(String errorMessage) {
        synchronized (lock) {
            // Elapsed time is elapsedRealtime minus startTimeMs, cast to int; e.g. start 1000 and
            // now 1250 give 250.
            host.putStatus(requestId, false, errorMessage,
                    (int)(zzt.zzB().elapsedRealtime() - startTimeMs));
            host.logger.logFailure(requestId, Strings.decodeString(""));
            host.callbacks.record(requestId, Strings.decodeString(""));
            AdCache2 cache = host.eventLog2;
            ResponseBuilder builder = adResponse;
            builder.setError(errorMessage);
            builder.setSuccess(false);
            cache.put(builder.build());
            // Completing the future last means anyone waiting on resultSignal sees the outcome
            // only after status, logs and the cached response are written.
            resultSignal.setValue(false);
        }
    }

    @Override
    public final void onReady() {
        synchronized (lock) {
            host.putStatus(requestId, true, "",
                    (int) (zzt.zzB().elapsedRealtime() - startTimeMs));
            host.logger.logSuccess(requestId);
            CallbackSet bag = host.callbacks;
            String id = requestId;
            Objects.requireNonNull(bag);
            // On success a HkdfPrf wrapping the request id is added to the callback set;
            // requireNonNull makes a missing set fail before anything is added.
            bag.add(new HkdfPrf(id));
            AdCache2 cache = host.eventLog2;
            ResponseBuilder builder = adResponse;
            builder.setSuccess(true);
            cache.put(builder.build());
            resultSignal.setValue(true);
        }
    }
}
