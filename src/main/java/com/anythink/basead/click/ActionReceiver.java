/*
 * Receives broadcasts, reads a key extra and a value extra from each, and passes both to one of
 * four AdEventManager notify methods chosen by the intent's action.
 */
package com.anythink.basead.click;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ActionReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts without an action are ignored, and so neither extra is read.
        String action = intent.getAction();
        if (action != null) {
            String adKey = intent.getStringExtra(StringDecoder.decodeString(""));
            String extraValue = intent.getStringExtra(StringDecoder.decodeString(""));
            // Each registered action is forwarded to its own event of the manager
            switch (action.hashCode()) {
                // The switch matches on the action's hashCode first, then confirms with equals, so
                // an unlisted action whose hash collides with a case still returns without calling
                // the manager.
                case -1301069232:
                    if (action.equals(StringDecoder.decodeString(""))) {
                        // The application context is passed because getInstance keeps the context
                        // given on first creation for the lifetime of the singleton.
                        AdEventManager.getInstance(context.getApplicationContext()).notifyEvent19(adKey, extraValue);
                        return;
                    }
                    return;
                case -478940009:
                    if (action.equals(StringDecoder.decodeString(""))) {
                        AdEventManager.getInstance(context.getApplicationContext()).notifyEvent18(adKey, extraValue);
                        return;
                    }
                    return;
                case 468136042:
                    if (action.equals(StringDecoder.decodeString(""))) {
                        AdEventManager.getInstance(context.getApplicationContext()).notifyEvent21(adKey, extraValue);
                        return;
                    }
                    return;
                case 1256250514:
                    if (action.equals(StringDecoder.decodeString(""))) {
                        AdEventManager.getInstance(context.getApplicationContext()).notifyEvent20(adKey, extraValue);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
