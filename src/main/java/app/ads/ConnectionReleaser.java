/*
 * Task that drops one use of a shared ServiceBinder and, while holding the binder's lock, unbinds
 * the service when no use remains.
 */
package app.ads;

public final class ConnectionReleaser extends TaskRunnable4 {

    public final ServiceBinder manager;

    public ConnectionReleaser(ServiceBinder manager) {
        this.manager = manager;
    }

    // Unbinds the service once the last user has released it.
    @Override
    public final void doWork() {
        synchronized (manager.lock) {
            // If the count is still above zero after the decrement, other users remain, so the
            // method returns without unbinding or failing pending work. If the count is already
            // zero, the decrement is skipped and the method goes straight to unbinding.
            if (manager.nextId.get() > 0) {
                int opId = manager.nextId.decrementAndGet();
                if (opId > 0) {
                    manager.logger.log(C.luJu_2.xQ(""));

                    return;
                }
            }
            if (manager.binder != null) {
                manager.logger.log(C.luJu_2.xQ(""));
                manager.context.unbindService(manager.connection);
                // Binder, connection and the bound flag are all reset together, so no stale binder
                // or connection is left behind.
                manager.bound = false;
                manager.binder = null;
                manager.connection = null;
            }

            // Pending work is failed even when the binder was already null.
            manager.failPending();
        }
    }
}
