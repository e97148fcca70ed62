/*
 * Callable that calls incrementPending on the manager, passes its event store through
 * HandlerHost.checkStore, and returns that store's fetchEventsByKey result for the key it holds.
 */
package app.measurement;

import java.util.concurrent.Callable;

public final class FetchByKeyCallable implements Callable {
    public final String key;
    public final RemoteCallProxy service;

    public FetchByKeyCallable(RemoteCallProxy remoteCallProxy, String str) {
        this.service = remoteCallProxy;
        this.key = str;
    }

    @Override
    public final Object call() throws Exception {
        this.service.manager.incrementPending();
        ConsentStorage consentStorage = this.service.manager.eventStore;
        HandlerHost.checkStore(consentStorage);
        return consentStorage.fetchEventsByKey(this.key);
    }
}
