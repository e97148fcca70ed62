/*
 * Declares a test on an int that answers whether the number is accepted.
 */
package app.ads;

public interface IntFilter {
    boolean accepts(int number);
}
