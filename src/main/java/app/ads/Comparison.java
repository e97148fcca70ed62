/*
 * Declares a chainable comparison: compare, compareBooleans and compareInts each return a
 * Comparison, and getResult reads the final int. Three shared constants are built once, in the
 * static initializer.
 */
package app.ads;

import java.util.Comparator;

public abstract class Comparison {
    public static final SignResult GREATER;
    public static final SignResult LESS;
    public static final CompareResult RESULT;

    static {
        RESULT = new CompareResult();
        // LESS and GREATER are built with the signs -1 and 1.
        LESS = new SignResult(-1);
        GREATER = new SignResult(1);
    }

    public abstract Comparison compare(Object left, Object right, Comparator comparator);

    public abstract Comparison compareBooleans(boolean left, boolean right);

    public abstract Comparison compareInts(int left, int right);

    public abstract int getResult();

    public abstract Comparison reverse();
}
