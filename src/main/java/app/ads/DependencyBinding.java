/*
 * Wraps dependency objects in SupplierWrapper instances paired with the static executor rdQ_2.b.
 * The two static factories each return a single wrapper. The two instance methods each return a
 * one-element set holding a wrapper around the given service reference, so every call contributes
 * exactly one entry.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Set;

public class DependencyBinding {
    public final BindingConfig config;
    /**
     * May be null; the constructor stores whatever handle it is given, including null.
     */
    @Nullable
    public final WebViewHandle listener;

    public DependencyBinding(BindingConfig config, @Nullable WebViewHandle handle) {
        this.config = config;
        this.listener = handle;
    }

    public static final SupplierWrapper forHandle(ActivityAdTracker handle) {
        BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.b;
        return new SupplierWrapper(handle, executor);
    }

    public static final SupplierWrapper forRecorder(AdEventRecorder recorder) {
        BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.b;
        return new SupplierWrapper(recorder, executor);
    }

    public Set createBindings(ServiceReference serviceRef) {
        BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.b;
        SupplierWrapper wrapper = new SupplierWrapper(serviceRef, executor);
        // Collections.singleton returns an immutable set, so a caller that tries to add to the
        // result gets UnsupportedOperationException.
        return Collections.singleton(wrapper);
    }

    public Set createDependencies(ServiceReference serviceRef) {
        BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.b;
        SupplierWrapper wrapper = new SupplierWrapper(serviceRef, executor);
        return Collections.singleton(wrapper);
    }
}
