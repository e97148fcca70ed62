/*
 * Builder seeded with SourceBuilderFactory's default instance; setFlags calls copyOnWrite before
 * applying flags to the held instance, then returns the builder so calls can be chained.
 */
package app.ads;

public final class SourceBuilder extends Builder implements MessageInfoProvider {
    public SourceBuilder() {
        super(SourceBuilderFactory.getDefaultInstance());
    }

    public final SourceBuilder setFlags(int i) {
        copyOnWrite();
        SourceBuilderFactory.applyFlags((SourceBuilderFactory) this.instance, i);
        return this;
    }

    /**
     * The marker argument only selects this overload; the builder starts from the same default
     * instance as the no-argument one.
     */
    public SourceBuilder(com.google.android.gms.internal.ads.zuehF_2 marker) {
        super(SourceBuilderFactory.getDefaultInstance());
    }
}
