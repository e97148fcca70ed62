/*
 * Creates plain threads named from a label and a counter. The counter starts at 1, and
 * getAndIncrement gives each thread its own number even when called from several threads.
 */
package app.ads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {
  public final AtomicInteger threadCount = new AtomicInteger(1);

  @Override
  public final Thread newThread(Runnable task) {
    int threadNumber = threadCount.getAndIncrement();
    String threadName = AdStringUtils.appendLabeled("",new StringBuilder(),threadNumber);
    return new Thread(task, threadName);
  }
}
