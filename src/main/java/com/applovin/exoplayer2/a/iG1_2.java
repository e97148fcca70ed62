/*
 * Wraps one target object that each callback casts to a different type: a dialog for onComplete, a
 * CountDownLatch for then, an AppContextFactory for execute, a ProviderHolder for accept and an
 * event time for invoke. The constructor does no checking, so the caller decides which callback
 * the instance is good for.
 */
package com.applovin.exoplayer2.a;

import appcontext.AppContextFactory;

import providers.ConditionalPropertyParcel;
import providers.ConsentInfo;

import com.applovin.exoplayer2.l.p;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import guard.DebugLog;

public final class iG1_2 implements p.a_2, DebugLog, Serializers.DebugLog.Parser, ConditionalPropertyParcel, Continuation {
    public final Object target;

    public iG1_2(Object target) {
        this.target = target;
    }

    @Override
    public final void onComplete(app.range.IndexRange indexRange) {
        dialogs.DebugLog debugLog = (dialogs.DebugLog) this.target;
        int dialogId = dialogs.DebugLog.DIALOG_ID;
        // The dialog is dismissed before the callback runs. A null callback means the range is
        // simply dropped.
        debugLog.dismiss();
        DebugLog callback = debugLog.callback;
        if (callback != null) {
            callback.onComplete(indexRange);
        }
    }

    @Override
    public final Object then(Task task) {
        CountDownLatch countDownLatch = (CountDownLatch) this.target;
        ExecutorService executor = executors.ExecutorHolder.executor;
        // The count goes down whether or not the task succeeded, which releases any thread waiting
        // on the latch. The task's result is ignored and null is returned.
        countDownLatch.countDown();
        return null;
    }

    @Override
    public final Object execute() {
        ((AppContextFactory) this.target).worker.run();
        return null;
    }

    // Queues the handler while the holder still has its placeholder, then passes it on.
    @Override
    public final void accept(providers.Handler handler) {
        deferred.ProviderHolder holder = (deferred.ProviderHolder) this.target;
        // The check, the add and the delegate call all run under the holder's monitor, so other
        // code synchronizing on the same holder sees them as one step.
        synchronized (holder) {
            if (holder.delegate instanceof ConsentInfo) {
                holder.handlers.add(handler);
            }
            holder.delegate.accept(handler);
            return;
        }
    }

    @Override
    public final void invoke(Object obj) {
        a_2.Sy((b_2.a_2) this.target, (b_2) obj);
    }
}
