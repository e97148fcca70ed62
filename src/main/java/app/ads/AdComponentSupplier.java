/*
 * Builds an AdComponent on each get() call from seven injected suppliers, which supply the Android
 * Context, a holder, an ad config, settings, a request tracker, a result listener and a name. Four
 * of the suppliers are read through get(). The context, ad config and settings sources are instead
 * cast to ContextHolder2, AdConfigProvider and SettingsProvider and read through those accessors,
 * so other supplier types make get() throw ClassCastException.
 */
package app.ads;

import android.content.Context;

public final class AdComponentSupplier implements ParamsSupplier {
  public final ValueSupplier7 contextSource;
  public final ValueSupplier7 holderSupplier;
  public final ValueSupplier7 adSupplier;
  public final ValueSupplier7 settingsSupplier;
  public final ValueSupplier7 trackerSupplier;
  public final ValueSupplier7 listenerSupplier;
  public final ValueSupplier7 nameSupplier;

  public AdComponentSupplier(ValueSupplier7 contextSource, ValueSupplier7 holderSupplier, ValueSupplier7 adSupplier, ValueSupplier7 settingsSupplier, ValueSupplier7 trackerSupplier, ValueSupplier7 listenerSupplier, ValueSupplier7 nameSupplier) {
    this.contextSource = contextSource;
    this.holderSupplier = holderSupplier;
    this.adSupplier = adSupplier;
    this.settingsSupplier = settingsSupplier;
    this.trackerSupplier = trackerSupplier;
    this.listenerSupplier = listenerSupplier;
    this.nameSupplier = nameSupplier;
  }

  @Override
  public final Object get() {
    Context context = ((ContextHolder2) this.contextSource).getContext();
    // Nothing is cached: each call reads every supplier again and returns a new AdComponent.
    return new AdComponent(
      context,
            ((Holder3) this.holderSupplier.get()),
            ((AdConfigProvider) this.adSupplier).provide(),
            ((SettingsProvider) this.settingsSupplier).provide(),
            (AdRequestTracker) this.trackerSupplier.get(),
            (ResultListener2) this.listenerSupplier.get(),
              (String) this.nameSupplier.get());
  }
}
