/*
 * Holds one process-wide Boolean in a static field, which is null until assigned.
 */
package app.consent;

public final class CachedFlag {
    public static Boolean cachedValue;

    public CachedFlag() {}
}
