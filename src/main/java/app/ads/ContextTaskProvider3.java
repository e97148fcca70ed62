/*
 * Signal provider of type 39 that builds a new ProviderTask with argument 4 on each get() and
 * returns the future from submitting it to the task runner.
 */
package app.ads;

import android.content.Context;

public final class ContextTaskProvider3 implements SignalProvider {
    public final ObjectFactory taskRunner;
    public final Context context;

    public ContextTaskProvider3(ObjectFactory submitter, Context context) {
        this.taskRunner = submitter;
        this.context = context;
    }

    @Override
    public final int getType() {
        return 39;
    }

    @Override
    public final ExecutableFuture get() {
        ObjectFactory submitter = this.taskRunner;
        return submitter.submitListenableCallable(new ProviderTask(this, 4));
    }
}
