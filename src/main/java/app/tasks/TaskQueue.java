/*
 * Keeps a list of delayed tasks sorted by scheduled time, changed only while synchronized on the
 * shared ConsentController runner. execute adds or reschedules a task through enqueue, and
 * notifies the runner via onQueueChanged when the list's head changed. cancelAll and shutdown drop
 * cancelable queued tasks and flag a cancelable running task. After shutdown, execute rejects
 * non-cancelable tasks with RejectedExecutionException and drops cancelable ones without queuing
 * them.
 */
package app.tasks;

import app.measurement.CommonUtils2;
import app.measurement.StringDecoder;

import dots.CommonHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Level;

public final class TaskQueue {
    /**
     * removeCancelledTasks only flags this task through activeCancelled; it never removes it.
     */
    public Task2 activeTask;

    public boolean activeCancelled;

    /**
     * Ordered by nextExecuteAt ascending, so index 0 is the earliest task.
     */
    public final ArrayList futureTasks = new ArrayList();

    public final ConsentController runner;

    public final String name;

    public boolean isShutdown;

    public TaskQueue(final ConsentController runner, final String name) {
        CommonHelpers.checkNotNullParameter(runner, StringDecoder.decodeString(""));
        CommonHelpers.checkNotNullParameter(name, StringDecoder.decodeString(""));
        this.runner = runner;
        this.name = name;
    }

    /**
     * execute calls this while holding the runner lock. It returns true only when the task lands
     * at index 0, meaning it became the earliest.
     */
    public final boolean enqueue(final Task2 task, final long delayNanos, final boolean recursive) {
        CommonHelpers.checkNotNullParameter(task, StringDecoder.decodeString(""));
        StringDecoder.decodeString("");
        final TaskQueue queue = task.queue;
        // A task belongs to at most one queue. One with no queue is adopted here; one owned by
        // another queue is refused with an exception.
        if (queue != this) {
            if ((queue == null ? 1 : 0) == 0) {
                final String str = StringDecoder.decodeString("");
                throw new IllegalStateException(str.toString());
            }
            task.queue = this;
        }
        final long now = runner.backend.nanoTime();
        final long executeNanoTime = now + delayNanos;
        int existingIndex = futureTasks.indexOf(task);
        // An already-queued task keeps the earlier of its two times. Scheduled at 100, a request
        // for 150 returns false unchanged; a request for 80 removes it so it can be reinserted.
        if (existingIndex != -1) {
            if (task.nextExecuteAt <= executeNanoTime) {
                final ConsentController.Companion logger = ConsentController.Companion;
                if (ConsentController.logger.isLoggable(Level.FINE)) {
                    CommonUtils2.logFineFormatted(task, this, StringDecoder.decodeString(""));
                }
                return false;
            } else {
                futureTasks.remove(existingIndex);
            }
        }
        task.nextExecuteAt = executeNanoTime;
        final ConsentController.Companion logger = ConsentController.Companion;
        if (ConsentController.logger.isLoggable(Level.FINE)) {
            // The recursive flag only chooses the log message.
            CommonUtils2.logFineFormatted(task, this, recursive ? CommonHelpers.concatToString(StringDecoder.decodeString(""), CommonUtils2.formatCount(executeNanoTime - now)) : CommonHelpers.concatToString(StringDecoder.decodeString(""), CommonUtils2.formatCount(executeNanoTime - now)));
        }
        // Keep the queue ordered by execution time: insert before the first later task
        existingIndex = -1;
        Iterator index = futureTasks.iterator();
        for (int position = 0; index.hasNext(); ++position) {
            final Task2 other = (Task2) index.next();
            // Comparing offsets from now, rather than the absolute times, keeps the order right if
            // nanoTime wraps. A task with an equal time stays ahead, so ties run in insertion
            // order. With times 100 and 200 and delay 150 from now 0, the new task goes to index
            // 1.
            if (other.nextExecuteAt - now > delayNanos) {
                existingIndex = position;
                break;
            }
        }
        // No later task was found, so the new one is appended at the end.
        if (existingIndex == -1) {
            existingIndex = futureTasks.size();
        }
        futureTasks.add(existingIndex, task);
        return existingIndex == 0;
    }

    public final void execute(final Task2 task, final long delayNanos) {
        CommonHelpers.checkNotNullParameter(task, StringDecoder.decodeString(""));
        final TaskQueue it = this;
        synchronized (runner) {
            if (!isShutdown) {
                // The runner is notified only when the head changed, since only then does the
                // earliest wake-up time move.
                if (enqueue(task, delayNanos, false)) {
                    runner.onQueueChanged((TaskQueue) it);
                }
            } else {
                if (!task.cancelable) {
                    ConsentController.Companion logger = ConsentController.Companion;
                    if (ConsentController.logger.isLoggable(Level.FINE)) {
                        CommonUtils2.logFineFormatted(task, this, StringDecoder.decodeString(""));
                    }
                    throw new RejectedExecutionException();
                } else {
                    final ConsentController.Companion logger = ConsentController.Companion;
                    if (ConsentController.logger.isLoggable(Level.FINE)) {
                        CommonUtils2.logFineFormatted(task, this, StringDecoder.decodeString(""));
                    }
                }
            }
        }
    }

    /**
     * Removes queued cancelable tasks, and notifies the runner only if at least one was removed.
     */
    public final void cancelAll() {
        byte[] bytes = app.common.ByteConstants.BYTES;
        final TaskQueue it = this;
        synchronized (runner) {
            if (removeCancelledTasks()) {
                runner.onQueueChanged((TaskQueue) it);
            }
        }
    }

    public final void shutdown() {
        byte[] bytes = app.common.ByteConstants.BYTES;
        final TaskQueue it = this;
        synchronized (runner) {
            // The flag is set before removal, so any later execute call sees the queue as shut
            // down.
            isShutdown = true;
            if (removeCancelledTasks()) {
                runner.onQueueChanged((TaskQueue) it);
            }
        }
    }

    public final boolean removeCancelledTasks() {
        final Task2 activeTask = this.activeTask;
        if (activeTask != null && activeTask.cancelable) {
            activeCancelled = true;
        }
        boolean foundTasksToCancel = false;
        // Iterating backwards means removing index i does not shift entries not yet visited. The
        // return value counts only removed queued tasks, not the flag on the active task.
        for (int i = futureTasks.size() - 1; i >= 0; --i) {
            if (((Task2) futureTasks.get(i)).cancelable) {
                final Task2 it = (Task2) futureTasks.get(i);
                final ConsentController.Companion logger = ConsentController.Companion;
                if (ConsentController.logger.isLoggable(Level.FINE)) {
                    CommonUtils2.logFineFormatted(it, this, StringDecoder.decodeString(""));
                }
                futureTasks.remove(i);
                foundTasksToCancel = true;
            }
        }
        return foundTasksToCancel;
    }

    @Override
    public final String toString() {
        return name;
    }
}
