/*
 * Watches for content changes and, when the media stream's volume fraction differs from the last
 * value seen, stores it and pushes it to SettingsManager and to every pending AdSession2.
 * getVolume computes the fraction from AudioManager, and onChange compares it and dispatches.
 */
package app.ads;

import static app.measurement.StringDecoder.decodeString;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Collection;

public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final SettingsManager volumeState;
    public float volume;

    public VolumeObserver(Handler handler, Context context, SettingsManager volumeState) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(decodeString(""));
        this.volumeState = volumeState;
    }

    /**
     * Reads stream 3, the music stream. Returns 0 when the current or maximum volume is 0, which
     * avoids dividing by zero, and caps the result at 1; e.g. 7 of 15 gives about 0.467.
     */
    public final float getVolume() {
        int streamVolume = this.audioManager.getStreamVolume(3);
        int maxVolume = this.audioManager.getStreamMaxVolume(3);
        float result;
        if (maxVolume > 0 && streamVolume > 0) {
            if ((float) streamVolume / (float) maxVolume > 1.0F) {
                result = 1.0F;
            } else {
                result = (float) streamVolume / (float) maxVolume;
            }
        } else {
            result = 0.0F;
        }

        return result;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float current = this.getVolume();
        // volume starts at 0, so the first change to a nonzero level dispatches, and an unchanged
        // level does nothing.
        if (current != this.volume) {
            this.volume = current;
            this.dispatchVolume();
        }

    }
    
    public final void dispatchVolume() {
        SettingsManager settings = this.volumeState;
        float volume = this.volume;
        settings.volume = volume;
        // Falls back to the default registry when none is set, and stores it for later calls.
        if (settings.listenerRegistry == null) {
            settings.listenerRegistry = ListenerRegistry2.DEFAULT_REGISTRY;
        }

        for (AdSession2 session : (Collection<AdSession2>) settings.listenerRegistry.getPending()) {
            session.webSession.setVolume(volume);
        }
    }
 
}
