/*
 * Starts loading a list of adapters, either one after another or all at once, depending on setting
 * P. An empty list does nothing. Otherwise run logs, checks f.s() (calling f.d(...) when it is
 * empty, or logging when f.f() is false) and logs if the activity is null. In sequential mode run
 * schedules an a_3 task for the first adapter, and each a_3, once its adapter's load callback
 * fires, schedules the next. In the other mode it schedules one task per adapter that calls
 * f.ao().a(adapter, activity). Any Throwable inside run is caught and only logged.
 */
package com.applovin.impl.mediation.c;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.impl.mediation.a.f_2;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;

import java.util.List;

public class a_2 extends com.applovin.impl.sdk.e.a_2 {

    /**
     * Order matters only in the sequential mode, where a_3 walks it by index.
     */
    private final List<f_2> a;
    /**
     * May be null; run logs this case but still goes on to load.
     */
    private final Activity b;

    public a_2(List<f_2> adapters,
               Activity activity,
               p sdk) {
        super(StringDecoder.decodeString(""), sdk, true);
        this.a = adapters;
        this.b = activity;
    }

    @Override
    public void run() {
        try {
            // Guards a.get(0) in the sequential branch as well as the log line.
            if (a.size() > 0) {
                if (y.a()) {
                    h.b(g, new StringBuilder()
                            .append(StringDecoder.decodeString(""))
                            .append(a.size())
                            .append(StringDecoder.decodeString(""))
                            .append(f.av().a()
                                    ? StringDecoder.decodeString("")
                                    : "")
                            .append(StringDecoder.decodeString(""))
                            .toString());
                }

                if (TextUtils.isEmpty(f.s())) {
                    f.d(StringDecoder.decodeString(""));
                } else if (!f.f()) {
                    y.i(StringDecoder.decodeString(""), StringDecoder.decodeString("")
                            + f.s());
                }

                if (b == null) {
                    y.i(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                }

                // Either load the adapters one after another or all of them at once
                if (f.a(com.applovin.impl.sdk.c.a_2.P)) {
                    // Only the first task is scheduled here; the rest are chained from a_3's
                    // completion callback.
                    f_2 firstAdapter = a.get(0);
                    a_3 firstLoadTask = new a_3(firstAdapter, a, f, b);
                    f.M().a(firstLoadTask, o_2.a_2.a, firstAdapter.al());
                } else {
                    // Each adapter gets its own task with no ordering or completion tracking
                    // between them.
                    for (final f_2 adapter : a) {
                        f.M().a(new Runnable() {
                            @Override
                            public void run() {
                                if (y.a()) {
                                    h.b(g, StringDecoder.decodeString("")
                                            + adapter);
                                }

                                f.ao().a(adapter, b);
                            }
                        });
                    }
                }
            }
        } catch (Throwable th) {
            if (y.a()) {
                h.b(g, StringDecoder.decodeString(""), th);
            }
        }
    }

    /**
     * Loads one adapter and, once done, schedules the next adapter of the list.
     */
    public static class a_3 extends com.applovin.impl.sdk.e.a_2 {

        private final f_2 a;
        private final List<f_2> b;
        private final Activity c;

        /**
         * Parameter order differs from field order: the sdk comes third and the activity last.
         */
        private a_3(f_2 adapter, List<f_2> adapters, p sdk, Activity activity) {
            super(StringDecoder.decodeString("") + adapter.X(), sdk, true);
            this.c = activity;
            this.a = adapter;
            this.b = adapters;
        }

        @Override
        public void run() {
            if (y.a()) {
                h.b(g, StringDecoder.decodeString("")
                        + a + StringDecoder.decodeString(""));
            }

            // Scheduling the next adapter happens only inside this callback, so if the callback
            // never runs, the rest of the list is never loaded.
            f.ao().a(a, c, new Runnable() {
                @Override
                public void run() {
                    if (y.a()) {
                        h.b(g, StringDecoder.decodeString("")
                                + a.Y() + StringDecoder.decodeString(""));
                    }

                    // indexOf finds the first equal element, so if an adapter appears twice, the
                    // chain resumes after its first position. For [A, B, A], the last A leads back
                    // to B.
                    int position = b.indexOf(a);
                    // For the last adapter the chain stops and only logs; for example, with 3
                    // adapters, position 2 is not below 2.
                    if (position < b.size() - 1) {
                        f_2 nextAdapter = b.get(position + 1);
                        a_3 nextTask = new a_3(nextAdapter, b, f, c);
                        // Passes the next adapter's al() as the extra scheduling argument, as the
                        // first task did with its adapter's.
                        f.M().a(nextTask, o_2.a_2.a, nextAdapter.al());
                    } else {
                        if (y.a()) {
                            h.b(g, StringDecoder.decodeString(""));
                        }
                    }
                }
            });
        }
    }
}
