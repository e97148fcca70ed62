/*
 * Worker thread that drains a BlockingQueue of QueueTask items for a TaskDispatcher. It first
 * takes a permit from the dispatcher's semaphore, then runs tasks until the queue stays empty.
 * When the queue is empty it waits on waitLock for up to 30 seconds, then exits if the queue is
 * still empty under the dispatcher lock. quit returns the permit, wakes waiters on dispatcher.lock
 * and clears whichever thread slot this thread holds.
 */
package app.measurement;

import ArgumentChecks.Preconditions;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;

public final class QueueWorkerThread extends Thread {
    public final TaskDispatcher dispatcher;
    /**
     * quit runs on normal exit and again in finally; this flag makes the permit release and slot
     * clearing happen once.
     */
    public boolean released = false;
    public final Object waitLock;
    public final BlockingQueue queue;

    public QueueWorkerThread(TaskDispatcher dispatcher, String name, BlockingQueue queue) {
        this.dispatcher = dispatcher;
        Preconditions.checkNotNull(queue);
        this.waitLock = new Object();
        this.queue = queue;
        setName(name);
    }

    @Override
    public final void run() {
        boolean acquired = false;
        // Interrupts during acquire are logged and retried, so the loop never runs without a
        // permit.
        while (!acquired) {
            try {
                this.dispatcher.semaphore.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                logInterrupted(e);
            }
        }
        try {
            // The priority at start is kept so that high-priority tasks run at it again after a
            // background task.
            int threadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
            while (true) {
                QueueTask queueTask = (QueueTask) this.queue.poll();
                if (queueTask != null) {
                    // Tasks not marked high priority run at background priority.
                    android.os.Process.setThreadPriority(true != queueTask.highPriority ? 10 : threadPriority);
                    queueTask.run();
                } else {
                    synchronized (this.waitLock) {
                        // Rechecks under waitLock so the thread doesn't sleep when a task arrived
                        // after poll. The wait may also end early if waitLock is notified.
                        if (this.queue.peek() == null) {
                            Objects.requireNonNull(this.dispatcher);
                            try {
                                this.waitLock.wait(30000);
                            } catch (InterruptedException e2) {
                                logInterrupted(e2);
                            }
                        }
                    }
                    // Final emptiness check under the dispatcher lock; if a task appeared
                    // meanwhile, the loop continues instead of quitting.
                    synchronized (this.dispatcher.lock) {
                        if (this.queue.peek() == null) {
                            quit();
                            return;
                        }
                    }
                }
            }
        } finally {
            // Makes sure the permit is released even when a task throws.
            quit();
        }
    }

    public final void logInterrupted(InterruptedException e) {
        this.dispatcher.appContext.getLogger().warningLogger.log(String.valueOf(getName()).concat(HexCodec.decodeString("")), e);
    }

    public final void quit() {
        synchronized (this.dispatcher.lock) {
            if (!this.released) {
                this.dispatcher.semaphore.release();
                this.dispatcher.lock.notifyAll();
                TaskDispatcher owner = this.dispatcher;
                if (this == owner.primaryThread) {
                    owner.primaryThread = null;
                } else if (this == owner.secondaryThread) {
                    owner.secondaryThread = null;
                } else {
                    // A thread found in neither slot is logged as an error but still releases its
                    // permit.
                    owner.appContext.getLogger().errorLogger.log(HexCodec.decodeString(""));
                }
                this.released = true;
            }
        }
    }
}
