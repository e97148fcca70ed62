/*
 * Handles each cached item passed to zza. Under the shared ConditionState it marks the state as
 * requested and stamps the item with a payload taken from the settings holder. It then either
 * parks the item in the cache under the producer's config or wraps it in a ReadyTask, and returns
 * a future built from null or from that task.
 */
package app.ads;

public final class ConditionalTask implements AsyncFunction {

    public final ConfigExecutorProvider producer;

    public final CacheHolder cache;

    public final EventTask settingsHolder;

    @Override
    public ExecutableFuture zza(Object item) {
        CacheItem cachedResponse = (CacheItem) item;
        // Holding lock's monitor makes setting requested and reading ready one step for any other
        // code that synchronizes on the same object.
        synchronized (lock) {
            lock.requested = true;
            // The payload is set before the ready check, so parked items carry it too.
            cachedResponse.payload = ((com.google.android.gms.internal.ads.Faw5v_2) settingsHolder.value).e0nA;

            ExecutableFuture taskReady;

            if (!lock.ready) {
                // not ready yet: store the item in the cache and resolve with null
                ((CacheHolderImpl) cache).addEntry(producer.getConfig(), cachedResponse);
                taskReady = com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
            } else {
                taskReady = com.google.android.gms.internal.ads.zuehF_2.ZM7k(new ReadyTask(cachedResponse, producer));
            }
           return taskReady;
        }
    }

    public final ConditionState lock;

    public ConditionalTask(ConditionState p, EventTask events, CacheHolder cache, ConfigExecutorProvider executor) {
        this.lock = p;
        this.settingsHolder = events;
        this.cache = cache;
        this.producer = executor;
    }
}
