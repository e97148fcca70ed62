/*
 * Builds a new AdViewLoader from four providers on each get call. The request manager and signal
 * reporter providers must be the specific provider types cast below, or get throws
 * ClassCastException.
 */
package app.ads;

public final class ServiceFactory11 implements ParamsSupplier {
    public final LazyValue adViewFactoryProvider;
    public final LazyValue requestManagerProvider;
    public final LazyValue requestContextProvider;
    public final LazyValue signalReporterProvider;

    public ServiceFactory11(LazyValue adViewFactoryProvider, LazyValue requestManagerProvider, LazyValue requestContextProvider, LazyValue signalReporterProvider) {
        this.adViewFactoryProvider = adViewFactoryProvider;
        this.requestManagerProvider = requestManagerProvider;
        this.requestContextProvider = requestContextProvider;
        this.signalReporterProvider = signalReporterProvider;
    }

    @Override // app.ads.ParamsSupplier
    public final Object get() {
        AdViewFactory adViewFactory = (AdViewFactory) this.adViewFactoryProvider.get();
        AdRequestManager requestManager = ((RequestManagerProvider) this.requestManagerProvider).provide();
        AdRequestContext requestContext = (AdRequestContext) this.requestContextProvider.get();
        // The reporter is read through the checked supplier's inner supplier and then checked
        // before use.
        AdSignalReporter adSignalReporter = (AdSignalReporter) ((CheckedSupplier) this.signalReporterProvider).supplier.get();
        ProviderChecks.checkProvided(adSignalReporter);
        return new AdViewLoader(adViewFactory, requestManager, requestContext, adSignalReporter);
    }
}
