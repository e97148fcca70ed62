package app.ads;

import com.google.android.gms.internal.ads.zzfcu;

/**
 * Holds a name and two zzfcu signals in final fields. The constructor takes the first signal
 * before the second, while the fields are declared in the opposite order, so match them by name.
 */
public final class SignalPair {
    public final zzfcu secondSignal;
    public final String name;
    public final zzfcu firstSignal;

    public SignalPair(String name, zzfcu firstSignal, zzfcu secondSignal) {
        this.name = name;
        this.firstSignal = firstSignal;
        this.secondSignal = secondSignal;
    }
}
