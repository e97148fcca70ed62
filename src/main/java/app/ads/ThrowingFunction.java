/*
 * Single-argument function on Objects whose apply may throw any Exception.
 */
package app.ads;

public interface ThrowingFunction {
    Object apply(Object obj) throws Exception;
}
