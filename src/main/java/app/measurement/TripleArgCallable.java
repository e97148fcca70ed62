/*
 * Callable that calls incrementPending on the manager, passes its event store through
 * HandlerHost.checkStore, and returns the store's queryWithFilters result for three strings.
 */
package app.measurement;

import java.util.concurrent.Callable;

public final class TripleArgCallable implements Callable {
    public final String first;
    public final RemoteCallProxy owner;
    public final String second;
    public final String third;

    public TripleArgCallable(RemoteCallProxy remoteCallProxy, String str, String str2, String str3) {
        this.owner = remoteCallProxy;
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    @Override
    public final Object call() throws Exception {
        this.owner.manager.incrementPending();
        ConsentStorage consentStorage = this.owner.manager.eventStore;
        HandlerHost.checkStore(consentStorage);
        // The strings are forwarded in constructor order, so the caller's argument order decides
        // which filter each one fills.
        return consentStorage.queryWithFilters(this.first, this.second, this.third);
    }
}
