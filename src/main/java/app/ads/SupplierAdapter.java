package app.ads;

/**
 * Kind 0 always yields null; any other kind treats value as an AdSessionRegistry and returns its
 * sessionLogs, failing with ClassCastException if value is anything else.
 */
public final class SupplierAdapter implements ParamsSupplier {
  public final int kind;
  public final Object value;

  public SupplierAdapter(Object obj, int i) {
    this.kind = i;
    this.value = obj;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        return null;
      default:
        final AdSessionRegistry adSessionRegistry = (AdSessionRegistry) this.value;
        return adSessionRegistry.sessionLogs;
    }
  }
}
