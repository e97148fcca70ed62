/*
 * compareTo always throws a NullPointerException through throw null, so instances cannot be
 * ordered.
 */
package app.ads;

public final class UnsupportedComparable implements Comparable {
    @Override
    public final int compareTo(Object obj) {
        throw null;
    }
}
