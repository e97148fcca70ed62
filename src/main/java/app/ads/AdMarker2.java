/*
 * Empty interface declaring no members, so implementing it adds nothing.
 */
package app.ads;

public interface AdMarker2 {
}
