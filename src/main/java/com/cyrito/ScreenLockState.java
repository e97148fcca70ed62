/*
 * Reports whether the keyguard is locked, using a KeyguardManager fetched once when the object is
 * made.
 */
package com.cyrito;

import android.app.KeyguardManager;
import android.content.Context;

/** Whether the device shows its lock screen. */
public final class ScreenLockState {
    private final KeyguardManager keyguardManager;

    ScreenLockState(Context context) {
        this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public boolean isLocked() {
        // With no keyguard service the answer is false.
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
