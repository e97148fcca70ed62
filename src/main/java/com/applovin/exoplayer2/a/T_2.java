/*
 * Captures an event time, a boolean and a kind code. On invoke it forwards the event time, the
 * boolean and the listener to one of two static a_2 methods.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p;

public final class T_2 implements p.a_2 {
    public final int kind;
    public final b_2.a_2 source;
    public final boolean flag;

    public T_2(b_2.a_2 eventTime, boolean flag, int kind) {
        this.kind = kind;
        this.source = eventTime;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object obj) {
        // Only kind 0 takes the first branch; any other kind, negative values included, takes the
        // second.
        switch (this.kind) {
            case 0:
                a_2.dwlT2(this.source, this.flag, (b_2) obj);
                return;
            default:
                a_2.IiKaXw(this.source, this.flag, (b_2) obj);
                return;
        }
    }
}
