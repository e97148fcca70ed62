/*
 * Supplies a new AdAssetParser on each get call, built from fifteen constructor-supplied providers
 * plus two values read from static accessors at call time. Most providers are resolved through
 * get. deviceInfoProvider and adConfigProvider are instead cast to DeviceInfoSource and
 * ConfigHolder2 and read through those accessors, so they must be of those types or get fails with
 * a ClassCastException. Every other provider's result is cast to the matching parser parameter
 * type.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zza;

import java.util.concurrent.ScheduledExecutorService;

public final class ComponentFactory2 implements ParamsSupplier {
    public final ValueSupplier7 urlHandlerProvider;
    public final ValueSupplier7 deviceInfoProvider;
    public final ValueSupplier7 eventLoggerProvider;
    public final ValueSupplier7 emptyTable;
    public final ValueSupplier7 executorProvider;
    public final ValueSupplier7 decoderProvider;
    public final ValueSupplier7 contextProvider;
    public final ValueSupplier7 impressionProvider;
    public final ValueSupplier7 stringDispatcherProvider;
    public final ValueSupplier7 adViewFactoryProvider;
    public final ValueSupplier7 adConfigProvider;
    public final ValueSupplier7 adEventSinkProvider;
    public final ValueSupplier7 resultListenerProvider;
    public final ValueSupplier7 settingsProvider;
    public final ValueSupplier7 requestTrackerProvider;
    public final ValueSupplier7 componentHolderProvider;

    /**
     * Each call resolves every provider again and passes the results straight into a fresh parser;
     * nothing is cached in this object.
     */
    @Override
    public final AdAssetParser get() {
        Context context = (Context) this.contextProvider.get();
        BitmapDecoder decoder = (BitmapDecoder) this.decoderProvider.get();
        AdUrlHandler urlHandler = (AdUrlHandler) this.urlHandlerProvider.get();
        ReporterConfig reporterConfig = ((DeviceInfoSource) this.deviceInfoProvider).getReporterConfig();
        // adsInternal comes from a static accessor rather than from a provider.
        zza adsInternal = zza.zza();
        EventLogger eventLogger = (EventLogger) this.eventLoggerProvider.get();
        // The shared dependency is read from a static field and passed through
        // AdsUtils.checkNotNull before it reaches the parser, rather than coming from a provider.
        SharedDependency dependency = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        AdsUtils.checkNotNull(dependency);
        AdConfig adConfig = ((ConfigHolder2) this.adConfigProvider).getSignal();
        ImpressionTracker impressionTracker = (ImpressionTracker) this.impressionProvider.get();
        AdViewFactory adViewFactory = (AdViewFactory) this.adViewFactoryProvider.get();
        ScheduledExecutorService executor = (ScheduledExecutorService) this.executorProvider.get();
        AdEventSink eventSink = (AdEventSink) this.adEventSinkProvider.get();
        ResultListener2 resultListener = (ResultListener2) this.resultListenerProvider.get();
        AsyncStringDispatcher stringDispatcher = (AsyncStringDispatcher) this.stringDispatcherProvider.get();
        AdRequestTracker requestTracker = (AdRequestTracker) this.requestTrackerProvider.get();
        ComponentHolder componentHolder = (ComponentHolder) this.componentHolderProvider.get();
        return new AdAssetParser(context, decoder, urlHandler, reporterConfig, adsInternal, eventLogger, dependency, adConfig, impressionTracker, adViewFactory, executor, eventSink, resultListener, stringDispatcher, requestTracker, componentHolder);
    }

    /**
     * The parameter order differs from both the field declarations and the order used in get, so
     * callers must follow this signature. emptyTable is always set to CheckUtils.CHECKER, not to
     * an argument.
     */
    public ComponentFactory2(ValueSupplier7 contextProvider, ValueSupplier7 decoderProvider, ValueSupplier7 urlHandlerProvider, ValueSupplier7 deviceInfoProvider, ValueSupplier7 settingsProvider, ValueSupplier7 eventLoggerProvider, ValueSupplier7 adConfigProvider, ValueSupplier7 impressionProvider, ValueSupplier7 adViewFactoryProvider, ValueSupplier7 executorProvider, ValueSupplier7 adEventSinkProvider, ValueSupplier7 resultListenerProvider, ValueSupplier7 stringDispatcherProvider, ValueSupplier7 requestTrackerProvider, ValueSupplier7 componentHolderProvider) {
        EmptyTable box = CheckUtils.CHECKER;
        this.contextProvider = contextProvider;
        this.decoderProvider = decoderProvider;
        this.urlHandlerProvider = urlHandlerProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.settingsProvider = settingsProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.adConfigProvider = adConfigProvider;
        this.impressionProvider = impressionProvider;
        this.adViewFactoryProvider = adViewFactoryProvider;
        this.executorProvider = executorProvider;
        this.adEventSinkProvider = adEventSinkProvider;
        this.resultListenerProvider = resultListenerProvider;
        this.stringDispatcherProvider = stringDispatcherProvider;
        this.requestTrackerProvider = requestTrackerProvider;
        this.componentHolderProvider = componentHolderProvider;
        this.emptyTable = box;
    }
}
