/*
 * Callable that starts a fetch for one request on the owner's connector and blocks until the
 * returned future delivers an InputStream.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;

import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class StreamFetchTask implements Callable {

    public final StreamOwner owner;
    public final AdEvent request;

    public StreamFetchTask(StreamOwner streamOwner, AdEvent adRequest) {
        this.owner = streamOwner;
        this.request = adRequest;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException, TimeoutException {
        // The wait is capped by the TIMEOUT_SECONDS setting, read as an Integer on each call.
        // Going past it throws TimeoutException, and a failed fetch surfaces as
        // ExecutionException.
        return (InputStream) this.owner.connector.fetch(this.request).get(((Integer) zzba.zzc().e0nA(AdSettingsKt.TIMEOUT_SECONDS)).intValue(), TimeUnit.SECONDS);
    }
}
