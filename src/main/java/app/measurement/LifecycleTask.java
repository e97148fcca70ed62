/*
 * Base for helpers with a one-time setup step. The constructor counts the task on the AppContext.
 * Either executeOnce runs onExecute and then marks the task finished, or executeIfNeeded marks it
 * finished without running anything when canExecute() is false. Both throw if the task is already
 * finished, and each path increments the context's pending count once.
 */
package app.measurement;

public abstract class LifecycleTask extends ServiceDelegate {
    public boolean finished;

    public LifecycleTask(AppContext app) {
        super(app);
        app.taskCount++;
    }

    public final void executeOnce() {
        if (finished) {
            throw new IllegalStateException(Strings.decodeString(""));
        }
        // onExecute runs before finished is set, so if it throws the task stays unfinished and
        // getters that check it keep failing.
        onExecute();
        app.incrementPending();
        finished = true;
    }

    public final void executeIfNeeded() {
        if (finished) {
            throw new IllegalStateException(Strings.decodeString(""));
        } else if (!canExecute()) {
            app.incrementPending();
            finished = true;
        }
    }

    public void onExecute() {
    }

    public abstract boolean canExecute();

    public final boolean isFinished() {
        return finished;
    }

    public final void checkFinished() {
        if (!isFinished()) {
            throw new IllegalStateException(Strings.decodeString(""));
        }
    }
}
