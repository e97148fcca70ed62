/*
 * Empty final class with no fields or methods, so it cannot be subclassed.
 */
package app.ads;

public final class Placeholder {
}
