/*
 * Groups an event sink, an event source and an event tracker, set once in the constructor.
 */
package app.ads;

public final class AnalyticsBundle {

    public final AdMarker2 sink;

    public final AdEvent source;

    public final EventTracker tracker;

    public AnalyticsBundle(
            AdMarker2 sink,
            AdEvent source,
            EventTracker tracker) {
        this.sink = sink;
        this.source = source;
        this.tracker = tracker;
    }
}
