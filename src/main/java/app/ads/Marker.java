/*
 * Declares an empty interface with no members, so it serves only as a type tag.
 */
package app.ads;

public abstract interface Marker {}
