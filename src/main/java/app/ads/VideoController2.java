/*
 * Keeps an ad video's playback state behind lock and serves zzdp's getters from it. updateState
 * and applyInitialState change that state, then, outside the lock, notify mediaPlayer or post
 * runnables to rdQ_2.oz. zzj, zzk, zzl and zzn only post events, and all events go through
 * dispatchEvent, which adds the event type to a copied parameter map.
 */
package app.ads;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzdp;
import com.google.android.gms.ads.internal.client.zzdt;
import com.google.android.gms.ads.internal.client.zzfl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

public final class VideoController2 extends zzdp {
    @GuardedBy("lock")
    public float aspectRatio;
    @GuardedBy("lock")
    public float currentTime;
    @GuardedBy("lock")
    public float duration;
    /**
     * Fixed at construction. When muteAllowed is false, zzp reports unmuted whatever muted holds,
     * and when clickToPlayAllowed is false, zzo is false whatever clickToPlay holds.
     */
    public final boolean muteAllowed;
    public final boolean clickToPlayAllowed;
    @GuardedBy("lock")
    public boolean muted;
    @GuardedBy("lock")
    public boolean clickToPlay;
    @GuardedBy("lock")
    public int playbackState;
    public final AdWebViewBridge adWebViewBridge;
    @GuardedBy("lock")
    public boolean paused = true;
    @GuardedBy("lock")
    public boolean audioEnabled;
    public final Object lock = new Object();
    @GuardedBy("lock")
    public ClientBinderProxy mediaPlayer;
    @GuardedBy("lock")
    @Nullable
    public zzdt videoController;

    @Override
    public final void zzj(boolean hasFocus) {
        // hasFocus picks between two event names.
        dispatchEvent(Strings.decodeString(true != hasFocus ? "" : ""), null);
    }

    @Override
    public final void zzk() {
        dispatchEvent(Strings.decodeString(""), null);
    }

    @Override
    public final void zzl() {
        dispatchEvent(Strings.decodeString(""), null);
    }

    @Override
    public final void zzn() {
        dispatchEvent(Strings.decodeString(""), null);
    }

    /**
     * Copies the caller's map so that an unmodifiable one, such as the map applyInitialState
     * passes, can still take the event-type entry, which replaces any caller entry under that key.
     * DispatchRunnable then runs on rdQ_2.oz, so this method returns before the event is handled.
     */
    public final void dispatchEvent(String eventType, @Nullable Map map) {
        Map params;
        if (map == null) {
            params = new HashMap<>();
        } else {
            params = new HashMap<>(map);
        }
        params.put(Strings.decodeString(""), eventType);
        com.google.android.gms.internal.ads.rdQ_2.oz.execute(new DispatchRunnable(this, params, 2));
    }

    @Override
    public final float zze() {
        float f;
        synchronized (lock) {
            f = aspectRatio;
        }
        return f;
    }

    @Override
    public final float zzf() {
        float f;
        synchronized (lock) {
            f = currentTime;
        }
        return f;
    }

    @Override
    public final float zzg() {
        float f;
        synchronized (lock) {
            f = duration;
        }
        return f;
    }

    @Override
    public final int zzh() {
        int i;
        synchronized (lock) {
            i = playbackState;
        }
        return i;
    }

    @Override
    @Nullable
    public final zzdt zzi() throws RemoteException {
        zzdt zzdt;
        synchronized (lock) {
            zzdt = videoController;
        }
        return zzdt;
    }

    @Override
    public final void zzm(@Nullable zzdt zzdt) {
        synchronized (lock) {
            videoController = zzdt;
        }
    }

    /**
     * True only when zzp is false and both clickToPlay and clickToPlayAllowed are true. For
     * example, muteAllowed and muted both true make it false even when click-to-play is set.
     */
    @Override
    public final boolean zzo() {
        boolean isMuted = zzp();
        synchronized (lock) {
            if (!isMuted) {
                return clickToPlay && clickToPlayAllowed;
            }
            return false;
        }
    }

    @Override
    public final boolean zzp() {
        synchronized (lock) {
            return muteAllowed && muted;
        }
    }

    @Override
    public final boolean zzq() {
        boolean z;
        synchronized (lock) {
            z = paused;
        }
        return z;
    }

    /**
     * aspectRatio, currentTime and playbackState start at 0, and muted and clickToPlay at false,
     * until updateState or applyInitialState runs.
     */
    public VideoController2(AdWebViewBridge adWebViewBridge, float duration, boolean muteAllowed, boolean clickToPlayAllowed) {
        this.adWebViewBridge = adWebViewBridge;
        this.duration = duration;
        this.muteAllowed = muteAllowed;
        this.clickToPlayAllowed = clickToPlayAllowed;
    }

    public final void updateState(float newCurrentTime, float newDuration, int newState, boolean newPaused, float newAspectRatio) {
        boolean changed;
        boolean wasPaused;
        int previousState;
        synchronized (lock) {
            // The media player is notified only when duration or aspect ratio changed
            changed = newDuration != duration || newAspectRatio != aspectRatio;
            duration = newDuration;
            currentTime = newCurrentTime;
            // The previous paused flag and state are captured under the lock so the runnable below
            // gets a consistent before-and-after pair.
            wasPaused = paused;
            paused = newPaused;
            previousState = playbackState;
            playbackState = newState;
            float previousAspectRatio = aspectRatio;
            aspectRatio = newAspectRatio;
            // Redraw uses a 1e-4 tolerance while changed uses exact inequality. Going from 1.7777
            // to 1.77775 therefore notifies mediaPlayer but skips invalidate.
            if (Math.abs(newAspectRatio - previousAspectRatio) > 1.0E-4f) {
                adWebViewBridge.getView().invalidate();
            }
        }
        if (changed) {
            try {
                ClientBinderProxy mediaPlayer = this.mediaPlayer;
                if (mediaPlayer != null) {
                    // A RemoteException is logged and swallowed, so the playback runnable below is
                    // still posted.
                    mediaPlayer.transact(2, mediaPlayer.obtainParcel());
                }
            } catch (RemoteException e) {
                AdLog.zzl(Strings.decodeString(""), e);
            }
        }
        // Posted on every call, even when nothing changed, with the old and new state and paused
        // values.
        com.google.android.gms.internal.ads.rdQ_2.oz.execute(new PlaybackStateRunnable(this, previousState, newState, wasPaused, newPaused));
    }

    public final void applyInitialState(zzfl options) {
        // zza is only reported in the event, while muted and clickToPlay are also stored.
        boolean firstOption = options.zza;
        boolean mutedOption = options.zzb;
        boolean clickToPlayOption = options.zzc;
        synchronized (lock) {
            muted = mutedOption;
            clickToPlay = clickToPlayOption;
        }
        String firstValue = true != firstOption ? Strings.decodeString("") : Strings.decodeString("");
        String mutedValue = true != mutedOption ? Strings.decodeString("") : Strings.decodeString("");
        String clickToPlayValue = true != clickToPlayOption ? Strings.decodeString("") : Strings.decodeString("");
        String clickToPlayKey = Strings.decodeString("");
        String mutedKey = Strings.decodeString("");
        String firstKey = Strings.decodeString("");
        String eventType = Strings.decodeString("");
        // Holds three entries, one per option, each value chosen by its flag. The map is wrapped
        // as unmodifiable, and dispatchEvent copies it.
        ArrayMapLib.SmallMap values = new ArrayMapLib.SmallMap<>(3);
        values.put(firstKey, firstValue);
        values.put(mutedKey, mutedValue);
        values.put(clickToPlayKey, clickToPlayValue);
        dispatchEvent(eventType, Collections.unmodifiableMap(values));
    }
}
