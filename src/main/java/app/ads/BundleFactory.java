/*
 * Builds a ComponentBundle2 on each get() call from a shared background executor and two parsers.
 * One parser comes from dcSource; the other comes from the factory provider held by objectFactory
 * and is paired with the executor in an ExecutorPair.
 */
package app.ads;

import com.google.android.gms.internal.ads.rdQ_2;

public final class BundleFactory implements ValueSupplier {
    public final LazyValue sourceA, dcSource, objectFactory;
    public BundleFactory(LazyValue dcSource, LazyValue objectFactory) {
        this.sourceA = LazyValues.DEFAULT;
        this.dcSource = dcSource;
        this.objectFactory = objectFactory;
    }

    @Override
    public final ComponentBundle2 get() {
        BackgroundExecutor executor = rdQ_2.e0nA;
        NullChecks.checkNotNull(executor);
        AdAssetParser parser = ((AdAssetParserFactory) dcSource).get();
        // These casts require objectFactory to be an ObjectFactory3 and dcSource an
        // AdAssetParserFactory; any other LazyValue throws ClassCastException here.
        ObjectFactory3 of = (ObjectFactory3) objectFactory;
        AdAssetParser otherParser = ((AdAssetParserFactory) of.factoryProvider).get();
        ExecutorPair pair = new ExecutorPair(executor, otherParser);
        return new ComponentBundle2(executor, parser, pair);
    }
}
