/*
 * Builds a new SignalGenerator from injected providers each time get is called, pulling the
 * dependencies at that moment. The request factory provider is stored as loaderProvider. The
 * processed data store provider is stored as storeProvider, whose value is cast to AdViewFactory.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory10 implements ParamsSupplier {
  public final ValueSupplier7 contextProvider;
  public final ValueSupplier7 errorHandlerProvider;
  public final ValueSupplier7 loaderProvider;
  public final ValueSupplier7 configProvider;
  public final ValueSupplier7 storeProvider;
  public final ValueSupplier7 executorProvider;

  public ServiceFactory10(ValueSupplier7 requestFactoryProvider,
      ValueSupplier7 appContextProvider,
      ValueSupplier7 executorProvider,
      ValueSupplier7 processedDataStoreProvider,
      ValueSupplier7 configProvider,
      ValueSupplier7 errorHandlerProvider) {
    this.loaderProvider = requestFactoryProvider;
    this.contextProvider = appContextProvider;
    this.executorProvider = executorProvider;
    this.storeProvider = processedDataStoreProvider;
    this.configProvider = configProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public final SignalGenerator get() {
    // The argument order must match SignalGenerator's constructor. For the signal, configProvider
    // itself is cast to ConfigHolder2 and read with getSignal, instead of calling its get.
    return new SignalGenerator(((RequestFactory) loaderProvider.get()),
        ((Context) contextProvider.get()),
        ((Executor) executorProvider.get()),
        ((AdViewFactory) storeProvider.get()),
        ((ConfigHolder2) configProvider).getSignal(),
        ((Transformer) errorHandlerProvider.get()));
  }
}
