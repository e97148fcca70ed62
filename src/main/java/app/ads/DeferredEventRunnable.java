/*
 * A Runnable that, when run, reports event code 1021: it reaches the EventCollector through the
 * owner's listener, takes the collector's current event info and sends it wrapped in an
 * EventNotification.
 */
package app.ads;

public final class DeferredEventRunnable implements Runnable
{
    public final long timestamp;

    public final int eventType;

    public final oc1Owner owner;

    public DeferredEventRunnable(final oc1Owner owner, final long timestamp, final int eventType)
    {
        this.owner = owner;
        this.timestamp = timestamp;
        this.eventType = eventType;
    }

    @Override
    public final void run()
    {
        CallbackMarker2 listener = this.owner.listener;
        int level = ObjectUtils.LEVEL;
        // The listener must be a ListenerBridge whose host collector is an EventCollector, or the
        // casts throw ClassCastException.
        EventCollector collector = (EventCollector) ((ListenerBridge) listener).host.collector;
        TimedSegmentInfo time = collector.currentEventInfo();
        EventNotification notification = new EventNotification(time);
        collector.sendEvent(time, 1021, notification);
    }
}
