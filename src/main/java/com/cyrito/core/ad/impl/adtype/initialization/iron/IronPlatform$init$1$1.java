package com.cyrito.core.ad.impl.adtype.initialization.iron;

import app.measurement.StringDecoder;

import android.app.Activity;

import androidx.lifecycle.oz_2;
import androidx.lifecycle.siE_2;

import com.ironsource.mediationsdk.IronSource;

public final class IronPlatform$init$1$1 implements oz_2 {

    public final Activity activity;

    public IronPlatform$init$1$1(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void xQ(siE_2 owner) {
        StringDecoder.decodeString("");
    }

    @Override
    public final void onDestroy(siE_2 owner) {
        StringDecoder.decodeString("");
    }

    // Pauses IronSource together with the activity
    @Override
    public final void IiKaXw(siE_2 owner) {
        StringDecoder.decodeString("");
        IronSource.onPause(this.activity);
    }

    // Resumes IronSource together with the activity
    @Override
    public final void e0nA(siE_2 owner) {
        StringDecoder.decodeString("");
        IronSource.onResume(this.activity);
    }

    @Override
    public final void onStart(siE_2 owner) {
        StringDecoder.decodeString("");
    }

    @Override
    public final void onStop(siE_2 owner) {
        StringDecoder.decodeString("");
    }
}
