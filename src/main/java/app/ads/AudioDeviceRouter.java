/*
 * Routes audio output to a chosen device by wrapping the AudioDeviceInfo in a holder, recording
 * the holder on the sink and applying it to the sink's AudioTrack when one exists.
 */
package app.ads;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class AudioDeviceRouter {

    public static void setPreferredDevice(AudioOutput output, @Nullable Object obj) {
        AudioDeviceHolder device;
        AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) obj;
        com.google.android.gms.internal.ads.Yf_2 sink = (com.google.android.gms.internal.ads.Yf_2) output;
        Objects.requireNonNull(sink);
        // A null device clears the preference instead of failing; the null holder is stored and
        // also passed to the track.
        if (audioDeviceInfo == null) {
            device = null;
        } else {
            device = new AudioDeviceHolder(audioDeviceInfo);
        }
        sink.NC = device;
        // With no track yet, only the stored preference changes.
        AudioTrack audioTrack = sink.xtKLh;
        if (audioTrack != null) {
            AudioTrackRouting.setPreferredDevice(audioTrack, device);
        }
    }
}
