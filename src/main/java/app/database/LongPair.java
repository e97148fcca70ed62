/*
 * Immutable pair of longs used as the row type for entries. Equality and hashing both use both
 * fields, so equal pairs always hash alike.
 */
package app.database;

import app.measurement.StringDecoder;

public final class LongPair {
    public final long first;

    public final long second;

    /**
     * This form fixes first at 0, so new LongPair(5) equals new LongPair(0, 5).
     */
    public LongPair(final long second) {
        this.first = 0L;
        this.second = second;
    }

    public LongPair(final long first, final long second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        sb.append(this.first).append(StringDecoder.decodeString(""));
        sb.append(this.second);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        final long firstValue = this.first;
        final long secondValue = this.second;
        // Each long is folded to an int by XORing its high and low halves, then combined as
        // 31*h(first)+h(second). For (1, 2) this gives 31*1+2 = 33.
        return ((int) (firstValue ^ (firstValue >>> 32))) * 31 + (int) (secondValue ^ (secondValue >>> 32));
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LongPair)) {
            return false;
        } else {
            final LongPair that = (LongPair) other;
            if (this.first != that.first) {
                return false;
            }
            return this.second == that.second;
        }
    }
}
