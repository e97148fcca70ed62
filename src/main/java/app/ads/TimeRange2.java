/*
 * An immutable pair of non-negative millisecond values with value equality; ZERO holds 0 for both.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class TimeRange2 {
    public static final TimeRange2 ZERO;
    public final long endMs;
    public final long startMs;

    static {
        TimeRange2 zero = new TimeRange2(0L, 0L);
        // These three instances are built and dropped, which runs only the constructor checks.
        new TimeRange2(Long.MAX_VALUE, Long.MAX_VALUE);
        new TimeRange2(Long.MAX_VALUE, 0L);
        new TimeRange2(0L, Long.MAX_VALUE);
        ZERO = zero;
    }

    public TimeRange2(long j, long j2) {
        // Negative values fail the checks; the first argument becomes startMs and the second
        // endMs.
        ArgumentChecks.checkArgument(j >= 0);
        ArgumentChecks.checkArgument(j2 >= 0);
        this.startMs = j;
        this.endMs = j2;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && getClass() == obj.getClass() && this.startMs == ((TimeRange2) obj).startMs && this.endMs == ((TimeRange2) obj).endMs;
    }

    @Override
    public final int hashCode() {
        // Each long is cut to its low 32 bits, so a start of 2^32 + 1 hashes the same as a start
        // of 1 when the ends are equal.
        return (((int) this.startMs) * 31) + ((int) this.endMs);
    }
}
