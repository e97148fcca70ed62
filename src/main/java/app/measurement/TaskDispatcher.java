/*
 * Runs work on two lazily started worker threads. post, postToFront and submit feed a
 * PriorityBlockingQueue served by the lowPriority thread, and postToSerial feeds a
 * LinkedBlockingQueue served by the highPriority thread. Each add happens under a shared lock,
 * which starts the thread on first use or wakes it through its waitLock. disconnectDelegate and
 * connectDelegate throw unless the caller is on the matching worker. runAndWait blocks its caller
 * until a posted command fills a reference or a timeout passes.
 */
package app.measurement;

import androidx.annotation.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskDispatcher extends LifecycleTask {
    public static final AtomicLong atomicLong = new AtomicLong(Long.MIN_VALUE);
    public final ExceptionLogger exceptionLogger;

    @Nullable
    public QueueWorkerThread highPriority;
    public final LinkedBlockingQueue queue;
    public final ExceptionLogger queueExceptionLogger;
    public final PriorityBlockingQueue taskQueue;
    public final Semaphore permit;
    public final Object lock = new Object();
    @Nullable
    public QueueWorkerThread lowPriority;

    public TaskDispatcher(MeasurementManager appContext) {
        super(appContext);
        this.permit = new Semaphore(2);
        this.taskQueue = new PriorityBlockingQueue();
        this.queue = new LinkedBlockingQueue();
        this.exceptionLogger = new ExceptionLogger(this, StringDecoder.decodeString(""));
        this.queueExceptionLogger = new ExceptionLogger(this, StringDecoder.decodeString(""));
    }

    @Override
    public final void disconnectDelegate() {
        if (Thread.currentThread() != this.lowPriority) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    @Override
    public final void connectDelegate() {
        if (Thread.currentThread() != this.highPriority) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    @Override
    public final boolean canExecute() {
        return false;
    }

    /**
     * checkFinished runs before anything is built or queued, so any exception it throws leaves the
     * queue untouched.
     */
    public final void post(Runnable command) throws IllegalStateException {
        checkFinished();
        ArgumentChecks.Preconditions.checkNotNull(command);
        PriorityTask task = new PriorityTask(this, command, false, StringDecoder.decodeString(""));
        enqueue(task);
    }

    /**
     * Differs from post only in passing true to PriorityTask.
     */
    public final void postToFront(Runnable command) throws IllegalStateException {
        checkFinished();
        PriorityTask task = new PriorityTask(this, command, true, StringDecoder.decodeString(""));
        enqueue(task);
    }

    /**
     * The null check and start of the worker happen under the lock, so two concurrent posters
     * cannot start two threads. When a worker exists, notifyAll on its waitLock wakes it if it is
     * waiting for work.
     */
    public final void enqueue(PriorityTask task) {
        synchronized (this.lock) {
            this.taskQueue.add(task);
            QueueWorkerThread thread = this.lowPriority;
            if (thread == null) {
                this.lowPriority = new QueueWorkerThread(this, StringDecoder.decodeString(""), this.taskQueue);
                this.lowPriority.setUncaughtExceptionHandler(this.exceptionLogger);
                this.lowPriority.start();
            } else {
                // wake the waiting worker
                synchronized (thread.waitLock) {
                    thread.waitLock.notifyAll();
                }
            }
        }
    }

    /**
     * A command that notifies ref must first take ref's monitor, which is released only by wait,
     * so it cannot notify before the wait begins. A timeout of 0 waits without limit, as
     * Object.wait does. A null result, from interruption or an unset reference, is logged as a
     * warning with the error text appended.
     */
    @Nullable
    public final Object runAndWait(AtomicReference ref, long timeout, String error, Runnable command) {
        synchronized (ref) {
            appManager.getTaskDispatcher().post(command);
            try {
                ref.wait(timeout);
            } catch (InterruptedException e) {
                AppLogger logger = appManager.getLogger();
                String trimmed = StringDecoder.decodeString("");
                logger.warnLogger.logMessage(trimmed + error);
                return null;
            }
        }
        Object value = ref.get();
        if (value == null) {
            AppLogger logger2 = appManager.getLogger();
            String trimmed2 = StringDecoder.decodeString("");
            logger2.warnLogger.logMessage(trimmed2.concat(error));
        }
        return value;
    }

    public final boolean isOnPriorityThread() {
        return Thread.currentThread() == this.lowPriority;
    }

    /**
     * On the taskQueue worker itself, the Callable runs inline because that thread is the only one
     * draining taskQueue. A queued task could not run there while the caller waits on it. A
     * warning is logged when other tasks are still queued, since this one overtakes them.
     */
    public final Future submit(Callable operation) throws IllegalStateException {
        checkFinished();
        StringDecoder.decodeString("");
        PriorityTask future = new PriorityTask(this, operation, false);
        if (Thread.currentThread() == this.lowPriority) {
            if (!this.taskQueue.isEmpty()) {
                AppLogger logger = appManager.getLogger();
                String trimmed = StringDecoder.decodeString("");
                logger.warnLogger.logMessage(trimmed);
            }
            future.run();
        } else {
            enqueue(future);
        }
        return future;
    }

    /**
     * Serial tasks go to a FIFO LinkedBlockingQueue served by a separate thread, which is started
     * and woken as in enqueue. They are therefore taken in submission order, apart from the
     * priority ordering of taskQueue.
     */
    public final void postToSerial(Runnable command) throws IllegalStateException {
        checkFinished();
        PriorityTask task = new PriorityTask(this, command, false, StringDecoder.decodeString(""));
        synchronized (this.lock) {
            this.queue.add(task);
            QueueWorkerThread thread = this.highPriority;
            if (thread == null) {
                this.highPriority = new QueueWorkerThread(this, StringDecoder.decodeString(""), this.queue);
                this.highPriority.setUncaughtExceptionHandler(this.queueExceptionLogger);
                this.highPriority.start();
            } else {
                // wake the waiting worker
                synchronized (thread.waitLock) {
                    thread.waitLock.notifyAll();
                }
            }
        }
    }
}
