/*
 * Holds one Executor in a final field set at construction.
 */
package app.consent;

import java.util.concurrent.Executor;

public final class ExecutorWrapper {
    public final Executor executor;

    public ExecutorWrapper(Executor executor) {
        this.executor = executor;
    }
}
