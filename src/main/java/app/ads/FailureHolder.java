/*
 * Abstract base whose subclasses expose the Throwable behind a failure.
 */
package app.ads;

public abstract class FailureHolder {
    public abstract Throwable getCause();
}
