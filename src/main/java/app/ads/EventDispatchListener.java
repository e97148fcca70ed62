/*
 * Listens for events and checks each event's map with ServiceListenerBinder.matchesToken against
 * the stored binder. On a match it queues a PlaybackBufferManaged task, with argument 5, on the
 * binder's message service; otherwise it returns without effect.
 */
package app.ads;

import java.util.Map;

public final class EventDispatchListener implements EventListener3 {
    public final ServiceListenerBinder binder;

    public EventDispatchListener(ServiceListenerBinder adMessageBinder) {
        this.binder = adMessageBinder;
    }

    @Override
    public final void onEvent(Object obj, Map map) {
        ServiceListenerBinder adMessageBinder = this.binder;
        if (!ServiceListenerBinder.matchesToken(adMessageBinder, map)) {
            return;
        }
        adMessageBinder.messageService.execute(new PlaybackBufferManaged(this, 5));
    }
}
