/*
 * Marker type that adds no members to ItemCollection and exists only to be implemented or
 * referenced as a distinct type.
 */
package app.ads;

public interface AdListenerInterface extends ItemCollection {
}
