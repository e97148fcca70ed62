package com.ironsource.environment.concurrent;

import app.measurement.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class BatchExecutor<T> {
    public ArrayList<Callable<T>> tasks;
    public final ExecutorService executor;

    /**
     * Create a BatchExecutor with the given ExecutorService
     * @param executor the executor service to use
     */
    public BatchExecutor(ExecutorService executor) {
        tasks = new ArrayList<>();
        this.executor = executor;
    }

    /**
     * Add a task to be executed as part of the batch
     * @param task the task to add to the batch, the task must return a value of type T
     */
    public final void addTask (Callable<T> task) {
        this.tasks.add(task);
    }

    /**
     * Run the batch of tasks and report the results in the provided callback.
     * This will shutdown the executor service
     * @param callback will hold the results of every task ran in the batch
     * @param timeout the maximum time to wait for all tasks to run
     * @param unit the time measurement unit to wait
     */
    public final void runAll (final Callback<T> callback, long timeout, TimeUnit unit) {
        if (executor.isShutdown()) {
            callback.onError(StringDecoder.decodeString(""));
            return;
        }

        if (this.tasks.isEmpty()) {
            callback.onError(StringDecoder.decodeString(""));
            return;
        }

        List<Future<T>> futures;
        long startTime = System.currentTimeMillis();
        ArrayList<GetServiceRequest<T>> results = new ArrayList<>();

        try {
            futures = executor.invokeAll(tasks, timeout, unit);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(StringDecoder.decodeString("") + e.getMessage());
            executor.shutdownNow();
            return;
        }

        for (int i = 0; i < futures.size(); i++) {
            Future<T> f = futures.get(i);
            if (f.isDone() && !f.isCancelled()) {
                try {
                    T response = f.get();
                    results.add(new GetServiceRequest.Success(response));
                } catch (CancellationException e) {
                    results.add(new GetServiceRequest.Cancelled<>(tasks.get(i)));
                } catch (ExecutionException | InterruptedException e) {
                    results.add(new GetServiceRequest.Failure(tasks.get(i), e));
                }
            } else {
                results.add(new GetServiceRequest.Cancelled<>(tasks.get(i)));
            }
        }

        long actualTimoutMs = System.currentTimeMillis() - startTime;
        callback.onComplete(results, actualTimoutMs);
        executor.shutdownNow();
    }

    public interface Callback<T> {

        void onComplete(List<GetServiceRequest<T>> result, long actualTimoutMs);

        void onError(String errorMsg);
    }
}
