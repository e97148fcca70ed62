/*
 * Forwards one activity's pause and resume to IronSource, so the SDK follows that activity's
 * visible state; IronPlatform.init registers it on the activity's lifecycle. Only onPause and
 * onResume call the SDK.
 */
package com.cyrito.core.ad.impl.adtype.initialization.iron;

import app.measurement.StringDecoder;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ironsource.mediationsdk.IronSource;

public final class IronPlatform$init$1$1 implements DefaultLifecycleObserver {

    /**
     * Captured once at construction, this activity receives every forwarded call.
     */
    public final Activity activity;

    public IronPlatform$init$1$1(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        StringDecoder.decodeString("");
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        StringDecoder.decodeString("");
    }

    // Pauses IronSource together with the activity
    @Override
    public final void onPause(LifecycleOwner owner) {
        StringDecoder.decodeString("");
        // Passes the stored activity, not the owner; for the registration in IronPlatform, both
        // are the same activity.
        IronSource.onPause(this.activity);
    }

    // Resumes IronSource together with the activity
    @Override
    public final void onResume(LifecycleOwner owner) {
        StringDecoder.decodeString("");
        IronSource.onResume(this.activity);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        StringDecoder.decodeString("");
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        StringDecoder.decodeString("");
    }
}
