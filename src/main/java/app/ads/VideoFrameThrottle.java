/*
 * Rate-limits frame notifications from a SurfaceTexture. The first frame always notifies, and
 * after that a notice is posted only once at least the configured interval has passed since the
 * last one.
 */
package app.ads;

import android.graphics.SurfaceTexture;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;

import java.util.concurrent.TimeUnit;

public final class VideoFrameThrottle {
    public final long minIntervalNanos;
    public boolean firstFrame;
    public long lastTimestamp;

    public VideoFrameThrottle() {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        LongFlag flag = AdSettingsKt.frameIntervalMs;
        // The millisecond setting is converted to nanoseconds to match SurfaceTexture timestamps.
        // A setting of 100 gives 100,000,000.
        this.minIntervalNanos = timeUnit.toNanos((Long) zzba.zzc().e0nA(flag));
        this.firstFrame = true;
    }

    // Notifies for the first frame and then at most once per configured interval.
    public final void notifyFrame(SurfaceTexture surfaceTexture, NonNullMarker listener) {
        if (listener == null) return;
        long timestamp = surfaceTexture.getTimestamp();
        // abs also lets a timestamp that jumps backwards by the interval or more reset the
        // throttle. With a 100 ms interval, a frame 50 ms after the last notified one is skipped.
        if (firstFrame || Math.abs(timestamp - lastTimestamp) >= this.minIntervalNanos) {
            firstFrame = false;
            // Only frames that trigger a notice update lastTimestamp, so skipped frames never push
            // the window forward.
            lastTimestamp = timestamp;
            zzs.zza.post(new DelayedDestroy(listener, 1));
        }
    }
}
