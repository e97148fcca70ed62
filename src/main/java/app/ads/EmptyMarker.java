/*
 * Declares a class with no members beyond its default constructor.
 */
package app.ads;

public class EmptyMarker {
}
