/*
 * LoaderBase subclass that adds no behavior. Its constructor passes all seven arguments to the
 * base constructor in the same order.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class SignalsCollector extends LoaderBase {
    public SignalsCollector(Context context, Executor executor, ServiceComponent serviceComponent, ReportSink reporterProvider,
                            ParamsProvider paramsProvider, AdLoaderParams paramsProvider2,
                            ReporterConfig reporterConfig) {
        super(context, executor, serviceComponent, reporterProvider, paramsProvider, paramsProvider2, reporterConfig);
    }
}
