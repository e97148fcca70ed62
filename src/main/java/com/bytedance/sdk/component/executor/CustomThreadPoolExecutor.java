/*
 * Wraps every submitted task in a MonitoredTask so it is timed and ordered by its NamedRunnable,
 * then passes it to the standard ThreadPoolExecutor. For a few named pools, and only while
 * ThreadPools.isEnabled() is true, execute grows the core size when the queue backs up and
 * afterExecute lowers it once the queue is empty, so the two work as a pair. A failed submit falls
 * back to running the task on the calling thread unless that is the main thread. Two named pools
 * ignore shutdown requests.
 */
package com.bytedance.sdk.component.executor;

import android.os.Looper;
import android.text.TextUtils;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.utils.Logger2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class CustomThreadPoolExecutor extends ThreadPoolExecutor {

  /**
   * Set once in the constructor and compared against decoded names to choose per-pool sizing and
   * shutdown rules; MonitoredTask also reads it for logging.
   */
  private String poolName;

  public CustomThreadPoolExecutor(String poolName, int corePoolSize,
      int maximumPoolSize,
      long keepAliveTime, TimeUnit unit,
      BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
      RejectedExecutionHandler handler) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    this.poolName = poolName;
  }


  /**
   * If the parent submit throws, including OutOfMemoryError when a worker thread cannot be
   * created, the task goes to runSafely instead of the error reaching the caller.
   */
  private void executeSafely(Runnable task) {
    try {
      super.execute(task);
    } catch (OutOfMemoryError e) {
      handleOomError(task, e);
    } catch (Throwable e) {
      runSafely(task, e);
    }
  }

  /**
   * Runs on the worker thread after each task; when the queue is empty, matching pools drop back
   * to 2 or 4 core threads, undoing growth applied in execute.
   */
  @Override
  public void afterExecute(Runnable r, Throwable t) {
    super.afterExecute(r, t);
    if (ThreadPools.isEnabled()) {
      if (!TextUtils.isEmpty(poolName)) {
        final BlockingQueue<Runnable> queue = getQueue();
        if (queue != null) {
          if (poolName.equals(StringDecoder.decodeString(""))
              || poolName.equals(StringDecoder.decodeString(""))) {
            adjustCoreSize(queue, 2);
          } else if (poolName.equals(StringDecoder.decodeString(""))) {
            adjustCoreSize(queue, 4);
          }
        }
      }
    }
  }

  @Override
  public void execute(final Runnable command) {
    // Plain commands get an anonymous NamedRunnable wrapper with a fixed decoded name, so every
    // queued element is a comparable MonitoredTask, which the PriorityBlockingQueue pools need.
    if (command instanceof NamedRunnable) {
      executeSafely(new MonitoredTask((NamedRunnable) command, this));
    } else {
      executeSafely(new MonitoredTask(new NamedRunnable(StringDecoder.decodeString("")) {
        @Override
        public void run() {
          command.run();
        }
      }, this));
    }
    // Checked after submitting, so the new task counts toward the backlog. For the first pool,
    // with core 4 and 8 tasks waiting, 8 >= 4*2 sets the core to cpuCount + 2, e.g. 10 on an
    // 8-core device; the other two pools jump to 5 or 8 once that many tasks wait.
    if (ThreadPools.isEnabled()) {
      if (!TextUtils.isEmpty(poolName)) {
        final BlockingQueue<Runnable> queue = getQueue();
        if (queue != null) {
          if (poolName.equals(StringDecoder.decodeString(""))) {
            adjustCoreSizeIfBacklog(queue, ThreadPools.cpuCount + 2, getCorePoolSize() * 2);
          } else if (poolName.equals(StringDecoder.decodeString(""))) {
            adjustCoreSizeIfBacklog(queue, 5, 5);
          } else if (poolName.equals(StringDecoder.decodeString(""))) {
            adjustCoreSizeIfBacklog(queue, 8, 8);
          }
        }
      }
    }
  }

  @Override
  public void shutdown() {
    // For two named pools shutdown does nothing and they keep running; shutdownNow below follows
    // the same rule.
    if (StringDecoder.decodeString("").equals(poolName)
        || StringDecoder.decodeString("").equals(poolName)) {
      return;
    }
    super.shutdown();
  }

  @Override
  public List<Runnable> shutdownNow() {
    if (StringDecoder.decodeString("").equals(poolName)
        || StringDecoder.decodeString("").equals(poolName)) {
      return Collections.emptyList();
    }
    return super.shutdownNow();
  }

  private void handleOomError(Runnable task, OutOfMemoryError e) {
    runSafely(task, e);
  }

  private void runSafely(Runnable task, Throwable e) {
    // On the main thread the task is dropped without running; on any other thread it runs
    // synchronously on the caller, and its failures are only logged.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      return;
    }
    try {
      task.run();
    } catch (Throwable throwable) {
      Logger2.warn("", StringDecoder.decodeString(""), throwable);
    }
  }

  private void adjustCoreSize(BlockingQueue<Runnable> queue, int coreSize) {
    // Acts only when the queue is empty and the size differs, so a pool with waiting work keeps
    // its extra threads. Exceptions from setCorePoolSize, such as for an invalid size, are logged,
    // not thrown.
    if (getCorePoolSize() != coreSize && queue != null && queue.size() <= 0) {
      try {
        setCorePoolSize(coreSize);
        Logger2.debug(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), poolName,
            StringDecoder.decodeString(""), getCorePoolSize(),
            StringDecoder.decodeString(""), getMaximumPoolSize());
      } catch (Exception e) {
        Logger2.warn(StringDecoder.decodeString(""), e.getMessage());
      }
    }
  }

  private void adjustCoreSizeIfBacklog(BlockingQueue<Runnable> queue, int coreSize,
      int threshold) {
    // Same guard as adjustCoreSize, but fires once the queue holds at least threshold tasks; once
    // the size is set, repeat calls do nothing.
    if (getCorePoolSize() != coreSize && queue != null && queue.size() >= threshold) {
      try {
        setCorePoolSize(coreSize);
        Logger2.debug(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), poolName,
            StringDecoder.decodeString(""), getCorePoolSize(),
            StringDecoder.decodeString(""), getMaximumPoolSize());
      } catch (Exception e) {
        Logger2.warn(StringDecoder.decodeString(""), e.getMessage());
      }
    }
  }

  public String getPoolName() {
    return poolName;
  }

  /**
   * Defaults are one core thread, a 30-second keep-alive, no thread limit, priority 5, an
   * unbounded LinkedBlockingQueue and a discarding handler. With an unbounded queue
   * ThreadPoolExecutor starts no threads beyond the core, so the core size sets the real
   * parallelism.
   */
  public static class Builder {

    private String poolName = StringDecoder.decodeString("");
    private int corePoolSize = 1;
    private long keepAliveTime = 30;
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    private BlockingQueue<Runnable> workQueue;
    private ThreadFactory threadFactory;
    private RejectedExecutionHandler rejectedHandler;
    private int maxPoolSize = Integer.MAX_VALUE;
    private int threadPriority = 5;

    public Builder() {
      workQueue = null;
      threadFactory = null;
    }

    public Builder poolName(String poolName) {
      this.poolName = poolName;
      return this;
    }

    public Builder corePoolSize(int corePoolSize) {
      this.corePoolSize = corePoolSize;
      return this;
    }

    public Builder keepAliveTime(long keepAliveTime) {
      this.keepAliveTime = keepAliveTime;
      return this;
    }

    public Builder timeUnit(TimeUnit timeUnit) {
      this.timeUnit = timeUnit;
      return this;
    }

    public Builder workQueue(BlockingQueue<Runnable> workQueue) {
      this.workQueue = workQueue;
      return this;
    }

    public Builder threadPriority(int threadPriority) {
      this.threadPriority = threadPriority;
      return this;
    }

    public Builder rejectedHandler(RejectedExecutionHandler rejectedHandler) {
      this.rejectedHandler = rejectedHandler;
      return this;
    }

    /**
     * Fills each unset collaborator just before construction; the thread factory has no setter, so
     * it is always a NamedThreadFactory built from poolName and threadPriority.
     */
    public CustomThreadPoolExecutor build() {
      if (threadFactory == null) {
        threadFactory = new NamedThreadFactory(threadPriority, poolName);
      }
      if (rejectedHandler == null) {
        rejectedHandler = ThreadPools.discardHandler();
      }
      if (workQueue == null) {
        workQueue = new LinkedBlockingQueue<>();
      }
      return new CustomThreadPoolExecutor(poolName,
          corePoolSize, maxPoolSize, keepAliveTime, timeUnit, workQueue, threadFactory,
          rejectedHandler);
    }
  }
}
