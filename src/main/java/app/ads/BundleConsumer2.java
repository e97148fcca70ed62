/*
 * Nests the stored Bundle inside a sub-bundle of each Bundle passed to accept.
 */
package app.ads;

import android.os.Bundle;

public final class BundleConsumer2 implements BundleConsumer {
    public final Bundle bundle;

    public BundleConsumer2(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void accept(Object obj) {
        Bundle bundle = (Bundle) obj;
        // The sub-bundle comes from BundleUtils.getBundle, receives the stored bundle, and is then
        // written back into the outer bundle with putBundle.
        Bundle bundle2 = BundleUtils.getBundle(bundle, Strings.get(""));
        bundle2.putBundle(Strings.get(""), this.bundle);
        bundle.putBundle(Strings.get(""), bundle2);
    }
}
