/*
 * Identifies a media period by five fields and compares and hashes them all, so equal keys work as
 * hash-map keys. The copy constructor copies each field, and periodUid stays a shared reference.
 */
package app.ads;

import androidx.annotation.Nullable;

/**
 * Immutable key that is compared and hashed by all of its fields.
 */
public class MediaPeriodKey {

    /**
     * Must be non-null, since equals and hashCode call methods on it.
     */
    public final Object periodUid;
    /** Index of the ad group, or -1 if this key does not refer to an ad. */
    public final int adGroupIndex;
    public final int windowIndex;
    public final long windowSequenceNumber;
    public final int nextAdGroupIndex;

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaPeriodKey)) {
            return false;
        }
        MediaPeriodKey mediaPeriodKey = (MediaPeriodKey) obj;
        return periodUid.equals(mediaPeriodKey.periodUid)
                && adGroupIndex == mediaPeriodKey.adGroupIndex
                && windowIndex == mediaPeriodKey.windowIndex
                && windowSequenceNumber == mediaPeriodKey.windowSequenceNumber
                && nextAdGroupIndex == mediaPeriodKey.nextAdGroupIndex;
    }

    /**
     * Copies the periodUid reference, not the object it points to.
     */
    public MediaPeriodKey(MediaPeriodKey mediaPeriodKey) {
        periodUid = mediaPeriodKey.periodUid;
        adGroupIndex = mediaPeriodKey.adGroupIndex;
        windowIndex = mediaPeriodKey.windowIndex;
        windowSequenceNumber = mediaPeriodKey.windowSequenceNumber;
        nextAdGroupIndex = mediaPeriodKey.nextAdGroupIndex;
    }

    public MediaPeriodKey(
            Object periodUid, int adGroupIndex, int windowIndex, long windowSequenceNumber, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.windowIndex = windowIndex;
        this.windowSequenceNumber = windowSequenceNumber;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    /**
     * Returns whether this key refers to an ad group.
     */
    public final boolean isAd() {
        // Only -1 means no ad, so any other value, negative or not, counts as an ad.
        return adGroupIndex != -1;
    }

    @Override
    public final int hashCode() {
        // Example: periodUid hash 0, adGroupIndex -1, the rest 0 gives (527*31-1)=16336, then
        // 506416, 15698896, 486665776. The cast keeps only the low 32 bits of
        // windowSequenceNumber, so 0 and 4294967296 hash alike, but equals still tells them apart.
        return ((((((((periodUid.hashCode() + 527) * 31) + adGroupIndex) * 31) + windowIndex) * 31)
                + ((int) windowSequenceNumber)) * 31)
                + nextAdGroupIndex;
    }
}
