/*
 * Stateless bundle consumer, shared through one static instance, that sets a single decoded
 * boolean key to true in the Bundle it receives.
 */
package app.ads;

import android.os.Bundle;

public final class FlagBundleFiller implements BundleConsumer {

    public static final FlagBundleFiller instance = new FlagBundleFiller();

    @Override
    public final void addToBundle(final Object params) {
        Bundle bundle = (Bundle) params;
        String flagKey = Strings.StringDecoder.decodeString("");
        bundle.putBoolean(flagKey, true);
    }
}
