/*
 * Receives audio focus changes from AudioManager and reposts each one onto the given Handler, so
 * the state transition runs on that handler's thread rather than the caller's.
 */
package app.ads;

import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusController owner;
    public final Handler handler;

    public AudioFocusListener(AudioFocusController owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        this.handler.post(new StateTransitionRunnable(this, focusChange));
    }
}
