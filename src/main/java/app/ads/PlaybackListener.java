/*
 * Callbacks through which video playback reports errors, size changes, buffering progress, play
 * state with position, and completion.
 */
package app.ads;

public interface PlaybackListener {
    void onError(Exception exception);

    void onVideoSizeChanged(int width, int height);

    void onBufferingUpdate(int percent);

    void onDecoderError(String message, Exception exception);

    void onPlayStateChanged(boolean playing, long positionAt);

    void onComplete();
}
