/*
 * Signal provider of type 9 that hands a ResultCallable wrapping itself to the stored TaskExecutor
 * and returns the resulting future. The other three fields are stored as given and are not read in
 * this class.
 */
package app.ads;

public final class ImageLoadTask implements SignalProvider {
    public final TaskExecutor source;
    public final AdConfig adProvider;
    public final ReporterConfig reporterConfig;
    public final EventSink clientFactory;

    public ImageLoadTask(TaskExecutor originSource, AdConfig adProvider, ReporterConfig reporterConfig, EventSink clientFactory) {
        this.source = originSource;
        this.adProvider = adProvider;
        this.reporterConfig = reporterConfig;
        this.clientFactory = clientFactory;
    }

    @Override
    public final int getSignalType() {
        return 9;
    }

    @Override
    public final ExecutableFuture produceSignals() {
        ResultCallable task = new ResultCallable(this);
        return this.source.submit(task);
    }
}
