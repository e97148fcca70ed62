/*
 * Both constructor arguments are ignored, and the superclass is built without arguments.
 */
package app.ads;

@Deprecated
public final class LegacyAdapter extends ConstantHolder {

    public LegacyAdapter(
            SourceFactory mediaSourceFactory, final AdsUtils adsLoaderProvider) {
        super();
    }

}
