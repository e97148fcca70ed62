/*
 * Runnable that hands a stored event code and timestamp to an EventDispatcher, reached through the
 * holder's listener. It dispatches them with the dispatcher's current event context under the code
 * 1018.
 */
package app.ads;

public final class ReportEventTask implements Runnable {
    public final ListenerHolder holder;
    public final int eventCode;
    public final long timestamp;

    public ReportEventTask(
            ListenerHolder holder,
            int eventCode,
            long timestamp) {
        this.holder = holder;
        this.eventCode = eventCode;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        CallbackMarker2 eventListener = holder.listener;
        int i = b70.e0nA;
        // The listener must be a ListenerAdapter whose target's dispatcher is an EventDispatcher;
        // otherwise these casts throw ClassCastException when the task runs.
        EventDispatcher impl = ((EventDispatcher) ((ListenerAdapter) eventListener).target.dispatcher);
        ContextHolder eventContext =
                impl.currentEventContext();

        int eventCode = this.eventCode;
        long timestamp = this.timestamp;
        impl.dispatch(eventContext, 1018, new EventPayload(eventContext,
                eventCode, timestamp));
    }
}
