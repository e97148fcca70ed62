/*
 * Receives Firebase Cloud Messaging callbacks. handleIntent reports an analytics event when the
 * intent carries one particular action and then passes every intent on to the base service. The
 * other two overrides do nothing with the message beyond converting it to a string.
 */
package com.cyrito.core.firebase;

import app.measurement.StringDecoder;

import android.content.Intent;

import com.cyrito.event.PhoneManagerProAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

public final class FCMService extends FirebaseMessagingService {
    @Override
    public final void handleIntent(Intent intent) {
        if (Objects.equals(StringDecoder.decodeString(""), intent != null ? intent.getAction() : null)) {
            PhoneManagerProAnalytics.reportOutEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
        }
        // Runs for matched and unmatched intents alike, so the base class still dispatches the
        // message.
        super.handleIntent(intent);
    }

    @Override
    public final void onDeletedMessages() {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        Objects.toString(message);
    }
}
