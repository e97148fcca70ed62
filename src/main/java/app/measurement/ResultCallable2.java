/*
 * Callable whose call() first increments the pending count and disconnects the measurement
 * helper's delegate, after checking that helper for null. It never returns a value: it ends by
 * throwing.
 */
package app.measurement;

import java.util.concurrent.Callable;

public final class ResultCallable2 implements Callable {
    public final RemoteCallProxy owner;

    public ResultCallable2(RemoteCallProxy remoteCallProxy, EventRecord2 eventRecord2, String str) {
        this.owner = remoteCallProxy;
    }

    @Override
    public final Object call() throws Exception {
        this.owner.appContext.incrementPending();
        EmptyTaskHandler measurementHelper = this.owner.appContext.measurementHelper;
        MeasurementEngine.checkNotNull(measurementHelper);
        measurementHelper.disconnectDelegate();
        MeasurementManager.throwNotInitialized();
        throw null;
    }
}
