/*
 * Puts a held Bundle into the Bundle given to writeTo under a fixed key. The constructor used
 * decides whether an empty held Bundle is skipped.
 */
package app.ads;

import android.os.Bundle;

public final class BundleWriter implements BundleConsumer {
    public final int kind;
    public final Bundle bundle;

    public BundleWriter(Bundle bundle) {
        this.kind = 1;
        this.bundle = bundle;
    }

    /**
     * Selects kind 0, under which writeTo adds nothing when the held bundle is empty.
     */
    public BundleWriter(Bundle bundle, com.google.android.gms.internal.ads.e0nA marker) {
        this.kind = 0;
        this.bundle = bundle;
    }

    @Override // app.ads.BundleConsumer
    public final void writeTo(Object obj) {
        switch (this.kind) {
            case 0: {
                Bundle bundle = (Bundle) obj;
                if (!this.bundle.isEmpty()) {
                    bundle.putBundle(Strings.decodeString(""), this.bundle);
                }
                return;
            }
            default:
                ((Bundle) obj).putBundle(Strings.decodeString(""), this.bundle);
                return;
        }
    }
}
