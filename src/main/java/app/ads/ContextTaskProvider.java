/*
 * A signal provider that reports version 18. On each create it submits a new ContextTask, built
 * from this provider and 0, to its ObjectFactory and returns the resulting future.
 */
package app.ads;

import android.content.Context;

public final class ContextTaskProvider implements SignalProvider {
    public final Context appContext;
    public final ObjectFactory taskFactory;

    public ContextTaskProvider(Context context, ObjectFactory factory) {
        this.appContext = context;
        this.taskFactory = factory;
    }

    @Override
    public final int getVersion() {
        return 18;
    }

    @Override
    public final ExecutableFuture create() {
        return this.taskFactory.submitListenableCallable(new ContextTask(this, 0));
    }
}
