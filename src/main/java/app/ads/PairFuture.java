/*
 * Waits for two futures in order, first then second, and pairs their JSONObject and
 * ResponseDetails results into a ResponsePair; a failure of either surfaces as an
 * ExecutionException from call.
 */
package app.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class PairFuture implements Callable {
    public final ExecutableFuture first;
    public final ExecutableFuture second;

    public PairFuture(ExecutableFuture executableFuture, ExecutableFuture executableFuture2) {
        this.first = executableFuture;
        this.second = executableFuture2;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        return new ResponsePair((JSONObject) this.first.get(), (ResponseDetails) this.second.get());
    }
}
