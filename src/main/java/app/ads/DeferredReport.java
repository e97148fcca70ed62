package app.ads;

/**
 * Runnable that records a key and its timestamp in the owner's store, then flushes the store under
 * the owner's string form, using the values fixed when it was created.
 */
public final class DeferredReport implements Runnable {
    public final NetworkRequest owner;
    public final String key;
    public final long timestamp;

    public DeferredReport(NetworkRequest owner, String key, long timestamp) {
        this.owner = owner;
        this.key = key;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        owner.store.record(key, timestamp);
        owner.store.flush(owner.toString());
    }
}
