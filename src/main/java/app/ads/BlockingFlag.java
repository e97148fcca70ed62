/*
 * A flag that blocks callers until it is signaled and can be re-armed. await waits until signal
 * sets the flag, signal wakes all waiters, and consumeSignal reads the flag and resets it. All
 * methods synchronize on the instance, which is also the monitor used by wait and notifyAll.
 */
package app.ads;

public final class BlockingFlag {
  public boolean signaled;

  public BlockingFlag() {
    this.signaled = false;
  }

  public final synchronized void await() {
    boolean interrupted = false;
    // The loop rechecks the flag after each wake-up. This covers spurious wake-ups and a
    // consumeSignal that resets the flag before the waiter runs.
    while (true) {
      if (this.signaled) {
        break;
      }

      try {
        this.wait();
      } catch (InterruptedException ignored) {
        // An interrupt does not end the wait. The interrupt status is restored only after the flag
        // is seen, so callers can still observe it.
        interrupted = true;
      }
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }

  }

  /**
   * Returns true only for the call that flips the flag from false to true. Repeat calls return
   * false and wake no one.
   */
  public final synchronized boolean signal() {
    boolean change = false;
    if (!this.signaled) {
      this.signaled = true;
      this.notifyAll();
      change = true;
    }
    return change;
  }

  public final synchronized boolean consumeSignal() {
    boolean signaled = this.signaled;
    this.signaled = false;
    return signaled;
  }

}
