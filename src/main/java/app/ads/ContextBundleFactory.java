/*
 * Builds a new AdCache2 on every get call from three injected suppliers plus a fresh MiscUtils, so
 * no cache instance is shared between calls.
 */
package app.ads;

import android.content.Context;

public final class ContextBundleFactory implements ParamsSupplier {
  public final ValueSupplier7 contextProvider;
  public final ValueSupplier7 settingsProvider;
  public final ValueSupplier7 cacheProvider;

  public ContextBundleFactory(ValueSupplier7 contextProvider, ValueSupplier7 settingsProvider, ValueSupplier7 cacheProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public final Object get() {
    // The first two suppliers are read through their specific getters after a cast, so they must
    // be a ContextHolder2 and a DeviceInfoSource; only the third is read through plain get.
    final Context context =
        ((ContextHolder2) this.contextProvider).getContext();

    final DeviceInfo deviceInfoManager =
        ((DeviceInfoSource) this.settingsProvider).getDeviceInfo();

    final ResultCache blockingPool = (ResultCache) this.cacheProvider.get();
    final MiscUtils sessionLogCache = new MiscUtils();

    return new AdCache2(context, deviceInfoManager, blockingPool, sessionLogCache);
  }
}
