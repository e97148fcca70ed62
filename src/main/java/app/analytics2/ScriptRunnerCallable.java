/*
 * Callable whose every call reads the runner's state at that moment and wraps it in a fresh
 * RunnerSnapshot.
 */
package app.analytics2;

import java.util.concurrent.Callable;

public final class ScriptRunnerCallable implements Callable {
    public final ScriptRunner runner;

    public ScriptRunnerCallable(ScriptRunner scriptRunner) {
        this.runner = scriptRunner;
    }

    @Override
    public final Object call() {
        return new RunnerSnapshot(this.runner.state);
    }
}
