/*
 * Reports the music stream volume, scaled by the normalizer from the current and maximum levels,
 * to the listener. startObserving reads and reports a baseline, then subscribes to
 * Settings.System.CONTENT_URI and its descendants. Each onChange rereads the volume and notifies
 * only when it differs from lastVolume. Callbacks run on the constructor's Handler until
 * stopObserving unregisters.
 */
package com.iab.omid.library.mmadbridge.devicevolume;

import app.measurement.StringDecoder;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * Watches system settings and reports the normalized music stream volume whenever it changes.
 */
public final class VolumeObserver extends ContentObserver {

    private final Context context;
    private final c_2 listener;
    private final a_2 normalizer;
    private final AudioManager audioManager;

    /**
     * Compared with exact float inequality, so any difference, however small, is reported.
     */
    private float lastVolume;

    public VolumeObserver(Handler handler, Context context, a_2 normalizer, c_2 listener) {
        super(handler);

        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(StringDecoder
                .decodeString(""));

        this.normalizer = normalizer;
        this.listener = listener;
    }

    private float readNormalizedVolume() {
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        return normalizer.a(current, max);
    }

    private boolean hasVolumeChanged(float normalized) {
        return normalized != lastVolume;
    }

    private void notifyListener() {
        listener.a(lastVolume);
    }

    public void startObserving() {
        // Setting the baseline before registering means later callbacks report only real
        // differences from it.
        lastVolume = readNormalizedVolume();
        notifyListener();

        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stopObserving() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    /**
     * Fires for any system setting change, so the volume comparison drops unrelated updates.
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float normalized = readNormalizedVolume();

        if (hasVolumeChanged(normalized)) {
            lastVolume = normalized;
            notifyListener();
        }
    }
}
