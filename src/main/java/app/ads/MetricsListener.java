/*
 * Callback for reporting a counted event, optionally with a string parameter.
 */
package app.ads;

public interface MetricsListener {
    void reportCount(int event, long count);
    void reportEvent(int event, long count, String param);
}
