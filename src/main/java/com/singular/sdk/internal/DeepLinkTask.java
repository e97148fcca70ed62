package com.singular.sdk.internal;

import com.cyrito.event.SingularHelper;

import java.util.Map;
import java.util.Objects;

public final class DeepLinkTask implements Runnable {

    public final com.applovin.exoplayer2.e.i.e0nA listener;
    public final Map params;

    public DeepLinkTask(final com.applovin.exoplayer2.e.i.e0nA l, final Map m) {
        listener = l;
        params = m;
    }

    @Override
    public final void run() {
        final com.applovin.exoplayer2.e.i.e0nA l = listener;
        final Map m = params;
        Objects.requireNonNull(l);
        SingularHelper.handleDeepLink(m);
    }
}
