/*
 * Runnable that raises the host service's pending count, then calls clearConditionalProperty when
 * the property's type value is null and dispatchConditionalProperty otherwise, passing the request
 * metadata either way.
 */
package app.measurement;

public final class ConditionalDispatchTask implements Runnable {
    public final ServiceStub host;
    public final ConditionalPropertyParcel data;
    public final RequestParcel metadata;

    public ConditionalDispatchTask(ServiceStub host, ConditionalPropertyParcel data, RequestParcel metadata) {
        this.host = host;
        this.data = data;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        // The count is raised before the branch, so both paths add one.
        this.host.service.incrementPending();
        if (this.data.type.getValue() == null) {
            this.host.service.clearConditionalProperty(this.data, this.metadata);
            return;
        }
        this.host.service.dispatchConditionalProperty(this.data, this.metadata);
    }
}
