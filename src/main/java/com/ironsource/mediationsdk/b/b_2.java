/*
 * Runs a one-shot timeout. a(callback) stores the callback and starts a new Timer that runs a
 * TimeoutTask built on this instance after xQ milliseconds. d() cancels the timer, and e0nA()
 * calls the stored callback's b().
 */
package com.ironsource.mediationsdk.b;

import timers.TimeoutTask;

import java.util.Timer;

public final class b_2 extends com.ironsource.mediationsdk.b.a_2<b_2.a_2> {
    @Override
    public final void e0nA() {
        a_2 timeoutListener = R;
        if (timeoutListener != null) {
            timeoutListener.b();
        }
    }

    public final void a(a_2 callback) {
        // Nothing is scheduled when the timeout is zero or negative or the callback is null. A
        // pending timer is cancelled first, so at most one is live.
        if (xQ > 0 && callback != null) {
            R = callback;
            if (e0nA != null) {
                e0nA.cancel();
                e0nA = null;
            }
            e0nA = new Timer();
            e0nA.schedule(new TimeoutTask(this), xQ);
        }
    }

    public final void d() {
        if (e0nA != null) {
            e0nA.cancel();
            e0nA = null;
        }
    }

    public interface a_2 {
        void b();
    }

    public b_2(long timeoutMs) {
        super(timeoutMs);
    }
}
