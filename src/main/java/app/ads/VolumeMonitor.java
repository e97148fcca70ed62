/*
 * Tracks the volume and mute state of one audio stream and reports changes to a player through a
 * PlayerListenerBridge. The constructor reads the initial state for stream type 3 and registers a
 * VolumeChangeReceiver. refreshVolumeState compares fresh readings with the cached volumeLevel and
 * muted, and queues event 30 only when either differs. resetToDefaultStream switches back to
 * stream type 3 and also republishes the stream's min/max range as event 29 when that range
 * changed.
 */
package app.ads;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

import androidx.annotation.Nullable;

public final class VolumeMonitor {
    public final AudioManager audioManager;
    public final Context context;
    public final Handler handler;
    /**
     * Cached state, compared against fresh readings so that listeners hear only of real changes.
     */
    public boolean muted;

    /**
     * Stays null when receiver registration fails.
     */
    @Nullable
    public VolumeChangeReceiver receiver;

    public final VolumeChangeListener listener;
    public int streamType;
    public int volumeLevel;

    public VolumeMonitor(Context context, Handler handler, VolumeChangeListener listener) {
        // The application context is used both for the system service lookup and for the receiver
        // registration.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        this.handler = handler;
        this.listener = listener;
        AudioManager audioManager = (AudioManager) applicationContext.getSystemService(Strings.StringDecoder.decodeString(""));
        Assertions.checkNotNull(audioManager);
        this.audioManager = audioManager;
        this.streamType = 3;
        this.volumeLevel = readStreamVolume(audioManager, 3);
        this.muted = isStreamMuted(audioManager, this.streamType);
        VolumeChangeReceiver volumeReceiver = new VolumeChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter(Strings.StringDecoder.decodeString(""));
        // A registration failure is logged rather than thrown, leaving receiver null while the
        // initial readings stay in place.
        try {
            ObjectUtils.registerReceiver(applicationContext, volumeReceiver, intentFilter);
            this.receiver = volumeReceiver;
        } catch (RuntimeException e) {
            LogUtils.logWarning(Strings.StringDecoder.decodeString(""), Strings.StringDecoder.decodeString(""), e);
        }
    }

    /**
     * If getStreamVolume throws, logs the failure with the stream type appended and returns the
     * stream's maximum volume instead.
     */
    public static int readStreamVolume(AudioManager audioManager, int i) {
        try {
            return audioManager.getStreamVolume(i);
        } catch (RuntimeException e) {
            String message = AdStringUtils.appendLabeled("", new StringBuilder(), i);
            LogUtils.logWarning(Strings.StringDecoder.decodeString(""), message, e);
            return audioManager.getStreamMaxVolume(i);
        }
    }

    /**
     * Below API 23, where isStreamMute is not available, a stream counts as muted when its volume
     * reads 0.
     */
    public static boolean isStreamMuted(AudioManager audioManager, int i) {
        if (ObjectUtils.sdkInt >= 23) {
            return audioManager.isStreamMute(i);
        }
        return readStreamVolume(audioManager, i) == 0;
    }

    public final void refreshVolumeState() {
        int volume = readStreamVolume(this.audioManager, this.streamType);
        boolean z = isStreamMuted(this.audioManager, this.streamType);
        // Example: going from volume 5 unmuted to 0 muted updates both fields and queues one event
        // 30 carrying (0, true); an unchanged reading queues nothing.
        if (this.volumeLevel != volume || this.muted != z) {
            this.volumeLevel = volume;
            this.muted = z;
            EventDispatcher dispatcher = ((PlayerListenerBridge) this.listener).player.rdQ;
            dispatcher.queueEvent(30, new VolumeStateEvent(volume, z));
            dispatcher.flushEvents();
        }
    }

    public final void resetToDefaultStream() {
        // Already on stream type 3 returns early, so no refresh and no range event are sent.
        if (this.streamType == 3) {
            return;
        }
        this.streamType = 3;
        refreshVolumeState();
        PlayerListenerBridge bridge = (PlayerListenerBridge) this.listener;
        VolumeMonitor volumeMonitor = bridge.player.uFI;
        // Builds the min/max pair from the player's own VolumeMonitor, which need not be this
        // instance. The player's stored pair is updated, and event 29 is queued, only when the new
        // pair differs from it.
        IntPair intPair = new IntPair(volumeMonitor.getMinVolume(), volumeMonitor.audioManager.getStreamMaxVolume(volumeMonitor.streamType));
        if (!intPair.equals(bridge.player.FRZJa6)) {
            com.google.android.gms.internal.ads.fJ_2 player = bridge.player;
            player.FRZJa6 = intPair;
            EventDispatcher dispatcher = player.rdQ;
            dispatcher.queueEvent(29, new TaskCallback(intPair, 9));
            dispatcher.flushEvents();
        }
    }

    /**
     * Below API 28 the minimum volume is taken as 0.
     */
    public final int getMinVolume() {
        if (ObjectUtils.sdkInt >= 28) {
            return this.audioManager.getStreamMinVolume(this.streamType);
        }
        return 0;
    }
}
