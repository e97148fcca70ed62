/*
 * Captures one load-error report and, when run, forwards it to the AnalyticsDispatcher reached
 * through the owner's host. pair.first must be an Integer, and a null there fails on unboxing.
 * pair.second must be a PeriodKey. The host's analyticsSink must be an AnalyticsDispatcher, or run
 * throws ClassCastException.
 */
package app.ads;

import android.util.Pair;

import java.io.IOException;

public final class LoadErrorEventRunnable implements Runnable {
    public final LoadEventForwarder owner;
    public final Pair pair;
    public final LoadEventData loadEventInfo;
    public final MediaLoadDetails mediaLoadData;
    public final IOException error;
    public final boolean wasCanceled;

    public LoadErrorEventRunnable(LoadEventForwarder owner, Pair pair, LoadEventData loadEventInfo, MediaLoadDetails mediaLoadData, IOException error, boolean wasCanceled) {
        this.owner = owner;
        this.pair = pair;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public final void run() {
        LoadEventForwarder target = owner;
        Pair pairLocal = pair;
        LoadEventData infoLocal = loadEventInfo;
        MediaLoadDetails mediaLocal = mediaLoadData;
        IOException errorLocal = error;
        boolean canceledLocal = wasCanceled;

        // The sink is read when run executes, not at construction, so a sink replaced on the host
        // in between receives the event.
        AnalyticsSink listener = target.host.analyticsSink;

        int key = (Integer) pairLocal.first;
        Object value = pairLocal.second;
        PeriodKey periodKey = (PeriodKey) value;

        AnalyticsDispatcher dispatcher = (AnalyticsDispatcher) listener;
        dispatcher.onLoadError(key, periodKey, infoLocal, mediaLocal, errorLocal, canceledLocal);
    }
}
