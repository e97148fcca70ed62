/*
 * Declares the operations of a loadable media period: preparation with a callback and start
 * position, track selection, buffer and next-load queries, discontinuity reads, buffer
 * reevaluation and two forms of seek. Five of its methods restate ContinuousLoader members.
 */
package app.ads;

import java.io.IOException;

public interface MediaPeriodLoader extends ContinuousLoader {
    @Override
    long getBufferedPositionUs();

    @Override
    long getNextLoadPositionUs();

    com.google.android.gms.internal.ads.E5DXY getTrackGroups();

    @Override
    boolean isLoading();

    @Override
    boolean continueLoading(long positionUs);

    @Override
    void discardBuffer(long positionUs);

    void maybeThrowPrepareError() throws IOException;

    void prepare(PreparationCallback callback, long positionUs);

    long selectTracks(TrackSelectionItem[] selections, boolean[] mayRetainStreamFlags, SampleSource[] streams, boolean[] streamResetFlags, long positionUs);

    long readDiscontinuity();

    void reevaluateBuffer(long positionUs);

    long seekToUs(long positionUs);

    long seekToUsWithParams(long positionUs, SeekConfig seekParameters);
}
