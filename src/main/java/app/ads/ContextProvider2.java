/*
 * Builds a new AdSignalInfoFiller on each get() from the context and device info of its two
 * providers, which must be a ContextHolder2 and a DeviceInfoSource or the casts fail.
 */
package app.ads;

public final class ContextProvider2 implements ParamsSupplier {
  public final ValueProvider contextProvider;
  public final ValueProvider deviceProvider;

  @Override
  public final AdSignalInfoFiller get() {
    return new AdSignalInfoFiller(((ContextHolder2)contextProvider).getContext(), ((DeviceInfoSource)deviceProvider).getDeviceInfo());
  }

  public ContextProvider2(ValueProvider contextProvider, ValueProvider deviceProvider) {
    this.contextProvider = contextProvider;
    this.deviceProvider = deviceProvider;
  }
}
