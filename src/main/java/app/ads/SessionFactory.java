/*
 * Supplier that builds a new AdComponent on every get call by calling get on all seventeen
 * ValueSupplier7 fields. The constructor parameter positions line up one-to-one with the
 * AdComponent argument positions in get; the fields are only declared in a different order. For
 * example, the ninth constructor argument is stored in internalSupplier and its value is passed
 * ninth, cast to zzb. Changing either order means changing both.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzb;

import java.util.concurrent.Executor;

public final class SessionFactory implements ParamsSupplier {
    public final ValueSupplier7 eventSinkSupplier;
    public final ValueSupplier7 setListenerSupplier;
    public final ValueSupplier7 contextProviderSupplier;
    public final ValueSupplier7 schedulerSupplier;
    public final ValueSupplier7 taskQueueSupplier;
    public final ValueSupplier7 executorSupplier;
    public final ValueSupplier7 sessionTrackerSupplier;
    public final ValueSupplier7 requestTrackerSupplier;
    public final ValueSupplier7 urlHandlerSupplier;
    public final ValueSupplier7 bindingListenerSupplier;
    public final ValueSupplier7 internalSupplier;

    /**
     * The field order here differs from both the constructor order and the get order, and does not
     * matter for wiring.
     */
    public final ValueSupplier7 stateStoreSupplier;
    public final ValueSupplier7 dispatcherSupplier;
    public final ValueSupplier7 monitorSupplier;
    public final ValueSupplier7 broadcasterSupplier;
    public final ValueSupplier7 propertySourceSupplier;
    public final ValueSupplier7 resultListenerSupplier;

    /**
     * Each supplier's value is cast to the type AdComponent expects, so a supplier producing a
     * different type fails with ClassCastException at this call rather than at construction. All
     * seventeen suppliers are asked again on every call, so the component gets whatever each
     * supplier yields at that moment.
     */
    @Override
    public final Object get() {
        return new AdComponent(
                        (AdContextProvider) contextProviderSupplier.get(),
                        (CallbackBroadcaster) broadcasterSupplier.get(),
                        (AdPropertySource) propertySourceSupplier.get(),
                        (AdStateStore) stateStoreSupplier.get(),
                        (AdTaskQueue) taskQueueSupplier.get(),
                        (Executor) executorSupplier.get(),
                        (AdScheduler) schedulerSupplier.get(),
                        (BindingListener) bindingListenerSupplier.get(),
                        (zzb) internalSupplier.get(),
                        (AdMonitor) monitorSupplier.get(),
                        (AdUrlHandler) urlHandlerSupplier.get(),
                        (SetBackedListener) setListenerSupplier.get(),
                        (AdRequestTracker) requestTrackerSupplier.get(),
                        (AsyncStringDispatcher) dispatcherSupplier.get(),
                        (AdEventSink) eventSinkSupplier.get(),
                        (ResultListener2) resultListenerSupplier.get(),
                        (AdSessionTracker) sessionTrackerSupplier.get());
    }

    public SessionFactory(ValueSupplier7 valueSupplier7, ValueSupplier7 valueSupplier72, ValueSupplier7 valueSupplier73, ValueSupplier7 valueSupplier74, ValueSupplier7 valueSupplier75, ValueSupplier7 valueSupplier76, ValueSupplier7 valueSupplier77, ValueSupplier7 valueSupplier78, ValueSupplier7 valueSupplier79, ValueSupplier7 valueSupplier710, ValueSupplier7 valueSupplier711, ValueSupplier7 valueSupplier712, ValueSupplier7 valueSupplier713, ValueSupplier7 valueSupplier714, ValueSupplier7 valueSupplier715, ValueSupplier7 valueSupplier716, ValueSupplier7 valueSupplier717) {
        // The first parameter feeds the context provider, which AdComponent receives first.
        this.contextProviderSupplier = valueSupplier7;
        // The second parameter is the broadcaster, passed second in get.
        this.broadcasterSupplier = valueSupplier72;
        // The third parameter is the property source, passed third in get.
        this.propertySourceSupplier = valueSupplier73;
        this.stateStoreSupplier = valueSupplier74; // Stored incoming parameter.
        // The fifth parameter is the task queue, passed fifth in get.
        this.taskQueueSupplier = valueSupplier75;
        this.executorSupplier = valueSupplier76; // Stored incoming parameter.
        // The seventh parameter is the scheduler, passed seventh in get.
        this.schedulerSupplier = valueSupplier77;
        this.bindingListenerSupplier = valueSupplier78; // Stored incoming parameter.
        this.internalSupplier = valueSupplier79; // Stored incoming parameter.
        this.monitorSupplier = valueSupplier710; // Stored incoming parameter.
        this.urlHandlerSupplier = valueSupplier711; // Stored incoming parameter.
        this.setListenerSupplier = valueSupplier712; // Stored incoming parameter.
        this.requestTrackerSupplier = valueSupplier713; // Stored incoming parameter.
        this.dispatcherSupplier = valueSupplier714; // Stored incoming parameter.
        this.eventSinkSupplier = valueSupplier715; // Stored incoming parameter.
        this.resultListenerSupplier = valueSupplier716; // Stored incoming parameter.
        this.sessionTrackerSupplier = valueSupplier717; // Stored incoming parameter.
    }
}
