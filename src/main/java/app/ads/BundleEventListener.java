/*
 * Collects app event extras into one shared Bundle and notifies the registered callbacks each time
 * an event arrives.
 */
package app.ads;

import android.os.Bundle;

import java.util.Set;

public final class BundleEventListener extends CallbackSet implements AppEventSink {
    public final Bundle bundleBuffer;

    public BundleEventListener(Set set) {
        super(set);
        this.bundleBuffer = new Bundle();
    }

    @Override
    public final synchronized void onAppEvent(String str, Bundle bundle) {
        // Extras merge into the same buffer, so later keys overwrite earlier ones; synchronized
        // keeps the merge and the dispatch together.
        this.bundleBuffer.putAll(bundle);
        dispatch(AppEventCallbacks.Clock.INSTANCE);
    }
}
