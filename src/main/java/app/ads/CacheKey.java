/*
 * Value key whose equality uses only the timestamp and version; label is carried along but ignored
 * by both equals and hashCode.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class CacheKey {
  public final long timestamp;
  public final String label;
  public final int version;

  @Override
  public final int hashCode() {
    // Uses only the low 32 bits of timestamp; keys equal by timestamp therefore always share a
    // hash, as equals requires.
    return (int) this.timestamp;
  }

  @Override
  public final boolean equals(@Nullable Object obj) {
    if (obj != null && (obj instanceof CacheKey)) {
      CacheKey other = (CacheKey) obj;
      // Keys that differ only in label compare equal.
      return other.timestamp == this.timestamp && other.version == this.version;
    }
    return false;
  }

  public CacheKey(long timestamp, String label, int version) {
    this.timestamp = timestamp;
    this.label = label;
    this.version = version;
  }
}
