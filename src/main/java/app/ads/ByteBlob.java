package app.ads;

/**
 * Wraps the given byte array as is, keeping the caller's reference.
 */
public final class ByteBlob {
  public final byte[] bytes;

  public ByteBlob(byte[] bytes) {
    this.bytes = bytes;
  }
}
