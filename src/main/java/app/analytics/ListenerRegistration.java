/*
 * Empty DebugLog.Registration handle that registerListener returns after storing a forwarder.
 */
package app.analytics;

public final class ListenerRegistration implements DebugLog.Registration {
    public ListenerRegistration() {
    }
}
