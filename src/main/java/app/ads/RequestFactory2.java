/*
 * Resolves five lazy inputs on each call to get() and bundles them into a new SignalParams, so
 * every call builds a separate instance.
 */
package app.ads;

public final class RequestFactory2 implements ParamsSupplier {
   public final LazyValue requestProvider;
   public final LazyValue metadataProvider;
   public final LazyValue configProvider;
   public final LazyValue adUnitId;
   public final LazyValue uuid;

   public RequestFactory2(LazyValue requestProvider, LazyValue metadataProvider, LazyValue configProvider, LazyValue adUnitId, LazyValue uuid) {
      this.requestProvider = requestProvider;
      this.metadataProvider = metadataProvider;
      this.configProvider = configProvider;
      this.adUnitId = adUnitId;
      this.uuid = uuid;
   }

   @Override
   public final Object get() {
      LegacyHandler handler = (LegacyHandler) this.requestProvider.get();
      // These two providers are cast to concrete types and called directly instead of through
      // get(), so they must be an EventSinkProvider and a ConfigHolder2, or a ClassCastException
      // is thrown.
      EventSink sink = ((EventSinkProvider) this.metadataProvider).get();
      AdConfig adConfig = ((ConfigHolder2) this.configProvider).getSignal();
      // The unit id and the uuid are both resolved on every call, and each result is cast to
      // String.
      String str = (String) this.adUnitId.get();
      String str2 = (String) this.uuid.get();
      return new SignalParams(handler, sink, adConfig, str, str2);
   }
}
