/*
 * An executor backed by a single-thread pool with an unbounded queue, so queued tasks run one at a
 * time in submission order. A task submitted from the thread held in ownerRef runs immediately
 * instead of being queued.
 */
package app.consent;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.measurement.StringTable;

public final class SerialExecutor implements Executor
{

  public final ThreadPoolExecutor worker;
  public final AtomicInteger counter = new AtomicInteger(1);
  /**
   * Starts empty, so every command goes to the pool until a thread is stored here.
   */
  public WeakReference ownerRef = new WeakReference<>(null);

  public SerialExecutor()
  {
    StringTable.decode("");
    worker = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                                    new NamedThreadFactory(this));
    // Lets the single worker thread end after 30 idle seconds; a new thread is created for the
    // next task.
    worker.allowCoreThreadTimeOut(true);
  }

  @Override
  public void execute(Runnable command)
  {

    // runs inline when already on the worker's own thread
    if (!(Thread.currentThread() == ownerRef.get()))
      worker.execute(command);
    else
      command.run();
  }

}
