/*
 * Defines the video player contract as a TextureView: playback control (start, pause, seekTo,
 * stop), data source and volume setters, and queries for size, duration, position and buffering
 * that subclasses implement. Each instance creates its own VideoFrameThrottle and a VolumeState
 * bound to its context and to itself, and stores an optional player id. Hooks such as
 * onSeekComplete and onVolumeChanged have empty bodies, so subclasses override only those they
 * react to.
 */
package app.ads;

import android.content.Context;
import android.view.TextureView;

import androidx.annotation.Nullable;

public abstract class AbstractVideoPlayer extends TextureView implements Finishable
{
    public final VideoFrameThrottle frameThrottle = new VideoFrameThrottle();

    /**
     * May be null; OverlayView.report uses this id in preference to its own whenever a player
     * exists.
     */
    public final Integer playerId;

    public final VolumeState mediaEventHandler;

    public AbstractVideoPlayer(final Context context, @Nullable final Integer playerId)
    {
        super(context);
        this.mediaEventHandler = new VolumeState(context, this);
        this.playerId = playerId;
    }

    public abstract int getVideoHeight();

    public abstract void setDataSource(String str);

    public abstract long getBufferedDuration();

    public abstract long getDuration();

    public abstract int getVideoWidth();

    public abstract int getBufferPercentage();

    public void onBufferingUpdate2(int percent)
    {
    }

    public abstract int getVolume();

    public abstract void pause();

    public void onPlayerBuffering(int errorCode)
    {
    }

    public abstract void setListener(NonNullMarker listener);

    public void onSeekComplete(int position)
    {
    }

    public abstract int getCurrentPosition();

    public abstract void start();

    public void onVolumeChanged(int percent)
    {
    }

    public abstract void setVolumeLevels(float left, float right);

    public abstract String getSourceUrl();

    public abstract long getBufferedPosition();

    public abstract void seekTo(int position);

    public abstract void stop();

    @Override
    public abstract void onFinished();

    public void sendEvent(String event, String[] parameters)
    {
        setDataSource(event);
    }


    public void onPlayerStateChanged(int events)
    {
    }
}
