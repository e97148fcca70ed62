/*
 * Supplier whose get result depends on kind: 0 builds a DefaultInstance, 1 a looked-up string, 2 a
 * SignalPair, 3 an AdSlotPair. Any other kind returns a shared executor after NullChecks.verify.
 * Kinds 0, 2 and 3 build a new object on each call.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfcu;

public final class ObjectFactory implements ValueSupplier {
    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return switch (this.kind) {
            case 0 -> new DefaultInstance();
            case 1 -> Res.Strings.get("");
            case 2 -> new SignalPair(Res.Strings.get(""), zzfcu.B, zzfcu.Faw5v);
            case 3 -> {
                Res.Strings.get("");
                yield new AdSlotPair(zzfcu.F, zzfcu.Faw5v);
            }
            default -> {
                // Unlike the other kinds, this returns an existing executor rather than building
                // one.
                BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.oz;
                NullChecks.verify(executor);
                yield executor;
            }
        };
    }
}
