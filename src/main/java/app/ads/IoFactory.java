/*
 * Builds a new AdSignalService on each get call from the context, the shared background executor,
 * a fresh MiscUtils, the service engine, a metadata bundle, a queue and a logger provider.
 */
package app.ads;

import android.content.Context;

import java.util.ArrayDeque;

public final class IoFactory implements ValueSupplier {
  public final LazyValue contextSource;
  public final LazyValue configProvider;
  public final LazyValue serviceProvider;
  public final LazyValue metadataProvider;
  public final LazyValue queueProvider;
  public final LazyValue loggerProvider;
  public IoFactory(
      LazyValue contextSource,
      LazyValue configProvider,
      LazyValue serviceProvider,
      LazyValue metadataProvider,
      LazyValue queueProvider,
      LazyValue loggerProvider) {
    this.contextSource = contextSource;
    this.configProvider = configProvider;
    this.serviceProvider = serviceProvider;
    this.metadataProvider = metadataProvider;
    this.queueProvider = queueProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final Object get() {
    Context ctx = ((ContextSource) contextSource).getContext();

    BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
    AdsUtils.checkNotNull(executor);

    // A new MiscUtils is made per call rather than taken from a provider.
    MiscUtils converter = new MiscUtils();

    // The engine is read through EngineModule's engineProvider field, not through
    // serviceProvider's own get.
    ServiceComponent engine = ((ServiceComponent)((EngineModule) serviceProvider).engineProvider.get());

    AdsUtils.checkNotNull(engine);
    MetadataBundle splParams = ((MetadataAdapter) metadataProvider).get();
    // The queue provider must return an ArrayDeque or this cast throws.
    ArrayDeque signalGenerator = (ArrayDeque) queueProvider.get();
    LoggerProvider signalCache = (LoggerProvider) loggerProvider.get();
    return new AdSignalService(
      ctx,
      executor,
      converter,
      engine,
      splParams,
      signalGenerator,
      signalCache);
  }
}
