/*
 * Contract for stopping something and querying whether it is connected or busy.
 */
package app.analytics2;

public interface StateControl {
    void stop();

    boolean isConnected();

    boolean isBusy();
}
