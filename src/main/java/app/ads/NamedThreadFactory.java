/*
 * Creates threads named from a label plus a counter, so each new thread gets the next number.
 */
package app.ads;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
  /**
   * Atomic, so concurrent newThread calls never share a number: the first thread gets 1, the next
   * 2.
   */
  public final AtomicInteger threadCount = new AtomicInteger(1);
  
  @Override
  public final Thread newThread(@NonNull final Runnable runnable) {
    return new Thread(runnable, AdStringUtils.appendLabeled("", new StringBuilder(), this.threadCount.getAndIncrement()));
  }
}
