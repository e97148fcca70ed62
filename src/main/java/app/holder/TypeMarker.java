/*
 * Generic marker interface with no methods, parameterized only by R.
 */
package app.holder;

public interface TypeMarker<R> {}
