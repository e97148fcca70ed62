package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.ai;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Schedules a single delayed notification of the listener.
 */
public final class c_2 {

    public Timer R;

    public com.ironsource.mediationsdk.adunit.c.b.a_2 e0nA;

    public ai xQ;

    /**
     * Cancels any pending timer and notifies the listener after the given delay.
     */
    public final void e0nA(long delay) {
        if (this.R != null) {
            this.R.cancel();
            this.R = null;
        }

        c_2 owner = this;
        this.R = new Timer();
        this.R.schedule(new TimerTask() {
            @Override
            public final void run() {
                owner.xQ.e();
            }
        }, delay);
    }

    public c_2(com.ironsource.mediationsdk.adunit.c.b.a_2 params, ai listener) {
        this.e0nA = params;
        this.xQ = listener;
    }

    /**
     * Schedules the timer with the configured delay unless the mode is a_3.a.
     */
    public final void a() {
        com.ironsource.mediationsdk.adunit.c.b.a_2 params = e0nA;
        if (params.a != com.ironsource.mediationsdk.adunit.c.b.a_2.a_3.a) {
            e0nA(params.c);
        }
    }

    /**
     * Fires the timer right away unless the mode is a_3.a.
     */
    public final void b() {
        if (e0nA.a != com.ironsource.mediationsdk.adunit.c.b.a_2.a_3.a) {
            e0nA(0L);
        }
    }
}
