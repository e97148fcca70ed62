/*
 * Callable that first counts one pending operation and then returns the store's queryWithFilters
 * result for the stored package name, origin and key. The count is incremented even when the store
 * is missing and checkNotNull then throws.
 */
package app.measurement;

import java.util.concurrent.Callable;

public final class ServiceTaskCallable implements Callable {
    public final RemoteCallProxy owner;
    public final String packageName;
    public final String origin;
    public final String key;

    public ServiceTaskCallable(RemoteCallProxy remoteCallProxy, String str, String str2, String str3) {
        this.owner = remoteCallProxy;
        this.packageName = str;
        this.origin = str2;
        this.key = str3;
    }

    @Override
    public final Object call() throws Exception {
        this.owner.appContext.incrementPending();
        MeasurementStore measurementStore = this.owner.appContext.store;
        MeasurementEngine.checkNotNull(measurementStore);
        return measurementStore.queryWithFilters(this.packageName, this.origin, this.key);
    }
}
