/*
 * Declares a final class with no fields, methods or declared constructors.
 */
package app.ads;

public final class EmptyMarker2 {
}
