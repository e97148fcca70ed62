/*
 * Holds a process-wide PrimitiveSupplier in an atomic reference and falls back to one shared
 * DefaultConfig2 whenever none has been stored.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicReference;

public final class ConfigHolder {

  public static final DefaultConfig2 DEFAULT_CONFIG = new DefaultConfig2();

  public static final ConfigHolder INSTANCE = new ConfigHolder();

  public final AtomicReference supplierRef = new AtomicReference();

  public final PrimitiveSupplier getSupplier() {
    PrimitiveSupplier supplier = (PrimitiveSupplier) this.supplierRef.get();
    // An empty reference means nothing was set, so the default is returned and this method does
    // not return null.
    return supplier == null ? DEFAULT_CONFIG : supplier;
  }
}
