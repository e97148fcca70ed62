/*
 * Supplies a ContextAndCache built from the current values of two suppliers; each get() queries
 * both again and returns a new pair.
 */
package app.ads;

import android.content.Context;

public final class ContextAndCacheProvider implements ParamsSupplier {
  public final ValueSupplier7 contextProvider;
  public final ValueSupplier7 cacheProvider;

  public ContextAndCacheProvider(ValueSupplier7 context, ValueSupplier7 cache) {
    this.contextProvider = context;
    this.cacheProvider = cache;
  }

  @Override
  public final ContextAndCache get() {
    return new ContextAndCache((Context) this.contextProvider.get(), (AdCache) this.cacheProvider.get());
  }
}
