/*
 * Holds an event time and an e value as plain Objects. When invoked with a listener, it casts them
 * and forwards all three to a single static a_2 method.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.l.p;

public final class Sy_2 implements p.a_2, com.facebook.internal.Faw5v_2.e0nA {
    public final Object eventTime;
    public final Object response;

    public Sy_2(Object eventTime, Object response) {
        this.eventTime = eventTime;
        this.response = response;
    }

    @Override
    public final void invoke(Object obj) {
        // The casts happen at call time, so wrongly typed constructor arguments fail only here.
        a_2.luJu((b_2.a_2) this.eventTime, (e) this.response, (b_2) obj);
    }
}
