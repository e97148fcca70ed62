/*
 * Contract for something that reports readiness through isReady and can be started.
 */
package app.analytics2;

public interface Startable {
    boolean isReady();

    void start();
}
