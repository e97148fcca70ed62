/*
 * Builds a SignalService from a context, a MediationAdWrapper, a ResultCollector and a
 * MetadataBundle taken from its providers, plus the shared background executor and a new Database.
 * The providers are called on each get, so each call builds a new service with its own Database.
 * The constructor takes the providers in a different order from the order of the fields.
 */
package app.ads;

import android.content.Context;

public final class ServiceFactory12 implements ParamsSupplier {
    public final ValueSupplier7 configProvider;
    public final ValueSupplier7 clockProvider;
    public final ValueSupplier7 contextProvider;
    public final ValueSupplier7 loggerProvider;
    public final ValueSupplier7 collectorProvider;

    public ServiceFactory12(ValueSupplier7 contextProvider, ValueSupplier7 configProvider, ValueSupplier7 collectorProvider, ValueSupplier7 clockProvider, ValueSupplier7 loggerProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.collectorProvider = collectorProvider;
        this.clockProvider = clockProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        Context context = ((ContextSource) this.contextProvider).getContext();
        Object adWrapper = this.configProvider.get();
        Object collector = this.collectorProvider.get();
        // The provider held in clockProvider is cast to MetadataAdapter and supplies the metadata
        // bundle.
        MetadataBundle metadata = ((MetadataAdapter) this.clockProvider).get();
        BackgroundExecutor backgroundExecutor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        // The static executor goes through NullChecks.checkNotNull before it is handed to the
        // service.
        NullChecks.checkNotNull(backgroundExecutor);
        return new SignalService(context, (MediationAdWrapper) adWrapper, (ResultCollector) collector, metadata, backgroundExecutor, new Database());
    }
}
