/*
 * Declares adding and removing an EventListener3 under an event name, on top of two listener
 * interfaces.
 */
package app.ads;

public abstract interface ListenerRegistry extends JsEventListener, ListenerMarker {
    void addListener(String eventName, EventListener3 listener);
    void removeListener(String eventName, EventListener3 listener);

}
