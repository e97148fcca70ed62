/*
 * get returns a new PlaceholderValue for kind 0, the shared zzawo.Faw5v instance after a null
 * check for kind 1, and for any other kind a new SignalPair built from a decoded string and two
 * zzfcu constants; only kind 1 yields the same object on every call.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzawo;
import com.google.android.gms.internal.ads.zzfcu;

public final class ProviderFactory2 implements ParamsSupplier {
    public final int kind;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new PlaceholderValue();
            case 1:
                zzawo instance = zzawo.Faw5v;
                AdsUtils.checkNotNull(instance);
                return instance;
            default:
                return new SignalPair(Strings.decode("qu7S"), zzfcu.F, zzfcu.Faw5v);
        }
    }

    public  ProviderFactory2(int i11) {
        this.kind = i11;
    }
}
