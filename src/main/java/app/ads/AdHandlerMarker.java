/*
 * Marker type that adds nothing to the session resolution contract it extends.
 */
package app.ads;

public interface AdHandlerMarker extends SessionResolver {}
