/*
 * Thread-safe holder of a BigInteger count that starts at zero, with an order and parameters fixed
 * at construction. The count may be read or changed only while holding the instance lock.
 */
package app.ads;

import java.math.BigInteger;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public final class LockedCounter {
  public final Params params;
  @GuardedBy("this")
  public BigInteger count;
  public final BigInteger order;

  public LockedCounter(byte[] ivFormat, byte[] counter, byte[] flag, BigInteger order,
      Params params) {
    this.count = BigInteger.ZERO;

    this.order = order;
    this.params = params;
  }

  public static final byte[] EMPTY = new byte[0];
}
