/*
 * Uncaught-exception handler that logs the throwable at error level through the dispatcher's host
 * logger, tagged with the thread name given at construction.
 */
package app.measurement;

public final class ExceptionLogger implements Thread.UncaughtExceptionHandler {
    public final String threadName;
    public final TaskDispatcher owner;

    public ExceptionLogger(TaskDispatcher owner, String threadName) {
        this.owner = owner;
        this.threadName = threadName;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
        this.owner.host.logger().error.log(this.threadName, throwable);
    }
}
