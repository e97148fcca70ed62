/*
 * Declares one method that returns a time in milliseconds.
 */
package app.analytics2;

public interface TimeSource {
    long getTimeMillis();
}
