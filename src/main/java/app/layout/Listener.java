/*
 * Callback with one no-argument onUpdate notification, implemented as a no-op by WidgetChain.
 */
package app.layout;

public interface Listener {
    void onUpdate();
}
