/*
 * Decides whether a request can use this loader and starts the session work on a listening
 * executor. isEligible requires the loader data's source to be non-null and then defers to
 * delegate; createSession wraps this loader and both requests in a PageLoadTask and returns the
 * future from executor without waiting.
 */
package app.ads;

import java.util.concurrent.ScheduledExecutorService;

public final class TimedAdLoader implements SessionResolver {
    public TimedAdLoader(RequestFactory source,
            SignalGenerator delegate, ListenerSet session,
                         ScheduledExecutorService scheduler,
                         ListeningExecutorService executor) {
        this.source = source;
        this.delegate = delegate;
        this.session = session;
        this.scheduler = scheduler;
        this.executor = executor;
    }

    @Override
    public final boolean isEligible(SignalRequest2 request,
                                    com.google.android.gms.internal.ads.jb_2 signalRequest) {
        // When getSource returns null, the delegate is never consulted.
        return ((AdConfig) request.loaderContext.data)
                .getSource() != null
                && delegate.isEligible(request, signalRequest);
    }

    @Override
    public final ExecutableFuture createSession(SignalRequest2 request,
                                                 com.google.android.gms.internal.ads.jb_2 signalRequest) {
        return executor.submitListenableCallable(new PageLoadTask(
                this,
                request,
                signalRequest));
    }

    public final RequestFactory source;
    public final SignalGenerator delegate;
    public final ListenerSet session;
    public final ScheduledExecutorService scheduler;
    public final ListeningExecutorService executor;
}
