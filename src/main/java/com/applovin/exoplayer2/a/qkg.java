/*
 * Wraps one value, R, and reuses it across many unrelated callback interfaces. Each method casts R
 * to the type its role needs, so an instance works only for the roles that match what it was built
 * with. The roles include reading dropped-event rows from a cursor, chaining two RemoteSettings
 * config tasks, copying a finished Task into a TaskCompletionSource, forwarding attribution,
 * analytics events and media callbacks, and resuming a page after an activity result.
 */
package com.applovin.exoplayer2.a;

import analytics.Holder;

import android.database.Cursor;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.applovin.exoplayer2.c.i_2;
import com.applovin.exoplayer2.e.l;
import com.applovin.exoplayer2.h.s;
import com.applovin.exoplayer2.h.u_2;
import com.applovin.exoplayer2.i.d_2;
import com.applovin.exoplayer2.i.k_2;
import com.applovin.exoplayer2.l.p;
import com.cyrito.event.attr.AttrImpl;
import com.cyrito.ui.home.main.newjunk.StartNewTallaLiaPage;
import com.facebook.login.LoginClient;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import configs.ConfigSnapshot;

import continuations.CombineContinuation;

import executors.DeviceInfo2;

import forms.FormCallback;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import logging.AnalyticsLogger;

import remote.RemoteSettings;

import storage.LicenseManager;

public final class qkg implements p.a_2, s.a_2, FormCallback, AnalyticsLogger, Continuation, SuccessContinuation,
        com.applovin.exoplayer2.e.a_2.d_2, i_2.a_2, OnAttributionChangedListener, ActivityResultCallback,
        com.google.android.material.tabs.IiKaXw_2.xQ_2, LoginClient.R_2, LicenseManager.CursorHandler {
    public final Object R;

    public qkg(Object target) {
        this.R = target;
    }

    @Override
    public Object apply(Object obj) {
        LicenseManager licenseManager = (LicenseManager) this.R;
        Cursor cursor = (Cursor) obj;
        String tag = LicenseManager.TAG;
        Objects.requireNonNull(licenseManager);
        // Each row's column 0 id and column 1 string are recorded with reason
        // LogEventDropped.Reason.qZ; an empty cursor records nothing.
        while (cursor.moveToNext()) {
            licenseManager.record(cursor.getInt(0), LogEventDropped.Reason.qZ, cursor.getString(1));
        }
        return null;
    }

    // Waits for both tasks, then continues on the settings' executor
    @Override
    public Task then(Object obj) {
        RemoteSettings remoteSettings = (RemoteSettings) this.R;
        Void ignored = (Void) obj;
        Task<ConfigSnapshot> first = remoteSettings.primary.get();
        Task<ConfigSnapshot> second = remoteSettings.secondary.get();
        // whenAllComplete completes even if either fetch failed. CombineContinuation therefore
        // always runs, and it receives both original tasks so it can read each outcome.
        return Tasks.whenAllComplete(first, second).continueWithTask(remoteSettings.executor, new CombineContinuation(remoteSettings, first, second));
    }

    @Override
    public s createProgressiveMediaExtractor() {
        return u_2.a_2.e0nA((l) this.R);
    }

    @Override
    public void logEvent(String name, Bundle bundle) {
        ((Holder) this.R).logger.logEvent(name, bundle);
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.R;
        ExecutorService executor = DeviceInfo2.EXECUTOR;
        // Copies the outcome: a success sets the result, and a failure sets the exception. The
        // trySet calls leave a source that is already complete unchanged instead of throwing.
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed Task is expected to carry an exception; requireNonNull turns a missing one
            // into a NullPointerException here.
            Objects.requireNonNull(exception);
            taskCompletionSource.trySetException(exception);
        }
        return null;
    }

    @Override
    public void invoke(Object obj) {
        a_2.ANYI((b_2.a_2) this.R, (b_2) obj);
    }

    @Override
    public void onAttributionChanged(AdjustAttribution adjustAttribution) {
        AttrImpl.parseAttribution((AttrImpl) this.R, adjustAttribution);
    }

    @Override
    public void releaseOutputBuffer(i_2 buffer) {
        ((d_2) this.R).a((k_2) buffer);
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        return ((com.applovin.exoplayer2.e.p) this.R).a(timeUs);
    }

    @Override
    public void onActivityResult(Object obj) {
        StartNewTallaLiaPage startNewTallaLiaPage = (StartNewTallaLiaPage) this.R;
        ActivityResult result = (ActivityResult) obj;
        // The result data is ignored: any outcome resumes the clean animation, then starts the
        // delete task.
        StartNewTallaLiaPage.resumeCleanAnimation(startNewTallaLiaPage);
        startNewTallaLiaPage.startDeleteTask();
    }
}
