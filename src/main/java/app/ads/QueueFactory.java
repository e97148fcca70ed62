/*
 * Builds a new AdQueue on each get() from six injected suppliers. The holder, event sink and
 * request tracker are read through get(). The context, loader context and ad object come from
 * suppliers cast to specific types and read through their own methods. All six values go straight
 * to the AdQueue constructor.
 */
package app.ads;

import android.content.Context;

public final class QueueFactory implements ParamsSupplier {
    public final ValueSupplier7 contextSupplier;
    public final ValueSupplier7 holderSupplier;
    public final ValueSupplier7 trackerSupplier;
    public final ValueSupplier7 adSupplier;
    public final ValueSupplier7 requestSupplier;
    public final ValueSupplier7 eventSinkSupplier;

    @Override
    public final Object get() {
        // The context, request and ad suppliers must be a ContextHolder2, a LoaderContextProvider
        // and an AdObjectProvider, or these casts throw ClassCastException.
        Context context = ((ContextHolder2) contextSupplier).getContext();
        Holder3 holder3 = (Holder3) holderSupplier
                .get();
        AdEventSink eventSink = (AdEventSink) eventSinkSupplier
                .get();
        AdLoaderContext adLoaderContext = ((LoaderContextProvider) requestSupplier).provide();
        com.google.android.gms.internal.ads.jb_2 jb2 = ((AdObjectProvider) adSupplier).provide();
        AdRequestTracker requestTracker = (AdRequestTracker) trackerSupplier
                .get();
        return new AdQueue(context, holder3, eventSink, adLoaderContext, jb2, requestTracker);
    }

    /**
     * The parameter order differs from the field and AdQueue order: the event sink comes before
     * request and ad, and the tracker comes last, so callers must follow this signature.
     */
    public QueueFactory(ValueSupplier7 contextSupplier, ValueSupplier7 holderSupplier, ValueSupplier7 eventSinkSupplier, ValueSupplier7 requestSupplier, ValueSupplier7 adSupplier, ValueSupplier7 trackerSupplier) {
        this.contextSupplier = contextSupplier;
        this.holderSupplier = holderSupplier;
        this.eventSinkSupplier = eventSinkSupplier;
        this.requestSupplier = requestSupplier;
        this.adSupplier = adSupplier;
        this.trackerSupplier = trackerSupplier;
    }
}
