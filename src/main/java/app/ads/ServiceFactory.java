/*
 * Supplies a new MobileAdsService on each get() call by resolving thirteen injected providers into
 * its constructor arguments. Most providers are read through get(), but four are cast to concrete
 * types and queried directly, so contextProvider, diProvider, holderProvider and executorProvider
 * must be a ContextHolder2, DeviceInfoSource, HolderSource and SerializedKeyProvider respectively,
 * or get() throws ClassCastException.
 */
package app.ads;

import android.content.Context;

public final class ServiceFactory implements ValueSupplier {

	public final LazyValue
																										contextProvider;
	public final LazyValue diProvider;
	public final LazyValue networkProvider;
	public final LazyValue
																										clockProvider;
	public final LazyValue
																										configProvider;
	public final LazyValue
																										prefsFactory;
	public final LazyValue holderProvider;
	public final LazyValue
																										eventsProvider;
	public final LazyValue
																										signalsProvider;
	public final LazyValue executorProvider;
	public final LazyValue loggerProvider;
	public final LazyValue
																										storageFactory;
	public final LazyValue configFactory;

	@Override
	public final Object get() {
		Context context = ((ContextHolder2) contextProvider).getContext();
		ReporterConfig application2 = ((DeviceInfoSource) diProvider).getInfo();
		AdapterFactory adpInterface = (AdapterFactory) configProvider.get();
		StorageProvider timer2 = (StorageProvider) configFactory.get();
		ConfigLoader componentContainer = (ConfigLoader) storageFactory.get();
		AdLoader3 persistent = (AdLoader3) prefsFactory.get();
		ClientConfig session3 = (ClientConfig) clockProvider.get();
		ConfigLoader2 api = (ConfigLoader2) signalsProvider.get();
		CacheStore rec2 = (CacheStore) eventsProvider.get();
		// The holder's writer clock is cast to Context and wrapped in ContextWrapper2, so that
		// object must be a Context.
		SampleWriter optHelper = ((HolderSource) holderProvider).writer;
		ContextWrapper2
				sensor = new ContextWrapper2((Context) optHelper.clock);
		AdCache2 byteCache2 = (AdCache2) loggerProvider.get();
		ExecutorProvider wrappedThreadPoolExecutor2 =
				((SerializedKeyProvider) executorProvider).get();
		FlagHolder appSignals = (FlagHolder) networkProvider.get();
		MobileAdsService service =
		new MobileAdsService(
			context, application2
			,
			adpInterface,
			timer2,
			componentContainer,
			persistent,
			session3,
			api,
			rec2,
			sensor,
			byteCache2,
			wrappedThreadPoolExecutor2,
			appSignals
		);
		return service;
	}


	/**
	 * Parameters land in differently named fields: configFactory goes to configProvider,
	 * networkProvider to configFactory, configProvider to storageFactory, storageFactory to
	 * prefsFactory, prefsFactory to clockProvider, sessionProvider to eventsProvider,
	 * analyzerProvider to holderProvider, utilService to loggerProvider and validatorFactory to
	 * networkProvider, so callers must follow parameter position rather than names.
	 */
	public ServiceFactory(LazyValue contextProvider, LazyValue connectionProvider, LazyValue configFactory, LazyValue networkProvider, LazyValue configProvider, LazyValue storageFactory, LazyValue prefsFactory, LazyValue signalsProvider, LazyValue sessionProvider, LazyValue analyzerProvider, LazyValue utilService, LazyValue executorProvider, LazyValue validatorFactory) {
		this.contextProvider = contextProvider;
		this.diProvider = connectionProvider;
		this.configProvider = configFactory;
		this.configFactory = networkProvider;
		this.storageFactory = configProvider;
		this.prefsFactory = storageFactory;
		this.clockProvider = prefsFactory;
		this.signalsProvider = signalsProvider;
		this.eventsProvider = sessionProvider;
		this.holderProvider = analyzerProvider;
		this.loggerProvider = utilService;
		this.executorProvider = executorProvider;
		this.networkProvider = validatorFactory;
	}
}
