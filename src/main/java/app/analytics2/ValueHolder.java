/*
 * Pairs a non-null TimedSource with mutable value, flags and timestampNanos fields; a null source
 * throws NullPointerException.
 */
package app.analytics2;

import java.util.Objects;

public final class ValueHolder {
  public final TimedSource source;
  public Object value;
  public int flags;
  public long timestampNanos;

  public ValueHolder(TimedSource source) {
    this.source = Objects.requireNonNull(source);
  }
}
