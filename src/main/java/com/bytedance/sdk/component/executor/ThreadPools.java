/*
 * Holds process-wide executors that are created lazily. Each is built once under a lock on
 * ThreadPools.class, with double-checked volatile fields. The execute helpers create a pool on
 * first use and submit a NamedRunnable to it. Most pools pair CustomThreadPoolExecutor with an
 * unbounded queue and core-thread time-out, so the core size is their thread count and an idle
 * pool shrinks to zero threads.
 */
package com.bytedance.sdk.component.executor;

import android.os.Process;

import app.measurement.StringDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

  /**
   * Read once at class load; CustomThreadPoolExecutor uses it to compute a grown core size.
   */
  public static final int cpuCount = Runtime.getRuntime().availableProcessors();
  private static volatile ThreadPoolExecutor serialExecutor;
  private static volatile ThreadPoolExecutor backgroundExecutor;
  private static volatile ThreadPoolExecutor cachedExecutor;
  private static volatile ThreadPoolExecutor priorityExecutor;
  private static volatile ThreadPoolExecutor ioExecutor;
  private static volatile ThreadPoolExecutor logExecutor;
  private static volatile ScheduledExecutorService scheduledExecutor;
  public static int keepAliveSeconds = 120;
  public static ThreadPoolReporter reporter;
  public static boolean enabled = true;

  /**
   * 获取 缓存 线程池
   */
  public static ExecutorService getCachedExecutor() {
    // Core 0 with a SynchronousQueue and no thread limit: each task goes to an idle thread or a
    // new one, and threads exit after 5 idle seconds.
    if (cachedExecutor == null) {
      synchronized (ThreadPools.class) {
        if (cachedExecutor == null) {
          cachedExecutor = new CustomThreadPoolExecutor.Builder()
              .poolName(StringDecoder.decodeString("")).corePoolSize(0)
              .threadPriority(Process.THREAD_PRIORITY_BACKGROUND)
              .keepAliveTime(5L).timeUnit(TimeUnit.SECONDS).workQueue(new SynchronousQueue<>())
              .rejectedHandler(discardHandler()).build();
        }
      }
    }
    return cachedExecutor;
  }

  /**
   * 获取 后台 线程池
   */
  public static ExecutorService getBackgroundExecutor() {
    return getBackgroundExecutor(Process.THREAD_PRIORITY_BACKGROUND);
  }

  /**
   * 获取 带有优先级 线程池
   */
  public static ExecutorService getPriorityExecutor() {
    // The PriorityBlockingQueue orders MonitoredTask wrappers as NamedRunnable.compareTo defines;
    // only the 4 core threads take tasks unless CustomThreadPoolExecutor raises the core size.
    if (priorityExecutor == null) {
      synchronized (ThreadPools.class) {
        if (priorityExecutor == null) {
          priorityExecutor = new CustomThreadPoolExecutor.Builder()
              .poolName(StringDecoder.decodeString("")).threadPriority(Process.THREAD_PRIORITY_BACKGROUND)
              .corePoolSize(4).keepAliveTime(20L).timeUnit(TimeUnit.SECONDS)
              .workQueue(new PriorityBlockingQueue<Runnable>())
              .rejectedHandler(discardHandler()).build();
          // Lets core threads end after 20 idle seconds too; the keep-alive must stay above zero
          // or this call throws.
          priorityExecutor.allowCoreThreadTimeOut(true);
        }
      }
    }
    return priorityExecutor;
  }

  public static ExecutorService getIoExecutor() {
    if (ioExecutor == null) {
      synchronized (ThreadPools.class) {
        if (ioExecutor == null) {
          // Same design as the priority pool, with 2 core threads and a 30-second keep-alive.
          ioExecutor = new CustomThreadPoolExecutor.Builder().poolName(StringDecoder.decodeString("")).threadPriority(Process.THREAD_PRIORITY_BACKGROUND)
              .corePoolSize(2).keepAliveTime(30L).timeUnit(TimeUnit.SECONDS)
              .workQueue(new PriorityBlockingQueue<Runnable>()).rejectedHandler(discardHandler()).build();
          ioExecutor.allowCoreThreadTimeOut(true);
        }
      }
    }
    return ioExecutor;
  }

  public static ScheduledExecutorService getScheduledExecutor() {
    if (scheduledExecutor == null) {
      synchronized (ThreadPools.class) {
        if (scheduledExecutor == null) {
          // One thread runs all scheduled work, so a long task delays every later one.
          scheduledExecutor = Executors.newSingleThreadScheduledExecutor(
              new NamedThreadFactory(5, StringDecoder.decodeString("")));
        }
      }
    }
    return scheduledExecutor;
  }

  public static ExecutorService getSerialExecutor() {
    if (serialExecutor == null) {
      synchronized (ThreadPools.class) {
        if (serialExecutor == null) {
          // Runs up to 3 core threads from a priority queue, so its tasks can overlap.
          serialExecutor = new CustomThreadPoolExecutor.Builder()
              .poolName(StringDecoder.decodeString("")).corePoolSize(3)
              .threadPriority(Process.THREAD_PRIORITY_BACKGROUND)
              .keepAliveTime(20L)
              .timeUnit(TimeUnit.SECONDS).workQueue(new PriorityBlockingQueue<Runnable>())
              .rejectedHandler(discardHandler()).build();
          serialExecutor.allowCoreThreadTimeOut(true);
        }
      }
    }
    return serialExecutor;
  }

  /**
   * 执行后台任务
   */
  public static void executeBackground(NamedRunnable runnable) {
    if (backgroundExecutor == null) {
      getBackgroundExecutor();
    }
    if (backgroundExecutor != null) {
      backgroundExecutor.execute(runnable);
    }
  }

  public static void executeBackground(NamedRunnable runnable, int priority) {
    if (runnable != null) {
      // Stores the queue priority on the task, then submits it to the priority pool.
      runnable.setPriority(priority);
    }
    executePriority(runnable);
  }

  /**
   * 执行日志任务
   */
  public static void executeLog(NamedRunnable runnable) {
    if (logExecutor == null) {
      // Thread priority 5 applies only if this call creates the pool.
      getLogExecutor(5);
    }
    if (runnable != null && logExecutor != null) {
      logExecutor.execute(runnable);
    }
  }

  /**
   * The priority argument counts only on the call that creates the pool; later calls return the
   * existing pool unchanged.
   */
  public static ExecutorService getLogExecutor(int priority) {
    if (logExecutor == null) {
      synchronized (ThreadPools.class) {
        if (logExecutor == null) {
          logExecutor = new CustomThreadPoolExecutor.Builder()
              .poolName(StringDecoder.decodeString("")).corePoolSize(2)
              .threadPriority(priority)
              .keepAliveTime(20L).timeUnit(TimeUnit.SECONDS).workQueue(new LinkedBlockingQueue<Runnable>())
              .rejectedHandler(discardHandler()).build();
          logExecutor.allowCoreThreadTimeOut(true);
        }
      }
    }
    return logExecutor;
  }

  /**
   * 执行缓存任务
   */
  public static void executeCached(NamedRunnable runnable) {
    if (cachedExecutor == null) {
      getCachedExecutor();
    }
    if (runnable != null && cachedExecutor != null) {
      cachedExecutor.execute(runnable);
    }
  }

  /**
   * 执行优先级任务
   */
  public static void executePriority(NamedRunnable runnable) {
    if (priorityExecutor == null) {
      getPriorityExecutor();
    }
    if (runnable != null && priorityExecutor != null) {
      priorityExecutor.execute(runnable);
    }
  }

  /**
   * 执行IO任务
   */
  public static void executeIo(NamedRunnable runnable) {
    if (ioExecutor == null) {
      getIoExecutor();
    }
    if (runnable != null && ioExecutor != null) {
      ioExecutor.execute(runnable);
    }
  }

  /**
   * 获取后台线程池
   */
  public static ExecutorService getBackgroundExecutor(int priority) {
    // As with the log pool, priority matters only when this call creates the pool.
    if (backgroundExecutor == null) {
      synchronized (ThreadPools.class) {
        if (backgroundExecutor == null) {
          backgroundExecutor = new CustomThreadPoolExecutor.Builder()
              .poolName(StringDecoder.decodeString("")).corePoolSize(2)
              .threadPriority(priority)
              .keepAliveTime(20L).timeUnit(TimeUnit.SECONDS).workQueue(new LinkedBlockingQueue<Runnable>())
              .rejectedHandler(discardHandler()).build();
          backgroundExecutor.allowCoreThreadTimeOut(true);
        }
      }
    }
    return backgroundExecutor;
  }

  /**
   * Sets the task priority, then submits the task to the io pool.
   */
  public static void executePriority(NamedRunnable runnable, int priority) {
    if (runnable != null) {
      runnable.setPriority(priority);
    }
    executeIo(runnable);

  }

  public static void setKeepAliveSeconds(int sec) {
    keepAliveSeconds = sec;
  }

  public static void executeCached(NamedRunnable runnable, int priority) {
    // Routes to the background pool.
    executeBackground(runnable);
  }

  /**
   * 执行后台任务
   */
  public static void executeBackground(NamedRunnable runnable, int priority, int threadPriority) {
    // Only the call that creates the pool applies threadPriority; priority is set on the task only
    // when both the task and the pool exist.
    if (backgroundExecutor == null) {
      getBackgroundExecutor(threadPriority);
    }
    if (runnable != null && backgroundExecutor != null) {
      runnable.setPriority(priority);
      backgroundExecutor.execute(runnable);
    }

  }

  public static void setEnabled(boolean enable) {
    // CustomThreadPoolExecutor reads this on every submit and completion; false stops core-size
    // changes and leaves sizes as they are.
    enabled = enable;
  }

  public static void setReporter(ThreadPoolReporter report) {
    reporter = report;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  /**
   * 抛弃策略
   */
  public static RejectedExecutionHandler discardHandler() {
    // Each call returns a new handler that drops rejected tasks silently. Because it never throws,
    // a submit to a shut-down pool does not reach the fallback in
    // CustomThreadPoolExecutor.executeSafely.
    return new RejectedExecutionHandler() {
      @Override
      public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
      }
    };
  }

  public static ThreadPoolReporter getReporter() {
    return reporter;
  }
}
