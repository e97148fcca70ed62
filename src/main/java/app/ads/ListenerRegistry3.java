/*
 * Keeps listener entries and unregisters every entry for a given key, flagging each one as removed
 * before dropping it.
 */
package app.ads;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry3 {
    public final CopyOnWriteArrayList listeners;

    public ListenerRegistry3() {
        this.listeners = new CopyOnWriteArrayList();
    }

    public final void unregister(ListenerKey key) {
        // Iteration walks a snapshot, so removing inside the loop throws no
        // ConcurrentModificationException. Keys match by identity, not equals.
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) listeners) {
            if (entry.key == key) {
                entry.removed = true;
                this.listeners.remove(entry);
            }
        }
    }
}
