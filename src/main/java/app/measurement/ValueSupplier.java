/*
 * Single-method interface for objects that supply a value on demand as an Object.
 */
package app.measurement;

public interface ValueSupplier {
    Object get();
}
