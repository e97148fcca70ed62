/*
 * Declares a single test on a primitive int, usable as a lambda target.
 */
package app.analytics2;

public interface IntPredicate {
    boolean test(int i);
}
