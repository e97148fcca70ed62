/*
 * Registers a bus listener that sends events named in allowedEvents to the given sink.
 */
package analytics.events;

import app.analytics.AnalyticsApi;

import eventbus.EventBus;

import java.util.HashSet;

public final class EventForwarder {
    public final HashSet allowedEvents;
    public final AnalyticsApi.EventSink sender;

    public EventForwarder(final EventBus eventBus, final AnalyticsApi.EventSink forwardEventsTo) {
        sender = forwardEventsTo;
        eventBus.addListener(new MappedEventListener(this));
        allowedEvents = new HashSet();
    }
}
