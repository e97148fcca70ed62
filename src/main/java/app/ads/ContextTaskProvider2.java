/*
 * Signal provider with identifier 19. Its zzb builds a TaskCallable from this object and the
 * argument 1, submits it to the executor and returns the resulting future.
 */
package app.ads;

import android.content.Context;

public final class ContextTaskProvider2 implements SignalProvider {

    public final Context context;
    public final TaskExecutor executor;

    public ContextTaskProvider2(Context context, TaskExecutor executor) {
        this.context = context;
        this.executor = executor;
    }

    @Override
    public final int zza() {
        return 19;
    }

    @Override
    public final ExecutableFuture zzb() {
        TaskCallable taskCallable = new TaskCallable(this, 1);
        return this.executor.submitListenableCallable(taskCallable);
    }
}
