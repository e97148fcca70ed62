/*
 * Hands each string payload to the executor, choosing for each one between a SignalTask and a
 * MediatorTask based on two runtime switches. Each task is given this dispatcher, so it can reach
 * the context, executor, scheduler and settings fields.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class AsyncStringDispatcher {

    public final Context context;
    public final Executor executor;
    public final UrlChecker scheduler;
    public final AdCache2 settings;

    public AsyncStringDispatcher(Context context, Executor executor, UrlChecker scheduler, AdCache2 settings) {
        this.context = context;
        this.executor = executor;
        this.scheduler = scheduler;
        this.settings = settings;
    }

    /**
     * Every element must be a String or the cast throws ClassCastException; each element is
     * dispatched without a transaction.
     */
    public final void dispatchAll(List data) {
        Iterator iterator = data.iterator();
        while (iterator.hasNext()) {
            dispatchSignal((String) iterator.next(), null);
        }
    }

    /**
     * Returns as soon as the task is queued, not when it finishes. When either switch is off, the
     * transaction is dropped and a MediatorTask with 3 is queued instead.
     */
    public final void dispatchSignal(String data, @Nullable RequestBatch transaction) {
        if (AdCache2.isEnabled() && ((Boolean) Flags.signalEnabled.get()).booleanValue()) {
            this.executor.execute(new SignalTask(this, data, transaction));
        } else {
            this.executor.execute(new MediatorTask(this, data, 3, null));
        }
    }
}
