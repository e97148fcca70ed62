/*
 * Runs one of three background jobs, chosen by the kind given at construction, and returns its
 * result. Kind 0 opens the database held in the payload. Kind 1 takes a snapshot of audio mode,
 * volumes and ringer state. Any other kind gathers up to two signal tokens for a ConfigRequest and
 * packs them, with the restricted flag, into a SignalResult. Feature flags read through zzba.zzc()
 * decide which parts of the audio and signal work run.
 */
package app.ads;

import android.content.Context;
import android.media.AudioManager;

import app.text.Strings;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    /**
     * The payload is cast to the type its branch expects (DatabaseHelper, ServiceHolder or
     * ConfigRequest), so a mismatched pair fails with ClassCastException only when call() runs.
     */
    public final int kind;
    public final Object payload;

    public CallableTask(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    // kind 0 opens the database, kind 1 reads the audio state, any other kind collects the signals.
    @Override
    public final Object call() {
        int i = this.kind;
        if (i == 0) {
            return ((DatabaseHelper) this.payload).getWritableDatabase();
        }
        if (i == 1) {
            AudioManager audioManager = (AudioManager) ((ServiceHolder) this.payload).context.getSystemService(Strings.decode(""));
            int mode = audioManager.getMode();
            boolean musicActive = audioManager.isMusicActive();
            boolean isSpeakerphoneOn = audioManager.isSpeakerphoneOn();
            // Stream 3 is AudioManager.STREAM_MUSIC; the ring volume read below uses stream 2,
            // STREAM_RING.
            int streamVolume = audioManager.getStreamVolume(3);
            // maxVolume and i2 stay at -1 unless the collectVolumeDetails flag is on, so readers
            // of BundleSignalWriter must treat -1 as "not collected".
            int maxVolume = -1;
            int i2;
            if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.collectVolumeDetails)).booleanValue()) {
                i2 = zzt.zzq().zzj(audioManager);
                maxVolume = audioManager.getStreamMaxVolume(3);
            } else {
                i2 = -1;
            }
            int ringerMode = audioManager.getRingerMode();
            int ringVolume = audioManager.getStreamVolume(2);
            float zza = zzt.zzr().zza();
            boolean zze = zzt.zzr().zze();
            return new BundleSignalWriter(mode, musicActive, isSpeakerphoneOn, streamVolume, i2, maxVolume, ringerMode, ringVolume, zza, zze);
        }
        ConfigRequest configRequest = (ConfigRequest) this.payload;
        Objects.requireNonNull(configRequest);
        try {
            Context context = configRequest.context;
            boolean restricted = configRequest.config.isRestricted();
            // These empty tokens are the results for any signal whose collection flag is off, so
            // SignalResult always gets two non-null tokens.
            TimedToken deferredUid = new TimedToken();
            TimedToken deferredUid2 = new TimedToken();
            // A restricted config without the allowWhenRestricted flag returns at once, with no
            // signals gathered.
            if (restricted) {
                if (!((Boolean) zzba.zzc().e0nA(AdSettingsKt.allowWhenRestricted)).booleanValue()) {
                    return new SignalResult(true);
                }
            }
            // Restricted and unrestricted requests read separate flags, so each signal can be
            // switched on for one mode and off for the other.
            boolean collectFirst = restricted
                    ? ((Boolean) zzba.zzc().e0nA(AdSettingsKt.collectFirstSignalWhenRestricted)).booleanValue()
                    : ((Boolean) zzba.zzc().e0nA(AdSettingsKt.collectFirstSignal)).booleanValue();
            if (collectFirst) {
                SignalFactory factory = SignalFactoryHolder.forContext(context);
                long longValue = ((Long) zzba.zzc().e0nA(AdSettingsKt.firstSignalTimeout)).longValue();
                boolean zzP = zzt.zzo().R().zzP();
                Objects.requireNonNull(factory);
                // Creation is guarded by the class-level lock of SignalFactoryHolder, so
                // concurrent tasks build first-signal tokens one at a time.
                synchronized (SignalFactoryHolder.class) {
                    deferredUid = factory.create(null, null, longValue, zzP);
                }
            }
            boolean z;
            boolean z2;
            boolean collectSecond = restricted
                    ? ((Boolean) zzba.zzc().e0nA(AdSettingsKt.collectSecondSignalWhenRestricted)).booleanValue()
                    : ((Boolean) zzba.zzc().e0nA(AdSettingsKt.collectSecondSignal)).booleanValue();
            if (collectSecond) {
                FileLifecycleCache cache = FileLifecycleCache.forContext(context);
                deferredUid2 = cache.load((Long) zzba.zzc().e0nA(AdSettingsKt.secondSignalTimeout), zzt.zzo().R().zzP());
                // Both flags default to true when the preference is absent, matching the values
                // used when the second signal is not collected.
                z = cache.store.prefs.getBoolean(Strings.decode(""), true);
                z2 = cache.store.prefs.getBoolean(Strings.decode(""), true);
            } else {
                z = true;
                z2 = true;
            }
            return new SignalResult(deferredUid, deferredUid2, z, z2, restricted);
        } catch (IOException e) {
            zzt.zzo().XRJkd(e, Strings.decode(""));
            return new SignalResult(configRequest.config.isRestricted());
        }
    }
}
