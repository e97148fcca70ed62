/*
 * Acts as a timeout for one cache key. If the shared future is still pending when it runs, it
 * records a failed status with the elapsed time, logs the failure, stores an unsuccessful response
 * through the loader's cache and completes the future with false.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

public final class CacheTimeoutRunnable implements Runnable {
    public final AdLoader3 loader;
    public final Object lock;
    public final SettableFuture future;
    public final String cacheKey;
    public final long startTimeMs;
    public final ResponseBuilder request;

    public CacheTimeoutRunnable(AdLoader3 adLoader3, Object obj, SettableFuture settableFuture,
            String str, long j, ResponseBuilder builder) {
        this.loader = adLoader3;
        this.lock = obj;
        this.future = settableFuture;
        this.cacheKey = str;
        this.startTimeMs = j;
        this.request = builder;
    }

    @Override
    public final void run() {
        final AdLoader3 adLoader3 = this.loader;
        final Object obj = this.lock;
        final SettableFuture settableFuture = this.future;
        final String str = this.cacheKey;
        final long j = this.startTimeMs;
        final ResponseBuilder builder = this.request;
        Objects.requireNonNull(adLoader3);
        // Checking isDone and completing the future under the caller's lock keeps this from racing
        // other code that completes the same future under that lock.
        synchronized (obj) {
            // An already completed future means nothing is recorded or stored.
            if (settableFuture.isDone())
                return;

            // Milliseconds since startTimeMs, cast to int; a start of 1000 and a current 4500 give
            // 3500.
            int elapsedRealtime = (int) (zzt.zzB().elapsedRealtime() - j);
            adLoader3.putStatus(str, false, Strings.decode(""), elapsedRealtime);
            StatusLogger logger = adLoader3.logger;
            logger.log(str, Strings.decode(""));
            adLoader3.eventLog.record(str, Strings.decode(""));
            final AdCache2 cache = adLoader3.clock;
            final String message = Strings.decode("");
            // The response is stored before the future completes with FALSE, so code waiting on
            // the future finds the entry already stored.
            builder.setMessage(message);
            builder.setSuccessful(false);
            cache.store(builder.build());
            settableFuture.setValue(Boolean.FALSE);
        }
    }
}
