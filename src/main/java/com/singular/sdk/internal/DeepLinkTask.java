/*
 * Runs on its own executor during deep-link delivery. It throws NullPointerException when the
 * listener is null. Otherwise it passes the parsed parameter map to a static helper's deep-link
 * handler, not to the listener itself.
 */
package com.singular.sdk.internal;

import com.cyrito.event.SingularHelper;

import java.util.Map;
import java.util.Objects;

public final class DeepLinkTask implements Runnable {

    public final com.applovin.exoplayer2.e.i.DeviceAttributionHandler listener;
    public final Map params;

    public DeepLinkTask(final com.applovin.exoplayer2.e.i.DeviceAttributionHandler l, final Map m) {
        listener = l;
        params = m;
    }

    @Override
    public final void run() {
        final com.applovin.exoplayer2.e.i.DeviceAttributionHandler l = listener;
        final Map m = params;
        Objects.requireNonNull(l);
        SingularHelper.handleDeepLink(m);
    }
}
