package app.ads;

/**
 * Single close method that declares no checked exception, unlike java.io.Closeable.
 */
public interface Closeable2 {
  public void close();
}
