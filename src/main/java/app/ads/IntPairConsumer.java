package app.ads;

public final class IntPairConsumer implements AdLifecycle {
    public final int first;
    public final int second;

    public IntPairConsumer(int i, int i2) {
        this.first = i;
        this.second = i2;
    }

    @Override
    public final void onResult(Object obj) {
        IntPairTarget target = (IntPairTarget) obj;
        // touches fJ_2 so that class is initialized before the call
        int marker = com.google.android.gms.internal.ads.fJ_2.wk9oi;
        target.apply(this.first, this.second);
    }
}
