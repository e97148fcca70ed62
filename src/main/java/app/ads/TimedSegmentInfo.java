/*
 * Value class with ten final fields: a start time, timeline, index and optional key, then an end
 * time and the next timeline, index and optional key, plus an offset and a duration. equals and
 * hashCode both cover all ten fields. Two instances therefore count as the same map key or set
 * entry exactly when every field matches.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class TimedSegmentInfo {
    public final long startTimeUs;
    public final MediaTimeline mediaId;
    public final int index;
    @Nullable
    public final MediaPeriodKey drmInit;
    public final long endTimeUs;
    public final MediaTimeline nextMediaId;
    public final int nextIndex;
    @Nullable
    public final MediaPeriodKey nextDrmInit;
    public final long offsetUs;
    public final long durationUs;

    public TimedSegmentInfo(long startTimeUs, MediaTimeline mediaId, int index, @Nullable MediaPeriodKey drmInit, long endTimeUs, MediaTimeline nextMediaId, int nextIndex, @Nullable MediaPeriodKey nextDrmInit, long offsetUs, long durationUs) {
        this.startTimeUs = startTimeUs;
        this.mediaId = mediaId;
        this.index = index;
        this.drmInit = drmInit;
        this.endTimeUs = endTimeUs;
        this.nextMediaId = nextMediaId;
        this.nextIndex = nextIndex;
        this.nextDrmInit = nextDrmInit;
        this.offsetUs = offsetUs;
        this.durationUs = durationUs;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TimedSegmentInfo.class != obj.getClass()) {
            return false;
        }
        TimedSegmentInfo information = (TimedSegmentInfo) obj;
        // The primitive comparisons come first and short-circuit. The four object fields go
        // through ListFilterUtil.safeEquals, and drmInit and nextDrmInit may be null there.
        return this.startTimeUs == information.startTimeUs && this.index == information.index && this.endTimeUs == information.endTimeUs && this.nextIndex == information.nextIndex && this.offsetUs == information.offsetUs && this.durationUs == information.durationUs && ListFilterUtil.safeEquals(this.mediaId, information.mediaId) && ListFilterUtil.safeEquals(this.drmInit, information.drmInit) && ListFilterUtil.safeEquals(this.nextMediaId, information.nextMediaId) && ListFilterUtil.safeEquals(this.nextDrmInit, information.nextDrmInit);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode over the same ten fields keeps the hash consistent with equals, and a
        // null key contributes 0. A field added to the class must go into both methods.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.startTimeUs), this.mediaId, Integer.valueOf(this.index), this.drmInit, Long.valueOf(this.endTimeUs), this.nextMediaId, Integer.valueOf(this.nextIndex), this.nextDrmInit, Long.valueOf(this.offsetUs), Long.valueOf(this.durationUs)});
    }
}
