/*
 * Keeps the target sink and registers the listener that forwards filtered bus events to it.
 */
package analytics.events;

import app.analytics.AnalyticsApi;

import eventbus.EventBus;

public final class ParamEventForwarder {
    public final AnalyticsApi.EventSink parentEventSource;

    public ParamEventForwarder(final EventBus eventBus, final AnalyticsApi.EventSink eventSource) {
        parentEventSource = eventSource;
        eventBus.addListener(new FilteredBundleListener(this));
    }
}
