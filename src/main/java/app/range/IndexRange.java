/*
 * Holds start and end bounds plus an inclusive flag, and the two-argument constructor leaves
 * inclusive false.
 */
package app.range;

public final class IndexRange {
    public final int start;
    public final int end;

    public boolean inclusive;

    public IndexRange(int start, int end, boolean inclusive) {
        this.start = start;
        this.end = end;
        this.inclusive = inclusive;
    }

    public IndexRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
