/*
 * Adapts a ValueSupplier7, which must be a MetadataSource, into a ParamsSupplier that wraps each
 * provided value in a new MetadataBundle.
 */
package app.ads;

public final class MetadataAdapter implements ParamsSupplier {

    public final ValueSupplier7 source;

    public MetadataAdapter(ValueSupplier7 source) {
        this.source = source;
    }

    @Override
    public final MetadataBundle supply() {
        Base jw = ((MetadataSource) source).provide();
        return new MetadataBundle(jw);
    }
}
