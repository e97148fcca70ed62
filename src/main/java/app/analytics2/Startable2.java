/*
 * Something that can be started and asked whether it is running.
 */
package app.analytics2;

public interface Startable2 {
    boolean isRunning();

    void start();
}
