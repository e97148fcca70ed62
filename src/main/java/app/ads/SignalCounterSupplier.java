/*
 * Creates a new SignalCounter on each get() call from a counter state taken from one supplier and
 * a provider read from the other, which must be a SignalProviderHolder.
 */
package app.ads;

public final class SignalCounterSupplier implements ParamsSupplier {
  public final ValueSupplier7 counterStateSupplier;
  public final ValueSupplier7 signalProviderHolder;
  public SignalCounterSupplier(ValueSupplier7 counterStateSupplier, ValueSupplier7 signalProviderHolder) {
    this.counterStateSupplier = counterStateSupplier;
    this.signalProviderHolder = signalProviderHolder;
  }
  @Override
  public final SignalCounter get() {
    return new SignalCounter(
            (CounterState2) counterStateSupplier.get(),
            ((SignalProviderHolder) signalProviderHolder).get());
  }
}
