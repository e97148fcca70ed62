/*
 * Supplies a new AdServices on each get call from eight lazily held dependencies plus a shared
 * background executor. Each LazyValue is cast to a concrete provider type before use, so every
 * constructor argument must be of the expected class or get throws ClassCastException.
 */
package app.ads;

import android.content.Context;

public final class InstanceProvider implements ValueSupplier {
  public final LazyValue contextProvider;
  public final LazyValue executorProvider;
  public final LazyValue adRequesterProvider;
  public final LazyValue configProvider;
  public final LazyValue handlerProvider;
  public final LazyValue adUnitProvider;
  public final LazyValue loggerProvider;
  public final LazyValue contextSupplier;
  public final LazyValue staticProvider;

  public InstanceProvider(
          LazyValue contextProvider,
          LazyValue executorProvider,
          LazyValue adRequesterProvider,
          LazyValue configProvider,
          LazyValue handlerProvider,
          LazyValue adUnitProvider,
          LazyValue loggerProvider,
          LazyValue contextSupplier) {
    // staticProvider is always set to the shared LazyValues.INSTANCE, not to a constructor
    // argument.
    StaticLazyValue staticValue = LazyValues.INSTANCE;
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.adRequesterProvider = adRequesterProvider;
    this.configProvider = configProvider;
    this.handlerProvider = handlerProvider;
    this.adUnitProvider = adUnitProvider;
    this.loggerProvider = loggerProvider;
    this.contextSupplier = contextSupplier;
    this.staticProvider = staticValue;
  }

  @Override
  public final AdServices get() {
    // Despite its name, contextProvider yields the EventDispatcher; the Context comes from
    // contextSupplier.
    EventDispatcher ademobuilder = ((SetProvider) contextProvider).get();
    ExecutorBundle executorService = ((ComponentsProvider) executorProvider).get();
    AdRequester endPoint = (AdRequester) adRequesterProvider.get();

    // Config and device info come from typed getter methods, not from get, so those providers must
    // be ConfigHolder2 and DeviceInfoSource.
    AdConfigHolder config = ((ConfigHolder2) configProvider).getConfig();
    DeviceInfo headerData =  ((DeviceInfoSource) handlerProvider).getDeviceInfo();
    LoggerProvider timector = (LoggerProvider) adUnitProvider.get();
    RequestBatch requestManager = (RequestBatch) loggerProvider.get();
    Context ctx =  ((ContextSource) contextSupplier).getContext();
    // The executor is read from a static field on every call and passed through checkNotNull
    // before use.
    BackgroundExecutor executors = com.google.android.gms.internal.ads.rdQ_2.e0nA;
    AdsUtils.checkNotNull(executors);
    return new AdServices(
            ademobuilder,
            executorService,
            endPoint,
            config,
            headerData,
            timector,
            requestManager,
            ctx,
            executors);
  }
}
