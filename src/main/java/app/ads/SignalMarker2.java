/*
 * An empty interface: implementing it adds no methods to a class.
 */
package app.ads;

public interface SignalMarker2 {
}
