/*
 * Writes the stored name into the given Bundle and also nests the stored extras Bundle when it has
 * entries.
 */
package app.ads;

import android.os.Bundle;

import strings.Strings;

public final class StringBundleWriter2 implements BundleConsumer {
    public final String name;
    public final Bundle extras;

    public StringBundleWriter2(String name, Bundle extras) {
        this.name = name;
        this.extras = extras;
    }

    @Override
    public final void accept(Object obj) {
        Bundle bundle = (Bundle) obj;
        bundle.putString(Strings.decodeString(""), this.name);
        // An empty extras Bundle is skipped, so the target gets no nested entry rather than an
        // empty one.
        if (!this.extras.isEmpty()) {
            Bundle config = this.extras;
            bundle.putBundle(Strings.decodeString(""), config);
        }
    }
}
