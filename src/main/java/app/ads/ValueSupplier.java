/*
 * Both getItem and get return the NativeAdData held in holder.value, read afresh on each call and
 * passed through Preconditions.checkNotNull.
 */
package app.ads;

public final class ValueSupplier implements ParamsSupplier {
  public final SignalCache holder;

  public final NativeAdData getItem() {
    NativeAdData cachedItem = (NativeAdData)holder.value;
    Preconditions.checkNotNull(cachedItem);
    return cachedItem;
  }

  @Override
  public final Object get() {
    NativeAdData cachedItem = (NativeAdData)holder.value;
    Preconditions.checkNotNull(cachedItem);
    return cachedItem;
  }

  public ValueSupplier(SignalCache holder) {
    this.holder = holder;
  }
}
