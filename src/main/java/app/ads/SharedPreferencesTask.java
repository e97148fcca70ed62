/*
 * Signal provider of type 5 that submits a SignalTask2, built from itself with argument 1, to the
 * stored TaskExecutor and returns the executor's future.
 */
package app.ads;

public final class SharedPreferencesTask implements SignalProvider {
    public final TaskExecutor source;
    public final AdConfig adProvider;

    public SharedPreferencesTask(TaskExecutor originSource, AdConfig adProvider) {
        this.source = originSource;
        this.adProvider = adProvider;
    }

    @Override
    public final int getSignalType() {
        return 5;
    }

    @Override
    public final ExecutableFuture produceSignals() {
        SignalTask2 task = new SignalTask2(this, 1);
        return this.source.submit(task);
    }
}
