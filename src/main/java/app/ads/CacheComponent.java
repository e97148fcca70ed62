/*
 * Assembles what a session needs from ad options, an Android context and an Img source. The
 * constructor wraps itself and the Img in ImmediateSupplier instances, derives a DirectoryProvider
 * from the Img supplier, and combines both into the singleton cacheProvider. getValue returns a
 * new SessionBuilder bound to the options and this component.
 */
package app.ads;

import android.content.Context;

public final class CacheComponent implements ValueSupplier6 {
    public final AdOptions adOptions;
    public final ImmediateSupplier contextProvider;
    public final ImmediateSupplier fileProvider;
    public final Context context;
    /**
     * A plain alias of this, which getValue hands to each SessionBuilder.
     */
    public final CacheComponent self = this;
    public final DirectoryProvider cacheDirProvider;
    public final Img fileSource;

    public CacheComponent(AdOptions adOptions, Context context, Img img) {
        this.adOptions = adOptions;
        this.context = context;
        this.fileSource = img;
        this.contextProvider = (ImmediateSupplier) ImmediateSupplier.of(this);
        this.fileProvider = (ImmediateSupplier) ImmediateSupplier.of(img);
        this.cacheDirProvider = new DirectoryProvider(this.fileProvider);
        this.cacheProvider = SupplierFactory.singleton(new CompositeProvider(this.contextProvider, this.cacheDirProvider, 2));
    }

    public final ValueSupplier7 cacheProvider;

    @Override
    public final SessionBuilder getValue() {
        return new SessionBuilder(this.adOptions, this.self);
    }
}
