/*
 * Listener interface for media loading and playback events: source loads, track info, chunk reads,
 * format changes, seeking, buffering, retries, metadata, cues, DRM events and errors.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbw;

import java.io.IOException;

public interface MediaCallback {
    void onSourceLoaded(TimedSegmentInfo segment, ResponseInfo2 response);

    void onTrackInfo(AdEventSource2 source, ItemSet items);

    void onLoadError(IOException iOException);

    void onChunkRead(TimedSegmentInfo segment, int i, long j);

    void onFormatChanged(FormatDescriptor format);

    void onSeekBegin(int i);

    void onEndOfStream();

    void onBufferingStarted(int i);

    void onRetry(int i);

    void onMetadata(MediaFormatHolder holder);

    void onCueReceived(MediaFormatHolder holder);

    void onDrmEvent(DrmEvent event);

    void onError(zzbw error);
}
