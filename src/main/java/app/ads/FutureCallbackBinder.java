/*
 * Submits a CallableTask built from the stored request to the TaskExecutor and attaches the
 * caller's function, wrapped in a CallbackAdapter, to the resulting future, running the callback
 * on the same executor. Each addCallback call submits a new task.
 */
package app.ads;

public final class FutureCallbackBinder {
    public final TaskExecutor executor;
    public final RequestParams request;

    public FutureCallbackBinder(RequestParams requestParams, TaskExecutor taskExecutor) {
        this.request = requestParams;
        this.executor = taskExecutor;
    }

    public final void addCallback(ThrowingFunction throwingFunction) {
        TaskExecutor taskExecutor = this.executor;
        RequestParams requestParams = this.request;
        com.google.android.gms.internal.ads.zuehF_2.xtKLh(taskExecutor.submitListenableCallable(new CallableTask(requestParams, 0)), new CallbackAdapter(throwingFunction), this.executor);
    }
}
