/*
 * Read and control surface of a media player: mute state, duration, position, video size,
 * buffering, playback state, play and pause, byte counts, elapsed time, stats and format.
 */
package app.ads;

public interface AdEventSource2 {
    boolean isMuted();

    int getDuration();

    int getCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();

    int getBufferedPercentage();

    int getPlaybackState();

    public boolean isPlaying();

    public void play();

    public void pause();

    public long getTotalBytes();

    public long getBufferedBytes();

    public long getElapsedTime();

    public PlaybackStats getPlaybackStats();

    public com.google.android.gms.internal.ads.fgbCS_2 getFormat();
}
