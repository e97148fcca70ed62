/*
 * Runs every SignalProvider in signalTasks and combines their futures into one result on executor.
 * Each future gets a SignalTimer listener with the time its collect call returned, taken from
 * zzt.zzB().elapsedRealtime(). When AdCache2 is enabled, the started trace is attached to the
 * combined future.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Executor;

public final class SignalCollector4 {
    public final Context context;
    public final Executor executor;
    public final Set signalTasks;
    public final SignalRequestBatch requestBatch;
    public final AdEventSink eventSink;

    public SignalCollector4(Context context, Executor executor, Set set, SignalRequestBatch signalRequestBatch, AdEventSink adEventSink) {
        this.context = context;
        this.executor = executor;
        this.signalTasks = set;
        this.requestBatch = signalRequestBatch;
        this.eventSink = adEventSink;
    }

    public final ExecutableFuture collect(Object obj) {
        SignalRequestFields trace = SignalTraces.create(this.context, 8);
        trace.start();
        // Futures are kept in set iteration order. CombineCallable receives that list along with
        // the caller's obj.
        ArrayList arrayList = new ArrayList(this.signalTasks.size());
        for (SignalProvider provider : (Set<SignalProvider>) this.signalTasks) {
            ExecutableFuture future = provider.collect();
            // The time is read after collect() returns, so any synchronous work a provider does
            // before returning is not timed.
            long elapsedRealtime = zzt.zzB().elapsedRealtime();
            future.addListener(new SignalTimer(this, elapsedRealtime, provider), com.google.android.gms.internal.ads.rdQ_2.b);
            arrayList.add(future);
        }
        ExecutableFuture combined = com.google.android.gms.internal.ads.zuehF_2.IiKaXw(arrayList).xQ(new CombineCallable(arrayList, obj, 2), this.executor);
        if (AdCache2.isEnabled()) {
            SignalUtils.addSignalCallback(combined, this.requestBatch, trace, false);
        }
        return combined;
    }
}
