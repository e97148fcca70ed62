/*
 * Base for tasks that record the wall-clock and elapsed-realtime moments of their creation and run
 * execute only while the client context is not disabled. When the context is disabled or execute
 * throws, onComplete is called, and a normal return from execute skips it. Exceptions go to
 * reportException together with the allowRetry flag given at construction.
 */
package app.analytics2;

import android.os.RemoteException;
import android.os.SystemClock;

import java.util.Objects;

public abstract class TimedRunnable implements Runnable {
    public final ClientContext config;
    public final long currentTimeMillis;
    public final boolean allowRetry;
    public final long elapsedRealtime;
    public TimedRunnable(ClientContext clientContext, boolean z) {
        this.config = clientContext;
        // Throws NullPointerException for a null context before any timestamp is taken.
        Objects.requireNonNull(clientContext.context);
        this.currentTimeMillis = System.currentTimeMillis();
        Objects.requireNonNull(clientContext.context);
        this.elapsedRealtime = SystemClock.elapsedRealtime();
        this.allowRetry = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!this.config.disabled) {
            try {
                execute();
                return;
            } catch (Exception e) {
                this.config.reportException(e, false, this.allowRetry);
                onComplete();
                return;
            }
        }
        onComplete();
    }

    public abstract void execute() throws RemoteException;

    public void onComplete() {
    }
}
