/*
 * Receives broadcasts and, only when the intent's action equals ACTION_TOGGLE, toggles through
 * DebugLog.instance with the receiving context and then asks Scheduler.INSTANCE to refresh.
 */
package com.cyrito.remote.notify.receiver;

import app.measurement.StringDecoder;

import logging.DebugLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class FlashLightReception extends BroadcastReceiver {
    public static final String ACTION_TOGGLE = StringDecoder.decodeString("");

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, which fails the comparison, so nothing runs.
        String action = intent != null ? intent.getAction() : null;
        if (Intrinsics.areEqual(ACTION_TOGGLE, action)) {
            DebugLog.instance.toggle(context);
            scheduler.Scheduler.INSTANCE.refresh();
        }
    }
}
