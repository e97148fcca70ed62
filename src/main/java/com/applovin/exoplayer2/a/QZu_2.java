/*
 * Wraps an event time and a kind code so the pair can be handed out as a p.a_2 callback. invoke
 * passes the held event time and the listener to one of two static a_2 methods, picked by kind.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p;

public final class QZu_2 implements p.a_2 {
    public final int kind;
    public final b_2.a_2 source;

    public QZu_2(b_2.a_2 eventTime, int kind) {
        this.kind = kind;
        this.source = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 selects the first dispatch; every other value falls through to the second.
        switch (this.kind) {
            case 0:
                a_2.R(this.source, (b_2) obj);
                return;
            default:
                a_2.XQVFA6(this.source, (b_2) obj);
                return;
        }
    }
}
