/*
 * Signal provider with priority 25 whose future comes from submitting a SwitchTaskCallable of kind
 * 1, built over this provider, to the held factory.
 */
package app.ads;

public final class PrefetchTaskProvider implements SignalProvider {
    public final ObjectFactory inputFuture;
    public final SignalSource4 scheduler;

    public PrefetchTaskProvider(ObjectFactory inputFuture, SignalSource4 scheduler) {
        this.inputFuture = inputFuture;
        this.scheduler = scheduler;
    }

    @Override
    public final int getPriority() {
        return 25;
    }

    @Override
    public final PendingFuture get() {
        return this.inputFuture.submitListenableCallable(new SwitchTaskCallable(this, 1));
    }
}
