/*
 * Single-method function from an F to a T.
 */
package app.ads;

public interface Transformer<F, T> {
    T apply(F object);
}
