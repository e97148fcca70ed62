/*
 * Wraps a NamedRunnable to measure how long it waited in the queue and how long it ran. In debug
 * builds it logs both and flags slow runs against a per-pool limit. Ordering, equality and hashing
 * delegate to the wrapped task, which lets priority queues order these wrappers.
 */
package com.bytedance.sdk.component.executor;

import android.os.SystemClock;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.utils.Logger2;

class MonitoredTask implements Comparable, Runnable {

  private NamedRunnable task;
  private long startTime = 0L;
  private Thread thread = null;
  private CustomThreadPoolExecutor executor;

  public MonitoredTask(NamedRunnable r,
      CustomThreadPoolExecutor executor) {
    this.task = r;
    this.executor = executor;
    // Taken when CustomThreadPoolExecutor.execute builds the wrapper, so it marks submission time,
    // not start time.
    this.startTime = SystemClock.uptimeMillis();
  }

  private void logSlowTask(String poolName, String runnableName, long cost) {
    Logger2.error(StringDecoder.decodeString(""), 
        StringDecoder.decodeString("") + poolName + StringDecoder.decodeString("") + runnableName
            + StringDecoder.decodeString("") + cost);
  }

  @Override
  public int compareTo(Object o) {
    if (o instanceof MonitoredTask) {
      // Priority queues order elements through this; comparing with any other type returns 0.
      return this.task.compareTo(((MonitoredTask) o).getTask());
    }
    return 0;
  }

  @Override
  public void run() {
    long startTs = SystemClock.uptimeMillis();
    // Queue wait in milliseconds: built at 1000 and started at 1250 gives 250.
    long wait = startTs - this.startTime;
    this.thread = Thread.currentThread();
    // 执行任务
    if (this.task != null) {
      // If the task throws, the lines below do not run, so neither the tracker nor the timing log
      // records that run.
      this.task.run();
    }
    long cost = SystemClock.uptimeMillis() - startTs;
    if (this.executor != null) {
      AdLoadTracker.onTaskFinished();
    }

    if (Logger2.isDebug()) {
      Logger2.debug(StringDecoder.decodeString(""),
          StringDecoder.decodeString(""),
          executor != null ? executor.getPoolName() : StringDecoder.decodeString(""),
          StringDecoder.decodeString(""), wait, StringDecoder.decodeString(""), cost,
          StringDecoder.decodeString(""), task != null ? task.getName() : StringDecoder.decodeString(""));

      String poolName = executor.getPoolName();
      // Slow-run limits depend on the pool: 2000 ms for two pools, then 5000, 3000 or 1000 ms. A
      // 2500 ms run is logged only where the limit is 2000 or 1000.
      if (poolName.equals(StringDecoder.decodeString(""))
          || poolName.equals(StringDecoder.decodeString(""))) {
        if (cost > 2000L) {
          logSlowTask(executor != null ? executor.getPoolName() : StringDecoder.decodeString(""),
              task != null ? task.getName() : StringDecoder.decodeString(""), cost);
        }
      } else if (poolName.equals(StringDecoder.decodeString(""))) {
        if (cost > 5000L) {
          logSlowTask(executor != null ? executor.getPoolName() : StringDecoder.decodeString(""),
              task != null ? task.getName() : StringDecoder.decodeString(""), cost);
        }
      } else if (poolName.equals(StringDecoder.decodeString(""))) {
        if (cost > 3000L) {
          logSlowTask(executor != null ? executor.getPoolName() : StringDecoder.decodeString(""),
              task != null ? task.getName() : StringDecoder.decodeString(""), cost);
        }
      } else if (poolName.equals(StringDecoder.decodeString(""))) {
        if (cost > 1000L) {
          logSlowTask(executor != null ? executor.getPoolName() : StringDecoder.decodeString(""),
              task != null ? task.getName() : StringDecoder.decodeString(""), cost);
        }
      }
    }
  }

  public NamedRunnable getTask() {
    return task;
  }

  @Override
  public boolean equals(Object obj) {
    // Equal only when both wrap tasks that the NamedRunnable considers equal; a wrapper with no
    // task equals nothing.
    if (obj instanceof MonitoredTask) {
      if (this.task == null) {
        return false;
      }
      return this.task.equals(((MonitoredTask) obj).getTask());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return this.task.hashCode();
  }
}
