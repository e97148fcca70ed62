/*
 * Collects objects, passing each to IiKaXw and returning itself for chaining; build then turns the
 * collected fields into a zzfqk.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfqk;

public final class ResultBuilder extends com.google.android.gms.internal.ads.fhtL_2 {
    public ResultBuilder() {
        super(4);
    }

    public ResultBuilder(int i) {
        super(4);
    }

    @Override
    public final Base R(Object obj) {
        IiKaXw(obj);
        return this;
    }

    public final zzfqk build() {
        this.R = true;
        return zzfqk.dwlT2(this.e0nA, this.xQ);
    }
}
