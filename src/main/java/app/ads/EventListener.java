/*
 * Callback interface whose one method receives each AdEvent delivered to the listener.
 */
package app.ads;

public interface EventListener {
    void onEvent(AdEvent eventData);
}
