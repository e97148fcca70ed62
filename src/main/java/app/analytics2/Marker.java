/*
 * Adds no members to ProtoList2; it only tags implementing types.
 */
package app.analytics2;

public interface Marker extends ProtoList2 {}
