package com.cyrito.core.firebase;

import B5f.uFI_2;

import app.measurement.StringDecoder;

import android.content.Intent;

import com.cyrito.event.PhoneManagerProAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;

import dots.CommonHelpers;

import java.util.Objects;

public final class FCMService extends FirebaseMessagingService {
    @Override
    public final void IiKaXw(Intent intent) {
        if (CommonHelpers.areEqual(StringDecoder.decodeString(""), intent != null ? intent.getAction() : null)) {
            PhoneManagerProAnalytics.Companion companion = PhoneManagerProAnalytics.companion;
            PhoneManagerProAnalytics.reportOutEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
        }
    }

    @Override
    public final void XRJkd() {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
    }

    @Override
    public final void b(uFI_2 message) {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        Objects.toString(message);
    }
}
