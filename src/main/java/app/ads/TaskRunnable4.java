/*
 * Runnable base whose run() calls doWork() and routes any Exception to an optional
 * TaskCompletionSource.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable4 implements Runnable {
    
    @Nullable
    public final TaskCompletionSource source;

    public abstract void doWork();

    @Override // java.lang.Runnable
    public final void run() {
        try {
            doWork();
        } catch (Exception e) {
            // Throwables that are not Exceptions propagate; with no source, an Exception is
            // dropped after this call.
            reportError(e);
        }
    }

    public final void reportError(Exception exc) {
        TaskCompletionSource taskCompletionSource = this.source;
        if (taskCompletionSource != null) {
            // trySetException leaves an already-completed task unchanged instead of throwing.
            taskCompletionSource.trySetException(exc);
        }
    }

    public TaskRunnable4(@Nullable TaskCompletionSource taskCompletionSource) {
        
        this.source = taskCompletionSource;
    }

    public TaskRunnable4() {
        
        this.source = null;
    }
}
