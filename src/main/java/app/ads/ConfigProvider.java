/*
 * Builds a fresh AdRequestParams on each get call from eight suppliers fixed at construction.
 * Seven suppliers are asked through get and cast to the type AdRequestParams expects.
 * optionsProvider is instead cast to RequestOptionsModule and asked through provideOptions, so it
 * must be that type.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;

public final class ConfigProvider implements ParamsSupplier {
  public final ValueSupplier7 contextProvider;
  public final ValueSupplier7 requestProvider;
  public final ValueSupplier7 adUnitIdProvider;
  public final ValueSupplier7 apiKeyProvider;
  public final ValueSupplier7 configProvider;
  public final ValueSupplier7 loaderProvider;
  public final ValueSupplier7 optionsProvider;
  public final ValueSupplier7 trackerProvider;

  @Override
  public final Object get() {
    Context context = (Context) contextProvider.get();
    zzq request = (zzq) requestProvider.get();
    String adUnitId = (String) adUnitIdProvider.get();
    ApiKeyConfig apiKey = (ApiKeyConfig) apiKeyProvider.get();
    AdServiceConfig config = (AdServiceConfig) configProvider.get();
    AdLoaderConfig loader = (AdLoaderConfig) loaderProvider.get();
    RequestOptions options = ((RequestOptionsModule) optionsProvider).provideOptions();
    AdEventTracker tracker = (AdEventTracker) trackerProvider.get();
    return new AdRequestParams(context, request, adUnitId, apiKey, config, loader, options, tracker);
  }

  /**
   * Arguments map one-to-one onto the fields of the same name.
   */
  public ConfigProvider(ValueSupplier7 contextProvider, ValueSupplier7 requestProvider,
      ValueSupplier7 adUnitIdProvider, ValueSupplier7 apiKeyProvider, ValueSupplier7 configProvider,
      ValueSupplier7 loaderProvider, ValueSupplier7 optionsProvider, ValueSupplier7 trackerProvider) {
    this.contextProvider = contextProvider;
    this.requestProvider = requestProvider;
    this.adUnitIdProvider = adUnitIdProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.configProvider = configProvider;
    this.loaderProvider = loaderProvider;
    this.optionsProvider = optionsProvider;
    this.trackerProvider = trackerProvider;
  }
}
