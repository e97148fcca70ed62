/*
 * When run, reports event 1011 through the analytics dispatcher reached from the holder's session,
 * with the current event time. The session must be a SessionCallbackImpl and its owner's
 * analyticsCollector must be an AnalyticsDispatcher; any other type makes run throw
 * ClassCastException.
 */
package app.ads;

public final class DeferredEventRunnable2 implements Runnable {
    public final SessionHolder owner;
    public final int reason;
    public final long startTimeMs;
    public final long endTimeMs;

    public DeferredEventRunnable2(SessionHolder owner, int reason, long startTimeMs, long endTimeMs) {
        this.owner = owner;
        this.reason = reason;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }

    @Override
    public final void run() {
        SessionHolder state = this.owner;
        SessionCallback session = state.session;

        int version = ObjectUtils.VERSION;
        SessionCallbackImpl sessionImpl = (SessionCallbackImpl) session;
        Object listenerSession = sessionImpl.owner.analyticsCollector;

        AnalyticsDispatcher session2 = (AnalyticsDispatcher) listenerSession;
        ContextHolder eventTime = session2.currentEventTime();

        // The task is built from the same eventTime that goes to sendEvent, so the event and its
        // task share one timestamp.
        EventTask listener = new EventTask(eventTime);
        session2.sendEvent(eventTime, 1011, listener);
    }
}
