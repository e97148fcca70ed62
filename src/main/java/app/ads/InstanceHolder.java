/*
 * Holds one AdsLogEvent, created when this class is first initialized and shared through INSTANCE.
 */
package app.ads;

public final class InstanceHolder {
    public static final AdsLogEvent INSTANCE = AdsLogEvent.create();
}
