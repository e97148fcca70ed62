/*
 * Immutable pair of longs compared by value.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class LongPair {
  public final long first;
  public final long second;

  @Override
  public final boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LongPair)) {
      return false;
    }

    LongPair longPair = (LongPair)o;
    return first == longPair.first && second == longPair.second;
  }

  public LongPair(long first, long second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final int hashCode() {
    // Each long is cut to its low 32 bits, so (1, 2) hashes to 33; equal pairs still hash equal.
    return (int)first * 31 + (int)second;
  }
}
