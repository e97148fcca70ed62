/*
 * Single-method supplier whose supply returns an untyped Object.
 */
package app.ads;

public interface ResultSupplier2<T> {
  Object supply();
}
