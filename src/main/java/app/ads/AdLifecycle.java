/*
 * Contract for a listener registry whose run can be checked, stopped and asked for its result.
 */
package app.ads;

public interface AdLifecycle extends ListenerRegistry {
    LifecycleResult getResult();

    boolean isRunning();

    void stop();
}
