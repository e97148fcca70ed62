/*
 * Holds two listening executor services, a serializer and a map supplier so they can be passed
 * around as one value. All four fields are set once in the constructor.
 */
package app.ads;

public final class AdComponents3 {
  public final ListeningExecutorService primary;
  public final ListeningExecutorService secondary;
  public final Serializer serializer;
  public final MapSupplier executor;

  public AdComponents3(ListeningExecutorService primary, ListeningExecutorService secondary, Serializer serializer, MapSupplier executor) {
    this.primary = primary;
    this.secondary = secondary;
    this.serializer = serializer;
    this.executor = executor;
  }
}
