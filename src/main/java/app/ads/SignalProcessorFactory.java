/*
 * Builds a new SignalProcessor on every get from six lazy slots and a fresh AdLoaderParams. Five
 * slots are resolved with get and cast. reportSinkProvider is itself cast to ReportSinkFactory
 * before its get, so it must be that type. Nothing is cached, so each call repeats the lookups and
 * returns a distinct processor.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class SignalProcessorFactory implements ValueSupplier {
    public final LazyValue contextProvider;
    public final LazyValue executorProvider;
    public final LazyValue componentProvider;
    public final LazyValue reportSinkProvider;
    public final LazyValue settingsProvider;
    public final LazyValue configProvider;

    public SignalProcessorFactory(LazyValue contextProvider, LazyValue executorProvider, LazyValue componentProvider, LazyValue reportSinkProvider, LazyValue settingsProvider, LazyValue configProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.componentProvider = componentProvider;
        this.reportSinkProvider = reportSinkProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        Executor executor = (Executor) executorProvider.get();
        ServiceComponent component = (ServiceComponent) componentProvider.get();
        ReportSink reporter = ((ReportSinkFactory) reportSinkProvider).get();
        ProcessorSettings settings = (ProcessorSettings) settingsProvider.get();
        // Created here rather than supplied, so no two processors share one.
        AdLoaderParams params = new AdLoaderParams();
        EventConfig config = (EventConfig) configProvider.get();
        return new SignalProcessor(context, executor, component, reporter, settings, params, config);
    }
}
