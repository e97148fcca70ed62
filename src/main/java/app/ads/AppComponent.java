/*
 * Assembles one ad-loading object graph in its constructor and then serves parts of it through six
 * overrides of AdLoader6. The constructor reads per-feature sources from the AdOptions argument
 * and the other parameters. It builds each field from fields assigned before it, and groups
 * several of them into ListProvider, MapWrapper and collector-built aggregates that feed larger
 * factories, such as the one behind appProvider. Some fields are wrapped by SupplierFactory.create
 * and others are plain factory objects, and both kinds are handed on as dependencies. The getters
 * read config and context directly or call get on launcherProvider, appProvider and
 * resourceProvider, while createLoadSession passes options and the component itself into each new
 * LoadSession.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfcu;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

// Dependency graph for one component instance; every provider is wired once in the constructor.
public final class AppComponent extends AdLoader6 {
  /**
   * The component itself, kept in a field so createLoadSession can hand it to each LoadSession and
   * so it can be wrapped by ImmediateSupplier.of during construction for the factories that take a
   * supplier of the component.
   */
  public final AppComponent self;



  /**
   * Main source of per-feature inputs; the constructor reads its fields (context, deviceInfo,
   * adapters, gateway, registration and others) into locals again and again, and createLoadSession
   * passes this same object into every LoadSession.
   */
  public final AdOptions options;

  /**
   * Read directly by getAdConfig through its value field; it is also the input for lifecycle,
   * eventLog, parserHelper, dateHelper and storageHelper, and is passed with options.context to
   * the factory behind webViewProvider.
   */
  public final ValueHolder context;

  /**
   * Registry whose defaults field getRequestConfig returns unchanged; it also feeds
   * launcherProvider and uriHelper, and is the first argument, followed by a small integer, for
   * many late-built helpers such as listenerHub, orientationHelper and blurHelper.
   */
  public final AdSessionRegistry config;

  /**
   * Built from context before any other dependency; dispatcher, taskRunner and most factories that
   * need it (requestQueue, eventRouter, cacheManager, pageController, stateManager and others)
   * receive this same instance.
   */
  public final ConfigHolder2 lifecycle;

  /**
   * Wraps lifecycle with the integer 1; it is the only entry of interceptorList and is passed as
   * the batcher to cacheManager, scrollHelper and brandHelper.
   */
  public final Batcher dispatcher;

  /**
   * Returned, cast to RequestBatch, by getRequestBatch; requestQueue, formatter, cameraProvider,
   * pluginRegistry, stateManager and shareHelper receive the same provider.
   */
  public final ValueSupplier7 resourceProvider;

  public final ValueSupplier7 clockProvider;

  public final ValueSupplier7 networkProvider;

  /**
   * Built from request-side sources plus networkProvider and resourceProvider; it is the first of
   * the thirteen inputs to the factory behind appProvider, so getInfo depends on it.
   */
  public final ServiceProvider requestQueue;

  /**
   * Built from options.context alone; storageProvider and pageController both take it.
   */
  public final PackageNameProvider prefStore;

  /**
   * IndexedProvider over lifecycle with the integer 2; storageProvider is its only consumer in
   * this constructor.
   */
  public final IndexedProvider taskRunner;

  /**
   * Shared by storageProvider, cacheProvider, resizeFactory and pageController.
   */
  public final ValueSupplier7 threadPoolProvider;

  /**
   * Combines device and context sources with prefStore, taskRunner and threadPoolProvider;
   * keyedStore, networkStatusProvider and mediaProvider build on it.
   */
  public final ValueSupplier7 storageProvider;

  public final ValueSupplier7 mapProvider;

  public final ValueSupplier7 sessionProvider;

  /**
   * Two-entry map keyed by the zzfcu constants F and Faw5v, holding mapProvider and
   * sessionProvider in that insertion order; keyedStore pairs it with storageProvider.
   */
  public final MapWrapper valueMap;

  public final LoggerProvider keyedStore;

  public final ValueSupplier7 viewProvider;

  public final ListProvider mediaTypes;

  public final ValueSupplier7 authProvider;

  public final ListProvider sourceList;

  /**
   * Input to both deviceProvider and dispatcherProvider.
   */
  public final ValueSupplier7 cacheProvider;

  public final ValueSupplier7 deviceProvider;

  public final ValueSupplier7 fetchProvider;

  /**
   * Built from options.app and options.info; nine consumers take it together with misc:
   * bannerLoader, appInfo, coordinateHelper, windowHelper, clipHelper, settingsFactory,
   * themeHelper, scrollProvider and dropHelper.
   */
  public final ValueSupplier7 adProvider;

  public final ProviderPair bannerLoader;

  /**
   * Shared by signalCollector, navigator and stateManager.
   */
  public final ValueSupplier7 contextProvider;

  public final RendererFactory pageSource;

  /**
   * Read by both pageTracker and navigator, so a change here reaches the signal path and the
   * navigation path alike.
   */
  public final ContextProvider3 pageLoader;

  public final SignalProviderHolder pageTracker;

  public final EqSupplier signalCollector;

  public final ValueSupplier7 pingProvider;

  public final ListProvider adapterList;

  public final SetWrapperSupplier adapterRegistry;

  /**
   * Built from options.adapters and adapterRegistry; storeProvider, pageController,
   * pluginRegistry, the two scene factories, surfaceHelper, frameHelper, shareHelper and the
   * factory behind appProvider all depend on it.
   */
  public final ValueSupplier7 requestBuilderProvider;

  public final LazySupplier networkInfo;

  public final DelegatingSupplier timerHelper;

  public final MapWrapper timerMap;

  /**
   * Built from context and options.context; it feeds urlBuilder, viewState, tokenProvider,
   * storeProvider, trackingHelper, cacheManager, brandHelper, sharingProvider, resourceHelper,
   * measureFactory, videoHelper, mediaProvider, navHelper and clipboardHelper.
   */
  public final ValueSupplier7 webViewProvider;

  public final WebViewHolder urlBuilder;

  public final ValueSupplier7 locationProvider;

  public final IndexedProvider clockSource;

  public final ServiceSupplier2 cookieJar;

  public final RequestFactory3 requestFactory;

  public final DependencyProvider appState;

  public final SetProviderFactory sessionStore;

  /**
   * Seven-entry map built by ImmutableMapBuilder from the providers assigned just before it;
   * bundleFactory merges it with timerMap.
   */
  public final MapWrapper infoMap;

  public final MapMerger bundleFactory;

  public final SessionMetaProvider rewardFactory;

  /**
   * IndexedProvider over clockProvider with the integer 3; settingsProvider, pluginRegistry and
   * the factory behind appProvider share it.
   */
  public final ValueSupplier7 consentProvider;

  public final ValueSupplier7 settingsProvider;

  /**
   * Input to adLoader and eventRouter.
   */
  public final ValueSupplier7 userProvider;

  public final AdSettingsProvider adLoader;

  /**
   * Holds the metadata constructor argument; the same supplier object feeds networkStatusProvider,
   * and stateHandle wraps this field.
   */
  public final ImmediateSupplier sdkState;

  /**
   * Joins storageProvider with the metadata supplier; urlLoader, dialogProvider, intentProvider,
   * cryptoProvider, hostProvider and mouseProvider each build on it with the shared table.
   */
  public final ValueSupplier7 networkStatusProvider;

  public final ValueSupplier7 urlLoader;

  public final ValueSupplier7 appEventProvider;

  public final ValueSupplier7 dispatcherProvider;

  public final ValueSupplier7 pingSender;

  public final ProviderSwitch2 appInfo;

  public final SwitchSupplier listenerHub;

  /**
   * Built from options.cookies, lifecycle and clockProvider; rendererFactory and sizeHelper take
   * it.
   */
  public final ValueSupplier7 gatewayProvider;

  public final ProviderFactory4 rendererFactory;

  public final ApplicationInfoProvider viewState;

  /**
   * Read by deviceInfo and pageController.
   */
  public final ValueSupplier7 tokenProvider;

  public final ValueSupplier7 storeProvider;

  public final IndexedProvider handlerQueue;

  /**
   * The one dependency added through addSecond in the result collector, unlike the thirty-five
   * addFirst entries.
   */
  public final com.google.android.gms.internal.ads.F_2 bridgeFactory;

  public final ValueSupplier7 cookieProvider;

  /**
   * Shared by sessionManager, eventRouter and the helpers built from the utils argument:
   * fileHelper, fileSaver, permissionHelper, keyHelper, launcherHelper and keyboardProvider.
   */
  public final ValueSupplier7 sessionManagerProvider;

  public final AppIdProvider sessionManager;

  public final EventRouter eventRouter;

  public final TokenCacheProvider tokenCache;

  public final ReportQueueProvider reportQueue;

  public final ListProvider interceptorList;

  public final MultiServiceFactory clientFactory;

  public final ProviderTriple stateHolder;

  public final ProviderFactory13 trackingHelper;

  public final DataLoaderFactory dataLoader;

  public final EventLogHolder eventLog;

  public final FileLoaderFactory fileLoader;

  public final ScreenHelperFactory screenHelper;

  public final LoaderProvider deviceInfo;

  public final DependencyProvider stateHandle;

  public final LifecycleHandlerFactory lifecycleHandler;

  public final ProviderFactory10 measureHelper;

  public final ValueSupplier7 bundleProvider;

  public final LoaderProvider contentProvider;

  public final CalendarFactory calendarHelper;

  public final ZHelperFactory timeoutProvider;

  public final ServiceSupplier2 cookieStore;

  public final CompositeFactory bridgeProvider;

  public final ProviderFactory11 clickHandler;

  public final ProviderFactory4 touchFactory;

  public final DeferredProvider errorHelper;

  /**
   * Built from options.downloads; both cacheManager and filterHelper read it.
   */
  public final ValueSupplier7 reportProvider;

  public final CacheManager cacheManager;

  public final LoggerFactory logger;

  public final ImmediateSupplier loadState;

  public final DelegatingSupplier intentHelper;

  public final ProviderFactory4 resizeFactory;

  public final ScrollHelperFactory scrollHelper;

  public final PixelHelperFactory pixelHelper;

  public final BrandHelperFactory brandHelper;

  public final DependencyFactory2 webHelper;

  public final ServiceFactory3 modalHelper;

  public final ServiceSupplier headerHelper;

  public final SourceFactory colorHelper;

  public final InstanceFontHelper fontHelper;

  /**
   * ListProvider produced by the result collector from thirty-six providers; formatter is its only
   * consumer.
   */
  public final ListProvider callbackList;

  public final SignalSupplierFactory formatter;

  public final ProviderFactory12 pageController;

  public final NavigatorFactory navigator;

  /**
   * Built from navigator and options.gateway; overlayProvider and dragProvider build on it with
   * the shared table.
   */
  public final ValueSupplier7 routerProvider;

  public final ValueSupplier7 overlayProvider;

  /**
   * Five first-list and two second-list providers; launcherProvider is built from it and config.
   */
  public final ListProvider listenerList;

  /**
   * Source of getSession's value, also passed to pluginRegistry.
   */
  public final ValueSupplier7 launcherProvider;

  public final ValueSupplier2 parserHelper;

  public final ValueSupplier7 randomProvider;

  public final ValueSupplier7 sharingProvider;

  /**
   * Holds the component itself; navHelper receives this field, while resourceHelper,
   * measureFactory and videoHelper receive the same supplier through a local.
   */
  public final ImmediateSupplier playerState;

  public final ResourceFactory resourceHelper;

  public final SceneFactory2 sceneHelper;

  public final ProviderFactory14 measureFactory;

  public final SceneFactory2 sceneFactory;

  public final ProviderSwitch2 sceneBuilder;

  public final VideoHelperFactory videoHelper;

  public final UvProvider filterHelper;

  public final ScrollHelperFactory surfaceHelper;

  public final ValueSupplier7 cameraProvider;

  public final DelegatingProvider audioHelper;

  /**
   * Built from webViewProvider, cameraProvider, storageProvider, audioHelper and option sources;
   * navHelper takes it.
   */
  public final ValueSupplier7 mediaProvider;

  public final NavHelperFactory navHelper;

  public final DateHelperFactory dateHelper;

  public final ValueProvider uriHelper;

  public final LinkHelperFactory linkHelper;

  /**
   * Four-entry map of sceneBuilder, surfaceHelper, navHelper and linkHelper; pluginProvider wraps
   * it.
   */
  public final MapWrapper paramMap;

  public final ValueSupplier7 pluginProvider;

  public final AdServiceProvider pluginRegistry;

  public final FileHelperFactory fileHelper;

  public final ValueSupplier7 dialogProvider;

  public final ListProvider handlerList;

  public final ValueSupplier7 timerProvider;

  /**
   * Built from ofNullable(null) rather than from a constructor argument, and passed as-is to the
   * factory behind appProvider.
   */
  public final ImmediateSupplier sizeState;

  public final ContextFactory jsonHelper;

  /**
   * Built from options.metadata; eventDispatcher and assetHelper both take it.
   */
  public final MetadataAdapter eventFactory;

  public final IoFactory eventDispatcher;

  public final ObserverFactory observerHelper;

  public final ClipboardHelperFactory clipboardHelper;

  public final ProviderFactory5 clipboardService;

  public final StateManager stateManager;

  public final LifecycleList lifecycleList;

  public final ProviderSwitch fileSaver;

  public final ValueSupplier7 intentProvider;

  public final ValueSupplier7 storeFactory;

  public final ValueSupplier7 uriProvider;

  public final ValueSupplier7 senderProvider;

  public final ProviderFactory15 coordinateHelper;

  public final DelegatingSupplier contextHelper;

  public final SizeFactory sizeHelper;

  public final ProtoCodec bridgeState;

  public final ValueSupplier7 jsonProvider;

  public final ListProvider serializerList;

  /**
   * Wraps serializerList; sessionBuilder and shareHelper both take this instance.
   */
  public final SerializerHolder serializer;

  public final SessionBuilder2 sessionBuilder;

  public final ExecutorProvider scriptHelper;

  public final SignalProviderFactory scriptLoader;

  public final FrameProvider frameHelper;

  public final MediaProvider2 mediaHelper;

  public final AssetHelper2 assetHelper;

  public final ComponentsProvider assetLoader;

  public final InstanceProvider shareHelper;

  /**
   * Source of getInfo's value, built last among the request-side providers.
   */
  public final ValueSupplier7 appProvider;

  public final ProviderFactory14 windowHelper;

  public final FlagHelper orientationHelper;

  public final RequestProvider permissionHelper;

  public final ClipFactory clipHelper;

  public final SourceHolder networkHelper;

  public final ValueSupplier7 locationHelper;

  public final ProviderFactory11 alarmHelper;

  public final StorageFactory storageHelper;

  public final ProviderFactory8 keyHelper;

  public final ValueSupplier7 cryptoProvider;

  public final MultiServiceFactory settingsFactory;

  public final HandlerBuilder sensorHelper;

  public final FieldReader vibrationHelper;

  public final ProviderFactory6 launcherHelper;

  public final ValueSupplier7 hostProvider;

  public final ServiceSupplier themeHelper;

  public final ListenerHolder cookieHelper;

  public final FlagProvider ratingHelper;

  public final ZHelper printHelper;

  public final ValueSupplier7 keyboardProvider;

  public final ValueSupplier7 mouseProvider;

  public final ValueSupplier7 touchProvider;

  public final SwitchingProvider scrollProvider;

  public final ContextSupplier zoomHelper;

  public final FlagProvider rotationHelper;

  public final ValueSupplier7 dragProvider;

  public final ContextServiceProvider dropHelper;

  public final GestureFactory gestureHelper;

  public final ListProvider gestureList;

  public final ValueSupplier7 gestureProvider;

  public final PinchFactory pinchHelper;

  public final RegistryHolder registryHolder;

  public final SupplierAdapter swipeHelper;

  public final ValueSupplier4 tapHelper;

  public final ListProvider tapList;

  public final ValueSupplier7 tapProvider;

  public final FlagHelper focusHelper;

  public final BlurFactory blurHelper;

  /**
   * Returns the defaults field of the registry passed to the constructor without calling any
   * provider, so each call sees whatever that field holds at that moment.
   */
  @Override 
  public final AdLoadConfig getRequestConfig() {
    return config.defaults;
  }

  /**
   * Reads value from the context holder and runs it through AdsUtils.requireProvided before
   * returning that same reference.
   */
  @Override 
  public final AdConfig getAdConfig() {
    AdConfig adConfig = context.value;
    AdsUtils.requireProvided(adConfig);
    return adConfig;
  }
  
  /**
   * Calls get on launcherProvider and casts the result; launcherProvider is built from config and
   * listenerList, and a value of any other type makes this cast throw ClassCastException.
   */
  @Override 
  public final AdSession getSession() {
    return (AdSession) launcherProvider.get();
  }
  
  /**
   * Creates a new LoadSession on every call, giving it options and the component together with the
   * caller's request and callback; the component keeps no reference to the session.
   */
  @Override 
  public final AdLoadSession createLoadSession(AdLoadRequest request, SessionCallback callback) {
    return new LoadSession(options, self, request, callback);
  }
  
  /**
   * Calls appProvider.get() and casts to AdRequestPipeline; appProvider is the thirteen-input
   * factory assembled near the end of the constructor.
   */
  @Override 
  public final AdRequestPipeline getInfo() {
    return (AdRequestPipeline) appProvider.get();
  }
  
  /**
   * Calls resourceProvider.get() and casts to RequestBatch; that provider is built from
   * options.timer with the integer 6.
   */
  @Override 
  public final RequestBatch getRequestBatch() {
    return (RequestBatch) resourceProvider.get();
  }
  
  public AppComponent(
      AdOptions options,
      AdsUtils2 utils,
      Primitive2 primitive,
      CodecSupport codec,
      MiscUtils misc,
      AdSessionRegistry config,
      ValueHolder context,
      MiscUtils misc2,
      Metadata metadata,
      ExtraInfo extra) {
    // Assigned before anything else so createLoadSession and the ImmediateSupplier.of call further
    // down use this reference; the object is still under construction when the latter runs.
    this.self = this;
    this.options = options;
    this.context = context;
    this.config = config;
    // lifecycle has to exist before dispatcher, networkProvider and requestQueue, which all take
    // it.
    this.lifecycle = new ConfigHolder2(context);
    this.dispatcher = new Batcher(lifecycle, 1);
    ValueSupplier7 timerSource = options.timer;
    this.resourceProvider = SupplierFactory.create(new SourceFactory(timerSource, 6));
    this.clockProvider = SupplierFactory.create(Clock.HOLDER.INSTANCE);
    ValueSupplier7 bannerSource = options.banner;
    AppInfoHolder appInfoSource = options.appInfo;
    // networkProvider takes lifecycle, clockProvider and dispatcher, so those three assignments
    // must stay above it.
    this.networkProvider = SupplierFactory.create(new RequestFactory2(bannerSource, appInfoSource, lifecycle, clockProvider, dispatcher));
    ImmediateSupplier infoSource = options.info;
    ContextHolder2 contextSource = options.context;
    DeviceInfoSource deviceSource = options.deviceInfo;
    // One EmptyTable from CheckUtils.CHECKER is passed to many factories below; the locals table1
    // and table2 introduced later are this same reference.
    EmptyTable table = CheckUtils.CHECKER;
    ValueSupplier7 networkSource = networkProvider;
    // networkSource is an alias of networkProvider; requestQueue also receives resourceProvider,
    // so both must already be set.
    this.requestQueue = new ServiceProvider(infoSource, contextSource, deviceSource, lifecycle, dispatcher, resourceProvider, networkSource);
    this.prefStore = new PackageNameProvider(contextSource);
    this.taskRunner = new IndexedProvider(lifecycle, 2);
    this.threadPoolProvider = SupplierFactory.create(SessionState.HOLDER.DEFAULT);
    ContextHolder2 contextSource1 = options.context;
    DeviceInfoSource deviceSource1 = options.deviceInfo;
    // Depends on prefStore, taskRunner and threadPoolProvider from the three preceding
    // assignments; Java rejects reading a blank final field by simple name before it is assigned,
    // so reordering stops compilation.
    this.storageProvider = SupplierFactory.create(new ProviderFactory17(contextSource1, prefStore, deviceSource1, taskRunner, threadPoolProvider, 0));
    this.mapProvider = SupplierFactory.create(AdsUtils.FACTORY_FOUR);
    this.sessionProvider = SupplierFactory.create(KeyFormatBase.DEFAULT_FORMAT);
    int sizeCount = MapWrapper.EMPTY_SIZE;
    // LinkedHashMap keeps insertion order, so valueMap iterates keyA before keyB;
    // AdsUtils2.capacityFor(2) sizes it for those two entries.
    AbstractMap map = new LinkedHashMap<>(AdsUtils2.capacityFor(2));
    zzfcu keyA = zzfcu.F;
    // Each key and value goes through Objects.requireNonNull, which throws NullPointerException
    // carrying the decoded message if it is null, so a missing constant or provider fails here
    // rather than inside the map.
    Objects.requireNonNull(keyA, Strings.INSTANCE.decodeString(""));
    Objects.requireNonNull(mapProvider, Strings.INSTANCE.decodeString(""));
    map.put(keyA, mapProvider);
    zzfcu keyB = zzfcu.Faw5v;
    Objects.requireNonNull(keyB, Strings.INSTANCE.decodeString(""));
    Objects.requireNonNull(sessionProvider, Strings.INSTANCE.decodeString(""));
    map.put(keyB, sessionProvider);
    this.valueMap = new MapWrapper(map);
    this.keyedStore = new LoggerProvider(storageProvider, valueMap);
    this.viewProvider = SupplierFactory.create(new ProviderFactory16(table, keyedStore, 3));
    int listSize = ListProvider.DEFAULT_CAPACITY;
    // ListProvider takes two lists; here the first gets two entries in add order and the second is
    // Collections.emptyList, which is immutable and would throw UnsupportedOperationException on
    // add.
    List listA = new ArrayList<>(2);
    List listB = Collections.emptyList();
    listA.add(com.facebook.appevents.YQutwv_2.qZ);
    listA.add(MiscUtils.MAIN_DISPATCHER);
    this.mediaTypes = new ListProvider(listA, listB);
    ValueSupplier7 regSource = options.registration;
    // authProvider combines networkSource, mediaTypes and options.registration.
    this.authProvider = SupplierFactory.create(new CompositeFactory(networkSource, mediaTypes, regSource, 2));
    List listC = new ArrayList<>(1);
    List listD = Collections.emptyList();
    listC.add(MiscUtils.IO_DISPATCHER);
    this.sourceList = new ListProvider(listC, listD);
    this.cacheProvider = SupplierFactory.create(new SourceFactory(threadPoolProvider, 4));
    this.deviceProvider = SupplierFactory.create(new ZHelperFactory(sourceList, cacheProvider, 4));
    // fetchProvider rests on authProvider and deviceProvider, which in turn rest on sourceList and
    // cacheProvider, so these assignments keep this order.
    this.fetchProvider = SupplierFactory.create(new ProviderFactory15(authProvider, table, deviceProvider, 1));
    AdOptions opts = options;
    ValueSupplier7 appSource = opts.app;
    ImmediateSupplier uriSource = opts.info;
    this.adProvider = SupplierFactory.create(new com.google.android.gms.internal.ads.F_2(appSource, uriSource, 2));
    this.bannerLoader = new ProviderPair(misc, adProvider);
    this.contextProvider = SupplierFactory.create(ContextSupport.HOLDER.DEFAULT);
    AdOptions opts1 = options;
    ContextHolder2 contextSource2 = opts1.context;
    this.pageSource = new RendererFactory(contextSource2);
    ValueSupplier7 flagSource = opts1.flags;
    this.pageLoader = new ContextProvider3(pageSource, flagSource);
    GatewayHolder gatewaySource = opts1.gateway;
    this.pageTracker = new SignalProviderHolder(pageLoader, gatewaySource);
    this.signalCollector = new EqSupplier(contextProvider, pageTracker);
    this.pingProvider = SupplierFactory.create(new FileLoaderFactory(signalCollector, table, 4));
    // The adds alternate between the two lists, but only order within each list matters: listE
    // ends as fetchProvider then pingProvider, and listF as viewProvider then bannerLoader.
    List listE = new ArrayList<>(2);
    List listF = new ArrayList<>(2);
    listF.add(viewProvider);
    listE.add(fetchProvider);
    listF.add(bannerLoader);
    listE.add(pingProvider);
    this.adapterList = new ListProvider(listE, listF);
    // adapterRegistry wraps adapterList and is combined with options.adapters to build
    // requestBuilderProvider.
    this.adapterRegistry = new SetWrapperSupplier(adapterList);
    ValueSupplier7 adapterSource = options.adapters;
    this.requestBuilderProvider = SupplierFactory.create(new ProviderFactory3(adapterSource, adapterRegistry));
    AdOptions opts2 = options;
    NetworkInfoSource networkInfoSource = opts2.networkInfo;
    this.networkInfo = new LazySupplier(networkInfoSource, 0);
    ValueSupplier7 cookieSource0 = opts2.cookies;
    this.timerHelper = new DelegatingSupplier(cookieSource0, 0);
    // Same ordered-map pattern as valueMap: two keys from Strings.INSTANCE.decodeString, each
    // checked non-null, mapping to networkInfo and then timerHelper.
    AbstractMap map1 = new LinkedHashMap<>(AdsUtils2.capacityFor(2));
    String s = Strings.INSTANCE.decodeString("");
    Objects.requireNonNull(s, Strings.INSTANCE.decodeString(""));
    Objects.requireNonNull(networkInfo, Strings.INSTANCE.decodeString(""));
    map1.put(s, networkInfo);
    String s1 = Strings.INSTANCE.decodeString("");
    Objects.requireNonNull(s1, Strings.INSTANCE.decodeString(""));
    Objects.requireNonNull(timerHelper, Strings.INSTANCE.decodeString(""));
    map1.put(s1, timerHelper);
    this.timerMap = new MapWrapper(map1);
    ContextHolder2 contextSource3 = options.context;
    this.webViewProvider = SupplierFactory.create(new ProviderFactory2(context, contextSource3, 0));
    this.urlBuilder = new WebViewHolder(webViewProvider, 0);
    AdOptions opts3 = options;
    ValueSupplier7 clockValueSource = opts3.clock;
    this.clockSource = new IndexedProvider(clockValueSource, 0);
    GatewayHolder gatewaySource1 = opts3.gateway;
    this.locationProvider = SupplierFactory.create(new LocationSupplier(gatewaySource1, 0));
    AdOptions opts4 = options;
    GatewayHolder gatewaySource2 = opts4.gateway;
    this.cookieJar = new ServiceSupplier2(gatewaySource2, 0);
    ContextHolder2 contextSource4 = opts4.context;
    this.requestFactory = new RequestFactory3(contextSource4, 0);
    ValueSupplier7 cookieSource = opts4.cookies;
    this.appState = new DependencyProvider(cookieSource, 1);
    ValueSupplier7 cookieSource2 = opts4.cookies;
    this.sessionStore = new SetProviderFactory(cookieSource2, 0);
    // The builder is sized for seven and receives exactly seven put calls, keyed by decodeString
    // results and holding the seven providers built just above.
    ImmutableMapBuilder qb = new ImmutableMapBuilder(7);
    qb.put(Strings.INSTANCE.decodeString(""), urlBuilder);
    qb.put(Strings.INSTANCE.decodeString(""), clockSource);
    qb.put(Strings.INSTANCE.decodeString(""), locationProvider);
    qb.put(Strings.INSTANCE.decodeString(""), cookieJar);
    qb.put(Strings.INSTANCE.decodeString(""), requestFactory);
    qb.put(Strings.INSTANCE.decodeString(""), appState);
    qb.put(Strings.INSTANCE.decodeString(""), sessionStore);
    this.infoMap = qb.build();
    // bundleFactory merges timerMap and infoMap and later becomes one of appProvider's inputs.
    this.bundleFactory = new MapMerger(timerMap, infoMap);
    AdOptions opts5 = options;
    ValueSupplier7 sessionSource = opts5.session;
    ValueSupplier7 bundleSource = opts5.bundle;
    ValueSupplier7 userSource = opts5.user;
    ValueSupplier7 sessionSource2 = opts5.sessionState;
    this.rewardFactory = new SessionMetaProvider(sessionSource, bundleSource, userSource, sessionSource2);
    this.consentProvider = SupplierFactory.create(new IndexedProvider(clockProvider, 3));
    AdOptions opts6 = options;
    ValueSupplier7 pbSource = opts6.registration;
    ValueSupplier7 settingsSource = opts6.settings;
    // settingsProvider needs rewardFactory and consentProvider, built just before it;
    // sharingProvider, linkHelper and pluginRegistry later share it.
    this.settingsProvider = SupplierFactory.create(new SettingsFactory(misc2, pbSource, rewardFactory, consentProvider, settingsSource));
    AdOptions opts7 = options;
    ContextHolder2 contextSource5 = opts7.context;
    AppInfoHolder appInfoSource2 = opts7.appInfo;
    this.userProvider = SupplierFactory.create(new PixelHelperFactory(contextSource5, appInfoSource2, 5));
    this.adLoader = new AdSettingsProvider(primitive, userProvider, 3);
    ValueFactory metadataHolder;
    // A single ImmediateSupplier.ofNullable call fills both locals; the cast on the next line
    // succeeds only if that call returns an ImmediateSupplier at runtime, otherwise
    // ClassCastException aborts construction.
    ValueFactory metadataSupplier = metadataHolder = ImmediateSupplier.ofNullable(metadata);
    this.sdkState = (ImmediateSupplier) metadataHolder;
    // networkStatusProvider joins storageProvider with the metadata supplier and is reused by six
    // later providers.
    this.networkStatusProvider = SupplierFactory.create(new com.google.android.gms.internal.ads.F_2(storageProvider, metadataSupplier, 1));
    this.urlLoader = SupplierFactory.create(new ProviderFactory10(networkStatusProvider, table, 2));
    ValueSupplier7 bannerSource1 = options.banner;
    this.appEventProvider = SupplierFactory.create(new ProviderFactory13(networkProvider, bannerSource1, 2));
    AdOptions opts8 = options;
    ValueSupplier7 siSource = opts8.sessionState;
    AppInfoHolder appInfoSource3 = opts8.appInfo;
    // appEventProvider and dispatcherProvider are paired three times: in pingSender here, and
    // later in senderProvider and touchProvider.
    this.dispatcherProvider = SupplierFactory.create(new ProviderFactory15(cacheProvider, siSource, appInfoSource3, 2));
    this.pingSender = SupplierFactory.create(new ProviderFactory14(appEventProvider, table, dispatcherProvider, 1));
    this.appInfo = new ProviderSwitch2(misc, adProvider);
    this.listenerHub = new SwitchSupplier(config, 1);
    ValueSupplier7 routerSource = options.cookies;
    this.gatewayProvider = SupplierFactory.create(new WrapperProvider(routerSource, lifecycle, clockProvider, 1));
    this.rendererFactory = new ProviderFactory4(gatewayProvider, table, 1);
    ValueSupplier7 iGSource = webViewProvider;
    // viewState reads webViewProvider, and tokenProvider takes both, so these assignments keep
    // this order.
    this.viewState = new ApplicationInfoProvider(iGSource);
    this.tokenProvider = SupplierFactory.create(new ProviderFactory7(iGSource, viewState, 0));
    this.storeProvider = SupplierFactory.create(new LoaderProvider(requestBuilderProvider, webViewProvider, 4));
    this.handlerQueue = new IndexedProvider(table, 5);
    AdOptions opts9 = options;
    ValueSupplier7 storageSource = opts9.adapters;
    // Built from handlerQueue and options.adapters; it is later added to the collector through
    // addSecond.
    this.bridgeFactory = new com.google.android.gms.internal.ads.F_2(handlerQueue, storageSource, 5);
    ValueSupplier7 pbSource1 = opts9.registration;
    AppInfoHolder appInfoSource4 = opts9.appInfo;
    this.cookieProvider = SupplierFactory.create(new ProviderPair(pbSource1, appInfoSource4, lifecycle, 1));
    ValueSupplier7 pbSource2 = options.registration;
    // sessionManagerProvider depends on cookieProvider, built just above from registration, app
    // info and lifecycle.
    this.sessionManagerProvider = SupplierFactory.create(new com.google.android.gms.internal.ads.F_2(pbSource2, cookieProvider, 0));
    this.sessionManager = new AppIdProvider(sessionManagerProvider);
    AdOptions opts10 = options;
    ValueSupplier7 featureSource = opts10.features;
    ConfigHolder2 lcSource = lifecycle;
    // eventRouter takes seven arguments, including sessionManager and sessionManagerProvider, so
    // both must already be assigned.
    this.eventRouter = new EventRouter(sessionManager, featureSource, sessionManagerProvider, userProvider, lcSource, networkProvider, 0);
    ValueSupplier7 tokenSource = opts10.tokens;
    ContextHolder2 contextSource6 = opts10.context;
    ValueSupplier7 timingSource = opts10.timing;
    this.tokenCache = new TokenCacheProvider(tokenSource, lcSource, contextSource6, timingSource);
    ValueSupplier7 pbSource3 = opts10.registration;
    this.reportQueue = new ReportQueueProvider(pbSource3, lcSource, 1);
    // interceptorList holds only dispatcher in its first list; clientFactory and dataLoader read
    // it.
    List listG = new ArrayList<>(1);
    List listH = Collections.emptyList();
    listG.add(dispatcher);
    this.interceptorList = new ListProvider(listG, listH);
    AdOptions opts11 = options;
    ContextHolder2 contextSource7 = opts11.context;
    this.clientFactory = new MultiServiceFactory(table, contextSource7, interceptorList, 4);
    ValueSupplier7 downloadSource = opts11.downloads;
    ValueSupplier7 storeSource = opts11.store;
    ValueSupplier7 storageSource1 = opts11.storage;
    this.stateHolder = new ProviderTriple(downloadSource, storeSource, storageSource1);
    this.trackingHelper = new ProviderFactory13(webViewProvider, table, 3);
    this.dataLoader = new DataLoaderFactory(interceptorList, 2);
    this.eventLog = new EventLogHolder(context);
    this.fileLoader = new FileLoaderFactory(table, eventLog, 5);
    ContextHolder2 contextSource8 = opts11.context;
    this.screenHelper = new ScreenHelperFactory(contextSource8, table, 5);
    this.deviceInfo = new LoaderProvider(viewState, tokenProvider, 7);
    this.stateHandle = new DependencyProvider(sdkState, 6);
    DeviceInfoSource deviceSource2 = opts11.deviceInfo;
    AppInfoHolder appInfoSource5 = opts11.appInfo;
    this.lifecycleHandler = new LifecycleHandlerFactory(table, lifecycle, deviceSource2, appInfoSource5, 0);
    ContextHolder2 contextSource9 = opts11.context;
    this.measureHelper = new ProviderFactory10(table, contextSource9, 3);
    ValueSupplier7 batchSource = opts11.batch;
    ContextHolder2 contextSource10 = opts11.context;
    this.bundleProvider = SupplierFactory.create(new MultiServiceFactory(batchSource, contextSource10, table, 2));
    this.contentProvider = new LoaderProvider(bundleProvider, table, 6);
    AdOptions opts12 = options;
    ContextHolder2 contextSource11 = opts12.context;
    DeviceInfoSource deviceSource3 = opts12.deviceInfo;
    this.calendarHelper = new CalendarFactory(table, contextSource11, deviceSource3, 1);
    ContextHolder2 contextSource12 = opts12.context;
    this.timeoutProvider = new ZHelperFactory(table, contextSource12, 6);
    this.cookieStore = new ServiceSupplier2(table, 2);
    ValueSupplier7 screenSource = opts12.screen;
    ContextHolder2 contextSource13 = opts12.context;
    this.bridgeProvider = new CompositeFactory(screenSource, table, contextSource13, 4);
    this.clickHandler = new ProviderFactory11(table, 1);
    ValueSupplier7 clockValueSource1 = opts12.clock;
    this.touchFactory = new ProviderFactory4(table, clockValueSource1, 2);
    ValueSupplier7 timingSource1 = opts12.timing;
    this.errorHelper = new DeferredProvider(table, timingSource1, 3);
    ValueSupplier7 downloadSource1 = opts12.downloads;
    this.reportProvider = SupplierFactory.create(new DelegatingSupplier(downloadSource1, 4));
    AdOptions opts13 = options;
    ValueSupplier7 bridgeSource = opts13.adapters;
    Batcher batcher = dispatcher;
    ValueSupplier7 queueSource = opts13.queue;
    ValueSupplier7 webViewSource = webViewProvider;
    ConfigHolder2 lcSource2 = lifecycle;
    ValueSupplier7 downloadSource2 = opts13.downloads;
    ValueSupplier7 networkValueSource = opts13.network;
    this.cacheManager = new CacheManager(bridgeSource, batcher, queueSource, webViewSource, lcSource2, reportProvider, downloadSource2, networkValueSource);
    ContextHolder2 contextSource14 = opts13.context;
    this.logger = new LoggerFactory(table, contextSource14, 1);
    ValueFactory extraHolder;
    ValueFactory extraSupplier = extraHolder = ImmediateSupplier.ofNullable(extra);
    this.loadState = (ImmediateSupplier) extraHolder;
    this.intentHelper = new DelegatingSupplier(extraSupplier, 5);
    this.resizeFactory = new ProviderFactory4(threadPoolProvider, clockProvider, 3);
    ValueSupplier7 jobSource = opts13.jobs;
    this.scrollHelper = new ScrollHelperFactory(table, jobSource, lcSource2, batcher, 2);
    ValueSupplier7 cookieSource1 = opts13.cookies;
    this.pixelHelper = new PixelHelperFactory(table, cookieSource1, 4);
    ValueSupplier7 bridgeSource1 = opts13.adapters;
    ImmediateSupplier infoSource1 = opts13.info;
    this.brandHelper = new BrandHelperFactory(bridgeSource1, batcher, webViewSource, lcSource2, infoSource1);
    this.webHelper = new DependencyFactory2(table, lcSource2, 5);
    ContextHolder2 contextSource15 = opts13.context;
    ValueSupplier7 timingSource2 = opts13.timing;
    ValueSupplier7 bridgeSource2 = opts13.adapters;
    this.modalHelper = new ServiceFactory3(contextSource15, timingSource2, bridgeSource2, table, 4);
    ValueSupplier7 workerSource = opts13.workers;
    this.headerHelper = new ServiceSupplier(table, lcSource2, workerSource, 2);
    ContextHolder2 contextSource16 = opts13.context;
    this.colorHelper = new SourceFactory(contextSource16, 5);
    ContextHolder2 contextSource17 = opts13.context;
    this.fontHelper = new InstanceFontHelper(contextSource17, lcSource2);
    // The capacities 35 and 1 match the calls below: one addSecond for bridgeFactory and
    // thirty-five addFirst calls from eventRouter to fontHelper, including options.tokens and
    // options.javascript taken straight from options; every provider added must be assigned above
    // this point.
    ResultCollector collector = new ResultCollector(35, 1);
    collector.addSecond(bridgeFactory);
    collector.addFirst(eventRouter);
    collector.addFirst(tokenCache);
    collector.addFirst(reportQueue);
    collector.addFirst(clientFactory);
    collector.addFirst(stateHolder);
    collector.addFirst(trackingHelper);
    collector.addFirst(dataLoader);
    collector.addFirst(fileLoader);
    collector.addFirst(screenHelper);
    collector.addFirst(deviceInfo);
    collector.addFirst(stateHandle);
    collector.addFirst(lifecycleHandler);
    collector.addFirst(measureHelper);
    collector.addFirst(contentProvider);
    collector.addFirst(calendarHelper);
    collector.addFirst(options.tokens);
    collector.addFirst(timeoutProvider);
    collector.addFirst(options.javascript);
    collector.addFirst(cookieStore);
    collector.addFirst(bridgeProvider);
    collector.addFirst(clickHandler);
    collector.addFirst(touchFactory);
    collector.addFirst(errorHelper);
    collector.addFirst(cacheManager);
    collector.addFirst(logger);
    collector.addFirst(intentHelper);
    collector.addFirst(resizeFactory);
    collector.addFirst(scrollHelper);
    collector.addFirst(pixelHelper);
    collector.addFirst(brandHelper);
    collector.addFirst(webHelper);
    collector.addFirst(modalHelper);
    collector.addFirst(headerHelper);
    collector.addFirst(colorHelper);
    collector.addFirst(fontHelper);
    this.callbackList = collector.collect();
    AdOptions opts14 = options;
    ContextHolder2 contextSource18 = opts14.context;
    ValueSupplier7 userSource1 = opts14.user;
    this.formatter = new SignalSupplierFactory(contextSource18, callbackList, resourceProvider, userSource1);
    DeviceInfoSource deviceSource4 = opts14.deviceInfo;
    GatewayHolder gatewaySource3 = opts14.gateway;
    // pageController takes ten inputs, formatter among them, so it must follow the collector block
    // that produces callbackList.
    this.pageController = new ProviderFactory12(requestBuilderProvider, deviceSource4, viewState, prefStore, tokenProvider, storeProvider, gatewaySource3, threadPoolProvider, formatter, lifecycle);
    ContextHolder2 contextSource19 = opts14.context;
    GatewayHolder gatewaySource4 = opts14.gateway;
    // navigator joins pageController with contextProvider, pageLoader and options.gateway;
    // routerProvider and then overlayProvider build on it.
    this.navigator = new NavigatorFactory(contextSource19, pageController, contextProvider, pageLoader, gatewaySource4);
    GatewayHolder gatewaySource5 = opts14.gateway;
    this.routerProvider = SupplierFactory.create(new ProviderFactory7(navigator, gatewaySource5, 4));
    EmptyTable table1;
    this.overlayProvider = SupplierFactory.create(new LoaderProvider(routerProvider, table1 = table, 5));
    // The capacities 5 and 2 match the entries: listI receives adLoader, urlLoader, pingSender,
    // rendererFactory and overlayProvider in that order, and listJ receives appInfo and
    // listenerHub.
    List listI = new ArrayList<>(5);
    List listJ = new ArrayList<>(2);
    listI.add(adLoader);
    listI.add(urlLoader);
    listI.add(pingSender);
    listJ.add(appInfo);
    listJ.add(listenerHub);
    listI.add(rendererFactory);
    listI.add(overlayProvider);
    this.listenerList = new ListProvider(listI, listJ);
    // launcherProvider, read by getSession, takes config and listenerList, so every provider in
    // listenerList must be built first.
    this.launcherProvider = SupplierFactory.create(new ProviderFactory6(config, listenerList, 2));
    this.parserHelper = new ValueSupplier2(context);
    this.randomProvider = SupplierFactory.create(RandomSource.FACTORY);
    AdOptions opts15 = options;
    DeviceInfoSource deviceSource5 = opts15.deviceInfo;
    ValueSupplier7 featureSource1 = opts15.features;
    ValueSupplier7 pbSource4 = opts15.registration;
    ValueSupplier7 batchSource1 = opts15.batch;
    // sharingProvider draws on nine inputs, including settingsProvider, sessionManager,
    // webViewProvider, parserHelper and randomProvider.
    this.sharingProvider = SupplierFactory.create(new SharingFactory(settingsProvider, deviceSource5, sessionManager, featureSource1, webViewProvider, parserHelper, randomProvider, pbSource4, batchSource1));
    // ImmediateSupplier.of(self) puts the component itself into the graph; the cast on the next
    // line relies on of returning an ImmediateSupplier.
    ValueFactory selfSupplier = ImmediateSupplier.of(self);
    this.playerState = (ImmediateSupplier) selfSupplier;
    ValueSupplier7 webViewSource1 = webViewProvider;
    AdOptions opts16 = options;
    ValueSupplier7 extrasSource = opts16.extras;
    this.resourceHelper = new ResourceFactory(webViewSource1, extrasSource, selfSupplier, 2);
    ValueSupplier7 builderSource = requestBuilderProvider;
    ValueSupplier7 displaySource = opts16.display;
    ValueSupplier7 uiSource = opts16.ui;
    this.sceneHelper = new SceneFactory2(builderSource, displaySource, uiSource, resourceHelper);
    ValueSupplier7 extrasSource1 = opts16.extras;
    this.measureFactory = new ProviderFactory14(webViewSource1, extrasSource1, selfSupplier, 3);
    ValueSupplier7 displaySource1 = opts16.display;
    ValueSupplier7 signalSource = opts16.signals;
    this.sceneFactory = new SceneFactory2(builderSource, displaySource1, signalSource, measureFactory);
    // sceneBuilder takes sceneHelper and sceneFactory with lifecycle; both scene factories share
    // builderSource and options.display, but one adds options.ui with resourceHelper and the other
    // options.signals with measureFactory.
    this.sceneBuilder = new ProviderSwitch2(sceneHelper, sceneFactory, lifecycle, 0);
    this.videoHelper = new VideoHelperFactory(webViewSource1, selfSupplier);
    this.filterHelper = new UvProvider(reportProvider);
    ValueSupplier7 displaySource2 = opts16.display;
    this.surfaceHelper = new ScrollHelperFactory(builderSource, displaySource2, videoHelper, filterHelper, 0);
    ContextHolder2 contextSource20 = opts16.context;
    ValueSupplier7 adapterSource1 = opts16.adapters;
    FlagProvider eventFlags = opts16.eventFlags;
    this.cameraProvider = SupplierFactory.create(new CameraFactory(contextSource20, adapterSource1, eventFlags, resourceProvider, 0));
    AdOptions opts17 = options;
    AudioConfigSource audioSource = opts17.audio;
    this.audioHelper = new DelegatingProvider(audioSource, 1);
    ValueSupplier7 batchSource2 = opts17.batch;
    DeviceInfoSource deviceSource6 = opts17.deviceInfo;
    FlagHelper orientationSource = opts17.orientation;
    this.mediaProvider = SupplierFactory.create(new MediaFactory(webViewProvider, batchSource2, cameraProvider, deviceSource6, orientationSource, storageProvider, audioHelper));
    AdOptions opts18 = options;
    DeviceInfoSource deviceSource7 = opts18.deviceInfo;
    ValueSupplier7 extrasSource2 = opts18.extras;
    this.navHelper = new NavHelperFactory(webViewProvider, deviceSource7, lifecycle, extrasSource2, playerState, mediaProvider);
    this.dateHelper = new DateHelperFactory(context);
    this.uriHelper = new ValueProvider(config);
    ImmediateSupplier infoSource2 = opts18.info;
    this.linkHelper = new LinkHelperFactory(infoSource2, dateHelper, uriHelper, parserHelper, settingsProvider, 1);
    // Sized for four and given four entries keyed by decodeString results, so the builder capacity
    // matches the put count.
    ImmutableMapBuilder paramBuilder = new ImmutableMapBuilder(4);
    paramBuilder.put(Strings.INSTANCE.decodeString(""), sceneBuilder);
    paramBuilder.put(Strings.INSTANCE.decodeString(""), surfaceHelper);
    paramBuilder.put(Strings.INSTANCE.decodeString(""), navHelper);
    paramBuilder.put(Strings.INSTANCE.decodeString(""), linkHelper);
    this.paramMap = paramBuilder.build();
    this.pluginProvider = SupplierFactory.create(new DependencyProvider(paramMap, 2));
    AdOptions opts19 = options;
    ContextHolder2 contextSource21 = opts19.context;
    ValueSupplier7 settingsSource1 = opts19.settings;
    ValueSupplier7 adapterSource2 = opts19.adapters;
    // pluginRegistry takes ten inputs and is itself among appProvider's dependencies.
    this.pluginRegistry = new AdServiceProvider(contextSource21, requestBuilderProvider, settingsProvider, launcherProvider, sharingProvider, settingsSource1, pluginProvider, adapterSource2, consentProvider, resourceProvider);
    this.fileHelper = new FileHelperFactory(utils, sessionManagerProvider, 0);
    this.dialogProvider = SupplierFactory.create(new SizeFactory(networkStatusProvider, table1, 4));
    List listK = new ArrayList<>(2);
    List listL = Collections.emptyList();
    listK.add(fileHelper);
    listK.add(dialogProvider);
    // handlerList holds fileHelper then dialogProvider in its first list; timerProvider wraps it.
    this.handlerList = new ListProvider(listK, listL);
    this.timerProvider = SupplierFactory.create(new DependencyProvider(handlerList, 4));
    this.sizeState = (ImmediateSupplier) ImmediateSupplier.ofNullable(null);
    AdOptions opts20 = options;
    ContextHolder2 contextSource22 = opts20.context;
    this.jsonHelper = new ContextFactory(contextSource22);
    MetadataSource metaSource = opts20.metadata;
    this.eventFactory = new MetadataAdapter(metaSource);
    ContextHolder2 contextSource23 = opts20.context;
    BufferPool pool = MiscUtils.POOL;
    EventConfig eventConfig = opts20.eventConfig;
    ValueSupplier7 eventSource = opts20.events;
    ValueSupplier7 timerSource1 = opts20.timer;
    // eventDispatcher uses the shared MiscUtils.POOL and eventFactory; assetHelper later receives
    // the same pool and eventFactory.
    this.eventDispatcher = new IoFactory(contextSource23, pool, eventConfig, eventFactory, eventSource, timerSource1);
    ValueSupplier7 timerSource2 = opts20.timer;
    ContextHolder2 contextSource24 = opts20.context;
    DeviceInfoSource deviceSource8 = opts20.deviceInfo;
    IoFactory ioFactory;
    // ioFactory and ioFactory1 both alias eventDispatcher; one goes to observerHelper and the
    // other to clipboardService.
    IoFactory ioFactory1 = ioFactory = eventDispatcher;
    this.observerHelper = new ObserverFactory(jsonHelper, ioFactory, timerSource2, contextSource24, deviceSource8);
    this.clipboardHelper = new ClipboardHelperFactory(webViewProvider);
    this.clipboardService = new ProviderFactory5(clipboardHelper, ioFactory1);
    ContextHolder2 contextSource25 = opts20.context;
    ValueSupplier7 adapterSource3 = opts20.adapters;
    // stateManager needs clipboardService, built just above; it is the only provider given to
    // entryBuilder, whose result becomes lifecycleList.
    this.stateManager = new StateManager(contextSource25, lifecycle, clipboardService, table1, adapterSource3, contextProvider, resourceProvider, 0);
    EntryBuilder entryBuilder = new EntryBuilder();
    Strings.INSTANCE.decodeString("");
    entryBuilder.withProvider(stateManager);
    this.lifecycleList = entryBuilder.build();
    this.fileSaver = new ProviderSwitch(utils, sessionManagerProvider, 0);
    this.intentProvider = SupplierFactory.create(new ProviderFactory13(networkStatusProvider, table1, 1));
    AdOptions opts21 = options;
    ContextHolder2 contextSource26 = opts21.context;
    DeviceInfoSource deviceSource9 = opts21.deviceInfo;
    GatewayHolder gatewaySource6 = opts21.gateway;
    ValueSupplier7 storeSource1 = opts21.store;
    ValueSupplier7 timerSource3 = opts21.timer;
    this.storeFactory = SupplierFactory.create(new StoreSupplierFactory(contextSource26, lifecycle, deviceSource9, gatewaySource6, storeSource1, timerSource3));
    this.uriProvider = SupplierFactory.create(new RequestProvider(codec, storeFactory, 1));
    this.senderProvider = SupplierFactory.create(new ProviderSwitch2(appEventProvider, table1, dispatcherProvider, 1));
    this.coordinateHelper = new ProviderFactory15(misc, adProvider);
    this.contextHelper = new DelegatingSupplier(config, 6);
    this.sizeHelper = new SizeFactory(gatewayProvider, table1, 5);
    AdOptions opts22 = options;
    ContextHolder2 contextSource27 = opts22.context;
    ValueSupplier7 screenSource1 = opts22.screen;
    this.bridgeState = new ProtoCodec(contextSource27, screenSource1);
    this.jsonProvider = SupplierFactory.create(new com.google.android.gms.internal.ads.F_2(bridgeState, table1, 3));
    // The capacities 6 and 2 match the entries: listM gets fileSaver, intentProvider, uriProvider,
    // senderProvider, sizeHelper and jsonProvider, and listN gets coordinateHelper and
    // contextHelper.
    List listM = new ArrayList<>(6);
    List listN = new ArrayList<>(2);
    listM.add(fileSaver);
    listM.add(intentProvider);
    listM.add(uriProvider);
    listM.add(senderProvider);
    listN.add(coordinateHelper);
    listN.add(contextHelper);
    listM.add(sizeHelper);
    listM.add(jsonProvider);
    this.serializerList = new ListProvider(listM, listN);
    this.serializer = new SerializerHolder(serializerList);
    // sessionBuilder pairs lifecycleList with serializer, and serializer also goes to shareHelper.
    this.sessionBuilder = new SessionBuilder2(lifecycleList, serializer);
    AdOptions opts23 = options;
    ContextHolder2 contextSource28 = opts23.context;
    ValueSupplier7 adapterSource4 = opts23.adapters;
    this.scriptHelper = new ExecutorProvider(contextSource28, adapterSource4);
    this.scriptLoader = new SignalProviderFactory(scriptHelper);
    ValueSupplier7 builderSource1 = requestBuilderProvider;
    this.frameHelper = new FrameProvider(scriptLoader, builderSource1);
    ContextHolder2 contextSource29 = opts23.context;
    ValueSupplier7 adapterSource5 = opts23.adapters;
    this.mediaHelper = new MediaProvider2(contextSource29, adapterSource5);
    ContextHolder2 contextSource30 = opts23.context;
    AssetConfigSource assetConfigSource = opts23.assetConfig;
    TrackingConfig trackingSource = opts23.tracking;
    this.assetHelper = new AssetHelper2(contextSource30, assetConfigSource, trackingSource, eventFactory, pool);
    // assetLoader joins mediaHelper and assetHelper, and shareHelper then takes assetLoader
    // together with serializer.
    this.assetLoader = new ComponentsProvider(mediaHelper, assetHelper);
    ConfigHolder2 lcSource3 = lifecycle;
    DeviceInfoSource deviceSource10 = opts23.deviceInfo;
    ValueSupplier7 timerSource4 = opts23.timer;
    ContextHolder2 contextSource31 = opts23.context;
    this.shareHelper = new InstanceProvider(serializer, assetLoader, builderSource1, lcSource3, deviceSource10, timerSource4, resourceProvider, contextSource31);
    // appProvider takes thirteen inputs built throughout the constructor, from requestQueue and
    // bundleFactory to pageController, sessionBuilder, frameHelper and shareHelper, so it must
    // come after all of them.
    this.appProvider = SupplierFactory.create(new DependencyFactory3(requestQueue, lcSource3, builderSource1, bundleFactory, pluginRegistry, timerProvider, sizeState, observerHelper, pageController, sessionBuilder, consentProvider, frameHelper, shareHelper));
    // Everything from here down is assigned after appProvider, so none of it can be among that
    // provider's inputs.
    ValueSupplier7 adSource = adProvider;
    this.windowHelper = new ProviderFactory14(misc, adSource);
    this.orientationHelper = new FlagHelper(config, 0);
    this.permissionHelper = new RequestProvider(utils, sessionManagerProvider, 0);
    EmptyTable table2;
    // table2 is the same EmptyTable reference as table1 and table.
    this.clipHelper = new ClipFactory(misc, adSource, table2 = table1, 1);
    this.networkHelper = new SourceHolder(config, 2);
    this.locationHelper = SupplierFactory.create(AdsUtils.LOCATION_FACTORY);
    // alarmHelper depends on locationHelper, assigned just above.
    this.alarmHelper = new ProviderFactory11(locationHelper, 0);
    this.storageHelper = new StorageFactory(context);
    this.keyHelper = new ProviderFactory8(utils, sessionManagerProvider, 0);
    this.cryptoProvider = SupplierFactory.create(new ScreenHelperFactory(networkStatusProvider, table2, 2));
    this.settingsFactory = new MultiServiceFactory(misc, adProvider);
    this.sensorHelper = new HandlerBuilder(config, 2);
    this.vibrationHelper = new FieldReader(config, 1);
    this.launcherHelper = new ProviderFactory6(utils, sessionManagerProvider, 0);
    this.hostProvider = SupplierFactory.create(new ProviderFactory7(networkStatusProvider, table2, 3));
    this.themeHelper = new ServiceSupplier(misc, adProvider);
    this.cookieHelper = new ListenerHolder(config, 1);
    this.ratingHelper = new FlagProvider(config, 1);
    this.printHelper = new ZHelper(config, 1);
    this.keyboardProvider = SupplierFactory.create(new KeyboardFactory(utils, sessionManagerProvider, 0));
    this.mouseProvider = SupplierFactory.create(new ProviderFactory4(networkStatusProvider, table2, 0));
    this.touchProvider = SupplierFactory.create(new SwitchingProvider(appEventProvider, dispatcherProvider));
    this.scrollProvider = new SwitchingProvider(misc, adProvider);
    this.zoomHelper = new ContextSupplier(config, 1);
    this.rotationHelper = new FlagProvider(config, 0);
    this.dragProvider = SupplierFactory.create(new com.google.android.gms.internal.ads.F_2(routerProvider, table2, 4));
    this.dropHelper = new ContextServiceProvider(misc, adProvider);
    this.gestureHelper = new GestureFactory(config, 1);
    List listO = Collections.emptyList();
    List listP = new ArrayList<>(2);
    listP.add(dropHelper);
    listP.add(gestureHelper);
    // gestureList keeps its first list empty and immutable and puts dropHelper then gestureHelper
    // in the second, the reverse of most lists above; gestureProvider wraps it.
    this.gestureList = new ListProvider(listO, listP);
    this.gestureProvider = SupplierFactory.create(new SetProviderFactory(gestureList, 2));
    this.pinchHelper = new PinchFactory(config, 2);
    // RegistryHolder takes no constructor arguments, so, unlike its neighbours, it reads no
    // earlier field.
    this.registryHolder = new RegistryHolder();
    this.swipeHelper = new SupplierAdapter(config, 1);
    this.tapHelper = new ValueSupplier4(config, 0);
    List listQ = Collections.emptyList();
    List listR = new ArrayList<>(1);
    listR.add(tapHelper);
    // Same shape as gestureList, with tapHelper as the only second-list entry; tapProvider wraps
    // it.
    this.tapList = new ListProvider(listQ, listR);
    this.tapProvider = SupplierFactory.create(new DelegatingSupplier(tapList, 2));
    this.focusHelper = new FlagHelper(config, 1);
    this.blurHelper = new BlurFactory(config, 2);
  }
}
