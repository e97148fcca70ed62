/*
 * Contract for a component that can be checked for availability and released.
 */
package app.analytics2;

public interface Lifecycle2 {

    void release();

    boolean isAvailable();
}
