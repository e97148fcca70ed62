/*
 * Builds the ad provider graph once, in the constructor, from an AdOptions and an AdModule, and
 * keeps every piece in a final field. Later pieces receive earlier ones, so the order of
 * assignment matters. The four CachedProvider-wrapped suppliers are keyed into an immutable map by
 * zzfcu constants, and that map feeds the cached TaskFactory2 supplier. That supplier is the only
 * entry of a ProviderSet, which a SetWrapperSupplier wraps for AppInfoFactory. The accessors cast
 * what their suppliers return, and the two create methods build fresh objects from the shared
 * rdQ_2.e0nA executor and the module's config.
 */
package app.ads;

import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.zzfcu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdComponents {
    public final AdOptions appConfig;
    public final AdModule moduleContext;
    public final ValueSupplier7 appInfoProvider;
    public final CacheFactory cacheFactory;
    public final AdConfigFactory adConfigFactory;
    public final NetworkFactory networkFactory;
    public final ContextServiceProvider contextProvider;
    public final DataFactory dataFactory;
    public final ServiceFactory6 typedFactory;
    public final LoggerFactory loggerFactory;
    public final SessionFactory sessionFactory;
    public final ValueSupplier7 overlayFactory;
    public final SupplierMap supplierMap;
    public final ListenerFactory listenerFactory;
    public final StorageFactory storageFactory;
    public final WorkerFactory threadFactory;
    public final ServiceFactory3 serviceFactory;
    public final TimeFactory timeFactory;
    public final ValueSupplier7 errorCodesSupplier;
    public final ValueSupplier7 lockSupplier;
    public final ExecutorFactory executorFactory;
    public final SetWrapperSupplier setWrapper;
    public final SignalFactory signalFactory;
    public final ValueSupplier7 timerSupplier;
    public final ProviderSet overlayProviders;
    public final ValueSupplier7 codecSupplier;
    public final ValueSupplier7 requestInfoSupplier;

    /**
     * Each factory must be assigned before a later one receives it: timeFactory, for example, is
     * set before serviceFactory, loggerFactory, contextProvider, sessionFactory and
     * listenerFactory are built, and moving it below them would hand them a null field.
     */
    public AdComponents(AdOptions options, AdModule module) {
        this.appConfig = options;
        this.moduleContext = module;
        // Wrapped with CachedProvider.of, so getRequestInfoProvider reads through this one
        // supplier instead of calling RequestInfoFactory directly.
        this.requestInfoSupplier = CachedProvider.of(new RequestInfoFactory(options.requestSource, 6));
        this.signalFactory = new SignalFactory(module);
        this.adConfigFactory = new AdConfigFactory(module);
        this.networkFactory = new NetworkFactory(module);
        ContextHolder2 contextHolder = options.context;
        // Needs signalFactory, adConfigFactory and networkFactory, so it can only come after the
        // three lines that build them.
        this.dataFactory = new DataFactory(contextHolder, options.commonProvider, this.signalFactory, this.adConfigFactory, this.networkFactory);
        this.timeFactory = new TimeFactory(module);
        this.serviceFactory = new ServiceFactory3(Clock.baseFactory, contextHolder, this.timeFactory, CheckUtils.CHECKER, 6);
        this.loggerFactory = new LoggerFactory(this.signalFactory, contextHolder, options.sessionProvider, options.commonProvider, this.timeFactory);
        this.executorFactory = new ExecutorFactory(g60.factory, CheckUtils.CHECKER, contextHolder, 2);
        this.contextProvider = new ContextServiceProvider(Clock.defaultFactory, CheckUtils.CHECKER, this.timeFactory, 1);
        ProviderFactory2 providerFactory = SessionState.Factories.providerFactory;
        this.typedFactory = new ServiceFactory6(providerFactory, options.commonProvider, contextHolder, 5);
        this.cacheFactory = new CacheFactory(CheckUtils.CHECKER, 3);
        this.storageFactory = new StorageFactory(module);
        this.sessionFactory = new SessionFactory(options.sessionProvider, this.storageFactory, this.networkFactory, MiscUtils.FLAG_ONE, CheckUtils.CHECKER, this.timeFactory, options.commonProvider, 1);
        this.listenerFactory = new ListenerFactory(this.timeFactory, Primitive2.defaultValue, options.sessionProvider, options.commonProvider, CheckUtils.CHECKER, 1);
        this.threadFactory = new WorkerFactory(module, 1);
        // The same wrapped suppliers held in these four fields are the values put into the map
        // below, so the map and the fields share instances.
        this.lockSupplier = CachedProvider.of(CryptoHelper.lock);
        this.codecSupplier = CachedProvider.of(CodecSupport.instance);
        this.errorCodesSupplier = CachedProvider.of(ErrorCodes.instance);
        this.timerSupplier = CachedProvider.of(Clock.timerFactory);
        int mapBaseSize = SupplierMap.baseSize;
        // The builder is sized for exactly the four entries that follow.
        ImmutableMapBuilder immutableMapBuilder = new ImmutableMapBuilder(4);
        immutableMapBuilder.put(zzfcu.jb, this.lockSupplier);
        immutableMapBuilder.put(zzfcu.luJu, this.codecSupplier);
        immutableMapBuilder.put(zzfcu.niN4, this.errorCodesSupplier);
        immutableMapBuilder.put(zzfcu.EX, this.timerSupplier);
        // The map is fixed once build runs, so a supplier that should be reachable through it has
        // to be put before this line.
        this.supplierMap = immutableMapBuilder.build();
        ContextHolder2 contextHolder2 = options.context;
        // Depends on both threadFactory and supplierMap, so it must follow them.
        this.overlayFactory = CachedProvider.of(new TaskFactory2(this.threadFactory, contextHolder2, CheckUtils.CHECKER, this.supplierMap, 0));
        int setBaseSize = ProviderSet.baseSize;
        // The ProviderSet gets an empty first list and a one-element second list, so
        // overlayFactory is its only provider.
        List list = Collections.emptyList();
        List list1 = new ArrayList<>(1);
        list1.add(this.overlayFactory);
        this.overlayProviders = new ProviderSet(list, list1);
        this.setWrapper = new SetWrapperSupplier(this.overlayProviders);
        // Built last because it needs setWrapper, which needs overlayProviders, which needs
        // overlayFactory.
        this.appInfoProvider = CachedProvider.of(new AppInfoFactory(options.commonProvider, this.setWrapper));
    }

    /**
     * Each call builds a new SignalInfo from the shared executor and the module config's signal
     * list, checking each with checkNotNull before use.
     */
    public final SignalInfo createSignalInfo() {
        BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        AdsUtils.checkNotNull(executor);
        List list = this.moduleContext.config.signalList;
        AdsUtils.checkNotNull(list);
        return new SignalInfo(executor, list);
    }

    /**
     * Reads a string from config.data under a decoded key, passes it to e0nA.b, and stores the
     * result with the shared executor in a new VersionInfo.
     */
    public final VersionInfo createVersionInfo() {
        BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        AdsUtils.checkNotNull(executor);
        String value = com.google.android.gms.internal.ads.e0nA.b(this.moduleContext.config.data.getString(Strings.decode("o+0=")));
        PackageInfo packageInfo = this.moduleContext.config.packageInfo;
        return new VersionInfo(executor, value);
    }

    /**
     * Casts whatever the cached supplier yields; if its factory produced another type, this cast
     * would throw ClassCastException.
     */
    public final RequestInfoProvider getRequestInfoProvider() {
        return (RequestInfoProvider) this.requestInfoSupplier.get();
    }

    /**
     * Like getRequestInfoProvider, the value comes from a CachedProvider, so how often
     * AppInfoFactory runs depends on that wrapper.
     */
    public final AppInfoProvider getAppInfoProvider() {
        return (AppInfoProvider) this.appInfoProvider.get();
    }
}
