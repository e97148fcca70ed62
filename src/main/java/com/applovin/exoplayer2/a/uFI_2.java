/*
 * Forwards the stored event time and ac value, together with the b_2 passed to invoke, to
 * a_2.FRZJa6; it also carries the ConsentController type.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.l.p;

import forms.ConsentController;

public final class uFI_2 implements p.a_2, ConsentController {
    public final Object R;
    public final Object F;

    public uFI_2(Object first, Object second) {
        this.R = first;
        this.F = second;
    }

    @Override
    public final void invoke(Object obj) {
        a_2.FRZJa6((b_2.a_2) this.R, (ac) this.F, (b_2) obj);
    }
}
