/*
 * Wraps a listener registry. Every add, remove and dispatch is forwarded to it, and each (event,
 * listener) pair added through here is recorded in a set. The send methods route messages through
 * bND2Bs helpers, with this tracker as the sender.
 */
package app.ads;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public final class SubscriptionTracker implements MessageSender, ListenerRegistry {
    public final ListenerRegistry delegate;
    public final HashSet subscriptions;

    public SubscriptionTracker(ListenerRegistry delegate) {
        this.delegate = delegate;
        this.subscriptions = new HashSet<AbstractMap.SimpleEntry<String, EventListener3>>();
    }

    @Override public final void sendJsonAsString(String eventName, JSONObject payload) {
        // The payload is turned into a string first, so it takes the same path as sendMessage.
        bND2Bs.postStringMessage(this, eventName, payload.toString());
    }

    @Override public final void sendMessage(String eventName, String message) {
        bND2Bs.postStringMessage(this, eventName, message);
    }

    @Override public final void sendMap(String eventName, Map map) {
        bND2Bs.postMapMessage(this, eventName, map);
    }

    @Override public final void addListener(String event, EventListener3 listener) {
        this.delegate.addListener(event, listener);
        // SimpleEntry equality compares both key and value, so each distinct pair is held once. A
        // fresh entry with the same pair later finds it for removal.
        this.subscriptions.add(new AbstractMap.SimpleEntry<String, EventListener3>(event, listener));
    }

    @Override public final void sendJson(String eventName, JSONObject payload) {
        bND2Bs.postJsonMessage(this, eventName, payload);
    }

    @Override public final void removeListener(String event, EventListener3 listener) {
        this.delegate.removeListener(event, listener);
        // The delegate is asked to remove the pair even when it was never recorded here.
        this.subscriptions.remove(new AbstractMap.SimpleEntry<String, EventListener3>(event, listener));
    }

    @Override public final void dispatch(String str) {
        this.delegate.dispatch(str);
    }
}
