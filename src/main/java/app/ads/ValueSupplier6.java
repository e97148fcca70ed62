/*
 * A source of a SessionBuilder with a single method.
 */
package app.ads;

public interface ValueSupplier6 {
    SessionBuilder getValue();
}
