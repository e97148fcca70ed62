/*
 * Persists CacheRecord values to a file and loads them back as Play services Tasks run on the
 * given executor. persist chains a FileWriteTask and then a CacheUpdater, while fetch caches one
 * FileLoadTask task so repeated reads share it. awaitTask lets a caller block on any such task
 * with a five-second limit.
 */
package app.storage;

import app.measurement.StringDecoder;

import profile.support.SyncExecutor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TaskFileStore {

    public static final HashMap cache = new HashMap();
    public final Executor executor;
    public final StorageConfig storage;
    public static final SyncExecutor listenerExecutor = SyncExecutor.SECONDARY;
    @Nullable
    public Task<CacheRecord> cachedTask;

    /**
     * Counts its one-shot latch down on whichever of success, failure or cancellation arrives
     * first; later signals have no effect.
     */
    public static final class TaskWaiter<TResult> implements OnSuccessListener<TResult>, OnFailureListener, OnCanceledListener {
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void onCanceled() {
            this.latch.countDown();
        }

        @Override
        public final void onFailure(@NonNull Exception exc) {
            this.latch.countDown();
        }

        @Override
        public final void onSuccess(TResult obj) {
            this.latch.countDown();
        }
    }

    public TaskFileStore(Executor executor, StorageConfig storageConfig) {
        this.executor = executor;
        this.storage = storageConfig;
        this.cachedTask = null;
    }

    public static Object awaitTask(Task task) throws ExecutionException, InterruptedException, TimeoutException {
        long timeout = 5;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        TaskWaiter taskWaiter = new TaskWaiter();
        SyncExecutor syncExecutor = listenerExecutor;
        task.addOnSuccessListener(syncExecutor, taskWaiter);
        task.addOnFailureListener(syncExecutor, taskWaiter);
        task.addOnCanceledListener(syncExecutor, taskWaiter);
        // True only if the task finished within five seconds; then a success returns the result,
        // and a failure or cancellation raises ExecutionException with the task's exception.
        if (taskWaiter.latch.await(timeout, timeUnit)) {
            if (task.isSuccessful()) {
                return task.getResult();
            }
            throw new ExecutionException(task.getException());
        }
        // Time ran out before any listener fired; the task itself keeps running.
        throw new TimeoutException(StringDecoder.decodeString(""));
    }

    public final Task<CacheRecord> persist(CacheRecord cacheRecord) {
        // CacheUpdater runs only if the file write succeeds; a write failure fails the returned
        // task instead.
        return Tasks.call(this.executor, new FileWriteTask(this, cacheRecord)).onSuccessTask(this.executor, new CacheUpdater(this, cacheRecord));
    }

    public final synchronized Task<CacheRecord> fetch() {
        Task<CacheRecord> task = this.cachedTask;
        // A pending or successful load is reused, so callers share one file read; a load that
        // ended in failure or cancellation is replaced by a fresh one on the next call.
        if (task == null || (task.isComplete() && !this.cachedTask.isSuccessful())) {
            Objects.requireNonNull(this.storage);
            this.cachedTask = Tasks.call(this.executor, new FileLoadTask(this.storage));
        }
        return this.cachedTask;
    }
}
