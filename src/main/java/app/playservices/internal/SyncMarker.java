/*
 * Interface with no methods; implementing it only tags a type.
 */
package app.playservices.internal;

public interface SyncMarker {
}
