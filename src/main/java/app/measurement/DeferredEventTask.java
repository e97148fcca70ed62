/*
 * Captures the arguments of one event so that logEventInternal can be called later, on whatever
 * thread runs this task. run passes every stored field through unchanged.
 */
package app.measurement;

import android.os.Bundle;

/**
 * Deferred call of {@code AppMeasurementEventManager.logEventInternal} with
 * the stored arguments; the last argument is always null.
 */
public final class DeferredEventTask implements Runnable
{

    public final AppMeasurementEventManager logger;

    public final String eventName;

    public final String origin;

    public final long timestamp;

    /**
     * Only the Bundle reference is stored, so changes made to it before run executes show up in
     * the logged event.
     */
    public final Bundle params;

    public final boolean isInternal;

    public final boolean isPersistent;

    public final boolean isUrgent;

    public final String sessionId;

    public DeferredEventTask(AppMeasurementEventManager logger, String eventName, String origin,
            long timestamp, Bundle params,
            boolean isInternal, boolean isPersistent, boolean isUrgent)
    {
        this.logger = logger;
        this.eventName = eventName;
        this.origin = origin;
        this.timestamp = timestamp;
        this.params = params;
        this.isInternal = isInternal;
        this.isPersistent = isPersistent;
        this.isUrgent = isUrgent;
        this.sessionId = null;
    }

    @Override
    public final void run()
    {
        // The arguments are passed in the same order as the constructor took them, with sessionId
        // added last.
        logger.logEventInternal(eventName, origin, timestamp, params, isInternal,
                isPersistent, isUrgent, sessionId);
    }

}
