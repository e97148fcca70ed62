/*
 * Declares no members, so implementing it adds no methods to a type.
 */
package app.ads;

public interface MarkerInterface {
}
