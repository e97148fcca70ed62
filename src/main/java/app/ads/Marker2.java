/*
 * An empty interface with no methods, so implementing it adds only a type.
 */
package app.ads;

public interface Marker2 {}
