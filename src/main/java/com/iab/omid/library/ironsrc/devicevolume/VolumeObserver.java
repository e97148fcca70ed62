/*
 * Tracks the volume of one audio stream and reports it to a listener as a float. register stores
 * the current volume, reports it at once and starts watching system settings. Each later settings
 * change re-reads the volume and reports only when it differs from the stored value, which
 * register and onChange share. unregister stops those callbacks.
 */
package com.iab.omid.library.ironsrc.devicevolume;

import app.measurement.StringDecoder;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {
    private final c_2 listener;
    private final AudioManager audioManager;
    /**
     * Last value sent to the listener; onChange compares against it, so repeated settings changes
     * at the same level send nothing.
     */
    private float currentVolume;
    private final Context context;
    private final a_2 normalizer;

    public VolumeObserver(Handler handler, Context context, a_2 normalizer, c_2 listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(StringDecoder.decodeString(""));
        this.normalizer = normalizer;
        this.listener = listener;
    }

    /**
     * Stream 3 is AudioManager.STREAM_MUSIC; the raw level and its maximum are handed to
     * normalizer.a, whose float is what gets stored and reported.
     */
    private float readVolume() {
        int current = this.audioManager.getStreamVolume(3);
        int max = this.audioManager.getStreamMaxVolume(3);
        float normalized = this.normalizer.a(current, max);
        return normalized;
    }

    private boolean isChanged(float volume) {
        return volume != this.currentVolume;
    }

    private void notifyListener() {
        this.listener.a(this.currentVolume);
    }

    public final void register() {
        this.currentVolume = readVolume();
        notifyListener();
        // notifyForDescendants is true, so changes to any Settings.System entry reach onChange,
        // including ones unrelated to volume; isChanged filters those out.
        this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public final void unregister() {
        this.context.getContentResolver().unregisterContentObserver(this);
    }

    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = readVolume();
        // Exact float comparison: only a different value from normalizer.a triggers a
        // notification.
        if (isChanged(newVolume)) {
            this.currentVolume = newVolume;
            notifyListener();
        }
    }
}
