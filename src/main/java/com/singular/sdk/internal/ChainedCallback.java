/*
 * Forwards either outcome of a config load to the initializer, together with the same two loaders
 * and init marker. On success it passes along the retry scheduler it receives; on failure it
 * passes null in that place.
 */
package com.singular.sdk.internal;

import app.session.RetryScheduler;

public final class ChainedCallback implements ConfigLoader.ConfigCallback {
    public final ConfigLoader first;
    public final ConfigLoader second;
    public final SingularInitializer.InitMarker marker;

    public ChainedCallback(ConfigLoader configLoader, ConfigLoader configLoader2, SingularInitializer.InitMarker initMarker) {
        this.first = configLoader;
        this.second = configLoader2;
        this.marker = initMarker;
    }

    @Override
    public final void onFailure() {
        SingularInitializer.initialize(this.first, this.second, null, this.marker);
    }

    @Override
    public final void onSuccess(RetryScheduler retryScheduler) {
        SingularInitializer.initialize(this.first, this.second, retryScheduler, this.marker);
    }
}
