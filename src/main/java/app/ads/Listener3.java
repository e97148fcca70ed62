/*
 * Marker interface with no methods and no behaviour of its own.
 */
package app.ads;

public interface Listener3 {
}
