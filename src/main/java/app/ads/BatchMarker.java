/*
 * Empty marker interface that adds no methods or behavior.
 */
package app.ads;

public interface BatchMarker {
}
