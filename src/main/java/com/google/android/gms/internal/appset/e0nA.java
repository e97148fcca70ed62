/*
 * Supplies an app set id that is kept in one shared preferences file together with a stored time.
 * getAppSetIdInfo hands this client and a completion source to a DispatchRunnable on the
 * single-thread executor R, and returns the task at once. xQ completes such a source: it keeps the
 * stored id until the current time passes the expiry from e0nA(), otherwise stores a new random
 * UUID, refreshes the stored time either way, and fails the task if any preferences write fails.
 * The constructor also schedules a ConsentCallbacks task once a day.
 */
package com.google.android.gms.internal.appset;

import app.ads.DispatchRunnable;

import messaging.ConsentCallbacks;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class e0nA implements AppSetIdClient {
    public final Context e0nA;

    @Nullable
    public static e0nA IiKaXw;

    public final ExecutorService R;

    public boolean xQ = false;

    public e0nA(Context context) {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        this.R = Executors.newSingleThreadExecutor();
        this.e0nA = context;
        if (!this.xQ) {
            // Runs first with no delay, then every 86400 seconds (one day), on a scheduler thread
            // created for each instance.
            scheduler.scheduleAtFixedRate(new ConsentCallbacks(this), 0, 24 * 60 * 60, TimeUnit.SECONDS);
            this.xQ = true;
        }
    }

    public static final SharedPreferences R(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; every read and write of the id and the time goes through
        // this file.
        return context.getSharedPreferences(StringDecoder.decodeString(""), 0);
    }

    // Stores the current time as the last update time of the id.
    public static final void IiKaXw(Context context) throws zzk {
        SharedPreferences prefs = R(context);
        long currentTime = System.currentTimeMillis();
        // commit writes synchronously and returns false on failure, which becomes a zzk.
        if (!prefs.edit().putLong(StringDecoder.decodeString(""), currentTime)
                .commit()) {
            String packageName = String.valueOf(context.getPackageName());
            String prefsKeyPrefix = StringDecoder.decodeString("");
            if (packageName.length() != 0) {
                prefsKeyPrefix.concat(packageName);
            }
            StringDecoder.decodeString("");
            throw new zzk(StringDecoder.decodeString(""));
        }
    }

    // The id expires 390 days after the stored time, -1 if no time is stored.
    public final long e0nA() {
        SharedPreferences prefs = R(this.e0nA);
        long creationTime = prefs.getLong(StringDecoder.decodeString(""), -1L);
        return creationTime != -1L ? creationTime + 33696000000L : -1L;
    }

    public final void xQ(TaskCompletionSource taskCompletionSource) {
        SharedPreferences prefs = R(this.e0nA);
        String appSetId = prefs.getString(StringDecoder.decodeString(""), null);
        long expirationTime = this.e0nA();
        // With no stored time, e0nA() returns -1, so any current time exceeds it and a new id is
        // made even if one is already stored.
        if (appSetId == null || System.currentTimeMillis() > expirationTime) {
            appSetId = UUID.randomUUID().toString();
            try {
                Context context = this.e0nA;
                // The id is written before any time, so a failed time write leaves the new id
                // stored while the task fails.
                if (!R(context).edit().putString(StringDecoder.decodeString(""), appSetId).commit()) {
                    StringDecoder.decodeString("");
                    String messagePrefix = StringDecoder.decodeString("");
                    String packageName = String.valueOf(context.getPackageName());
                    if (packageName.length() != 0) {
                        messagePrefix.concat(packageName);
                    }
                    throw new zzk(StringDecoder.decodeString(""));
                }
                IiKaXw(context);
                Context timeContext = this.e0nA;
                SharedPreferences timePrefs = R(timeContext);
                long currentTime = System.currentTimeMillis();
                if (!timePrefs.edit().putLong(StringDecoder.decodeString(""), currentTime)
                        .commit()) {
                    StringDecoder.decodeString("");
                    String messagePrefix = StringDecoder.decodeString("");
                    String packageName = String.valueOf(timeContext.getPackageName());
                    if (packageName.length() != 0) {
                        messagePrefix.concat(packageName);
                    }
                    throw new zzk(StringDecoder.decodeString(""));
                }
            } catch (zzk exception) {
                // Completes the task with the error and returns, so setResult is never also
                // called.
                taskCompletionSource.setException(exception);
                return;
            }
        } else {
            try {
                // A still-valid id is kept, and only its stored time is refreshed.
                IiKaXw(this.e0nA);
            } catch (zzk exception) {
                taskCompletionSource.setException(exception);
                return;
            }
        }
        // Scope 1 is the app scope of AppSetIdInfo.
        AppSetIdInfo info = new AppSetIdInfo(appSetId, 1);
        taskCompletionSource.setResult(info);
    }

    @Override
    public final Task<AppSetIdInfo> getAppSetIdInfo() {
        // The task completes later on R's thread, so callers must not expect a result when this
        // method returns.
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();

        this.R.execute(new DispatchRunnable(this, taskCompletionSource, 4, null));

        return taskCompletionSource.getTask();
    }
}
