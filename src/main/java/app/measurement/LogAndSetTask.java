/*
 * Delayed task that, when run, checks the manager is initialized and, if its service is still
 * bound, writes a debug log line and unbinds it; when the service is not bound the run does
 * nothing more.
 */
package app.measurement;

public final class LogAndSetTask extends DelayedTask {
    public final ConnectionManager manager;

    public LogAndSetTask(ConnectionManager manager, AppComponents appComponents) {
        super(appComponents);
        this.manager = manager;
    }

    @Override
    public final void run() {
        ConnectionManager manager = this.manager;
        manager.checkInitialized();
        if (!manager.isServiceBound()) {
            return;
        }
        manager.app.getLogger().debugLogger.log(Strings.decodeString(""));
        manager.unbindService();
    }
}
