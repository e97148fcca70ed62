/*
 * Runnable that raises the host service's pending count, then calls setConsent when the wrapped
 * value is null and dispatchRequest otherwise, passing the request metadata in both cases.
 */
package app.measurement;

public final class ConditionalSyncTask implements Runnable {
    public final ServiceStub host;
    public final ParcelableValue value;
    public final RequestParcel metadata;

    public ConditionalSyncTask(ServiceStub host, ParcelableValue value, RequestParcel metadata) {
        this.host = host;
        this.value = value;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        // Incremented ahead of the branch, so the null and non-null paths each count once.
        this.host.service.incrementPending();
        if (this.value.getValue() == null) {
            this.host.service.setConsent(this.value, this.metadata);
            return;
        }
        this.host.service.dispatchRequest(this.value, this.metadata);
    }
}
