/*
 * Abstract contract that exposes an IBinder, a position, a count, a title, a URL and a volume,
 * along with advance, reset and stop actions.
 */
package app.ads;

import android.os.IBinder;

import androidx.annotation.Nullable;

public abstract class PlaybackController2 {
    @Nullable
    public abstract void advance();

    public abstract IBinder getBinder();

    public abstract int getCount();

    public abstract int getPosition();

    @Nullable
    public abstract String getTitle();

    @Nullable
    public abstract String getUrl();

    public abstract float getVolume();

    public abstract void reset();

    public abstract void stop();
}
