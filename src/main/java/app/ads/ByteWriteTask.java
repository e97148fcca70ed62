/*
 * Callable that waits for the owner's pending load, then merges the owner's serialized payload
 * into a shared builder. The builder is locked during the merge, so concurrent tasks sharing it
 * apply their merges one at a time.
 */
package app.ads;

import com.google.android.gms.internal.ads.W3mN_2;
import com.google.android.gms.internal.ads.zzgqy;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class ByteWriteTask implements Callable {
    public final RequestBuilder sink;
    public final CallbackHost owner;

    public ByteWriteTask(CallbackHost owner, RequestBuilder sink) {
        this.owner = owner;
        this.sink = sink;
    }

    @Override
    public final Object call() throws Exception {
        Future future = this.owner.loadFuture;
        // Blocks until the load finishes; if the load failed, get throws and the merge is skipped.
        if (future != null) {
            future.get();
        }
        W3mN_2 payload = this.owner.payload;
        // With no payload there is nothing to merge and the task ends here.
        if (payload == null) {
            return null;
        }
        try {
            // Serialization and merge run under the builder's own lock, with an empty extension
            // registry.
            synchronized (this.sink) {
                MessageBuilder2 builder = this.sink;
                byte[] bytes = payload.XRJkd();
                ExtensionRegistry registry = ExtensionRegistry.EMPTY;
                builder.mergeFrom(bytes, bytes.length, registry);
            }
        } catch (zzgqy | NullPointerException unused) {
        }
        return null;
    }
}
