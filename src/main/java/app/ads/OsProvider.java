/*
 * Returns a new AdLoader5 on each call, built from a Context and a RequestFactory taken from two
 * suppliers.
 */
package app.ads;

import android.content.Context;

public final class OsProvider implements ParamsSupplier {
    public final ValueSupplier7 contextSupplier;
    public final ValueSupplier7 configSupplier;

    public OsProvider(ValueSupplier7 contextSupplier, ValueSupplier7 configSupplier) {
      this.contextSupplier = contextSupplier;
      this.configSupplier = configSupplier;
    }

    @Override
    public final AdLoader5 get() {
      // Both suppliers are read on every get, not once at construction.
      Context context = (Context) contextSupplier.get();
      RequestFactory requestFactory = (RequestFactory) configSupplier.get();
      return new AdLoader5(context, requestFactory);
    }
  }
