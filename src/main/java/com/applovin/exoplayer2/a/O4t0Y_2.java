/*
 * Adapts two captured objects to three callbacks. The listener form forwards them, with the event,
 * to a static a_2 method. The activity-result form reports to a Function1 whether all-files access
 * is held. The continuation form sends the intent again when the task's integer result is 402 and
 * the ConsentStorage check passes, and otherwise passes the task through unchanged.
 */
package com.applovin.exoplayer2.a;

import app.hiddenapi.ConsentStorage;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import com.applovin.exoplayer2.l.p;
import com.applovin.exoplayer2.MessageDelivery;
import com.cyrito.ui.app.permission.PermissionHelper;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import b.ListResult;

import kotlin.jvm.functions.Function1;

import messaging.AdLog;

public final class O4t0Y_2 implements p.a_2, ActivityResultCallback, Continuation {
    public final Object first;
    public final Object second;

    public O4t0Y_2(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void invoke(final Object o) {
        a_2.m9((b_2.a_2) this.first,
                (com.applovin.exoplayer2.g.a_2) this.second, (b_2) o);
    }

    @Override
    public void onActivityResult(final Object result) {
        ((Function1) this.first).invoke(
                PermissionHelper.utils.hasAllFilesAccess((ListResult) this.second));
    }

    @Override
    public Object then(final Task task) {
        final Context context = (Context) this.first;
        final Intent intent = (Intent) this.second;
        // isSupported is checked first, so the task result is read only when it returns true; any
        // result other than 402 returns the original task.
        if (ConsentStorage.isSupported() && ((Integer) task.getResult()).intValue() == 402) {
            return AdLog.send(context, intent).continueWith(
                    Runnable::run, MessageDelivery.DELIVERED);
        }
        return task;
    }
}
