/*
 * Strategy the chunked extractor picks per format to seek, read samples and receive the payload
 * range.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbu;

import java.io.IOException;

public interface Seeker {
    void seekTo(long j3);

    boolean readAt(StreamInput streamInput, long j) throws IOException;

    void setTrackEnd(int i, long j) throws zzbu;
}
