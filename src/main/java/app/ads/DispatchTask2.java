/*
 * Runnable that holds two untyped objects and a type code, and casts them in run() according to
 * that code. Code 0 passes a map to the web view bridge, 1 calls a JS listener, 2 calls F on an
 * owner with a view, 3 hands a described future to a chained future's registry, and any other
 * value reports a failure event. Callers must pair each code with the matching object types, or
 * run() throws ClassCastException.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

import java.util.Map;

public final class DispatchTask2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public DispatchTask2(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int i = this.type;
        if (i == 0) {
            int ignored = com.google.android.gms.internal.ads.r6S_2.OQ2e;
            ((AdWebViewBridge) this.first).onEventMap(Text.Strings.decode(""), (Map) this.second);
        } else if (i == 1) {
            JsEventListener jsEventListener = (JsEventListener) this.first;
            Object obj = this.second;
            // Any Throwable from the handler is caught and reported in two ways, so a failing
            // listener never escapes into the executing thread.
            try {
                jsEventListener.handle(obj);
            } catch (Throwable th) {
                zzt.zzo().b(th, Text.Strings.decode(""));
                zze.zzb(Text.Strings.decode(""), th);
            }
        } else if (i != 2) {
            int i2 = i;
            // Every code other than 0 to 3, including negative codes, reaches the failure branch.
            if (i2 != 3) {
                FailureReport report = (FailureReport) this.first;
                Exception exc = (Exception) this.second;
                EventSink sink = report.sink;
                int flag = StaticFlags.flag;
                EventCollector collector = (EventCollector) ((EventRelay) sink).player.collector;
                TimedSegmentInfo time = collector.currentTime();
                // The same time snapshot both stamps the event and goes into the payload, which is
                // sent under event id 1014 with the exception.
                collector.send(time, 1014, new ExecutorProvider2(time, exc, 6, null));
                return;
            }
            ChainedFuture chainedFuture = (ChainedFuture) this.first;
            DescribedFuture describedFuture = (DescribedFuture) this.second;
            chainedFuture.registry.target.accept(describedFuture);
        } else {
            com.google.android.gms.internal.ads.YHBGR_2 owner = (com.google.android.gms.internal.ads.YHBGR_2) this.first;
            owner.F((View) this.second, owner.ZM7k.fgbCS());
        }
    }
}
