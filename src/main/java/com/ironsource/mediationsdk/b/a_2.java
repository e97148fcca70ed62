package com.ironsource.mediationsdk.b;

import java.util.Timer;

public abstract class a_2<T> {
    /** Value handed to the timeout handling. */
    public T R;
    /** Pending timer, if any. */
    public Timer e0nA;

    public final void c() {
        R = null;
    }

    /** Called when the timer fires. */
    public abstract void e0nA();

    /** Timeout in milliseconds. */
    public long xQ;

    public a_2(long timeoutMs) {
        this.xQ = timeoutMs;
    }
}
