/*
 * A signal provider of type 31 whose collect passes the two stored strings, wrapped in a
 * StringBundleWriter, to zuehF_2.ZM7k.
 */
package app.ads;

public final class StringPairSignalTask implements SignalProvider {
    public final String first;
    public final String second;

    public StringPairSignalTask(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    @Override
    public final int signalType() {
        return 31;
    }

    @Override
    public final ExecutableFuture collect() {
        return com.google.android.gms.internal.ads.zuehF_2.ZM7k(new StringBundleWriter(this.first, this.second));
    }
}
