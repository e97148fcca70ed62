/*
 * Binds an event time and a payload to a p.a_2 callback. Kind 0 passes the payload as an Exception
 * to a_2.ZM7k, and any other kind passes it as an an.a_2 to a_2.siE.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.p;

public final class qZ_2 implements p.a_2 {
    public final int R;
    public final b_2.a_2 F;
    public final Object qZ;

    public qZ_2(b_2.a_2 eventTime, Object payload, int kind) {
        this.R = kind;
        this.F = eventTime;
        this.qZ = payload;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.R) {
            case 0:
                a_2.ZM7k(this.F, (Exception) this.qZ, (b_2) obj);
                return;
            default:
                a_2.siE(this.F, (an.a_2) this.qZ, (b_2) obj);
                return;
        }
    }
}
