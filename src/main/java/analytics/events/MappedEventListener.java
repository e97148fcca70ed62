/*
 * Forwards only the events whose names appear in the owning forwarder's allowedEvents set,
 * dispatching a one-entry bundle with code 2 that carries the encoded event name.
 */
package analytics.events;

import app.measurement.StringCipher;
import app.measurement.Strings;

import android.os.Bundle;

import eventbus.EventBus;

import dispatch.EventDispatcher;

import java.util.HashSet;

public final class MappedEventListener implements EventBus.Listener {
    public final EventForwarder forwarder;

    @Override
    public final void onEvent(String id, String eventName, Bundle params, long value) {
        // With an empty allowed set, every event is dropped here.
        if (!forwarder.allowedEvents.contains(eventName)) {
            return;
        }
        Bundle eventBundle = new Bundle();
        String key = Strings.decodeString("");
        // Touches EventFilter so its static lists are initialized
        HashSet ignoredNames = EventFilter.ignoredNames;
        String encoded = StringCipher.encode(eventName);
        // If encoding returns null, the raw event name is sent instead.
        eventBundle.putString(key, encoded != null ? encoded : eventName);
        ((EventDispatcher) forwarder.sender).dispatch(2, eventBundle);
    }

    public MappedEventListener(EventForwarder paramEventForwarder) {
        forwarder = paramEventForwarder;
    }
}
