/*
 * Defers one call: running it passes the host's target, read at run time rather than at
 * construction, to AdSettingsKt.handle.
 */
package app.ads;

public final class CallbackRunnable implements Runnable {
    public final CallbackHost host;

    public CallbackRunnable(CallbackHost callbackHost) {
        this.host = callbackHost;
    }

    @Override
    public final void run() {
        AdSettingsKt.handle(this.host.target);
    }
}
