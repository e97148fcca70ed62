/*
 * Receives the remote config load result for a SingularInitializer and passes it to every
 * registered InitListener. On failure it clears the loading flag and calls onConfigFailed. On
 * success it marks the config ready, saves it through the local loader, records whether it differs
 * from the previous config, replaces that config and calls onConfigStale.
 */
package com.singular.sdk.internal;

import app.session.RetryScheduler;

import java.util.Map;
import java.util.Set;

public final class ConfigUpdateListener implements ConfigLoader.ConfigCallback {
    public final SingularInitializer owner;

    public ConfigUpdateListener(SingularInitializer singularInitializer) {
        this.owner = singularInitializer;
    }

    @Override
    public final void onFailure() {
        this.owner.loading = false;
        for (Map.Entry entry : (Set<Map.Entry>) this.owner.requests.entrySet()) {
            ((SingularInitializer.InitListener) entry.getValue()).onConfigFailed();
        }
    }

    @Override
    public final void onSuccess(RetryScheduler config) {
        this.owner.configReady = true;
        this.owner.localLoader.save(config);
        if (config.equals(this.owner.config)) {
            this.owner.configChanged = false;
        } else {
            this.owner.configChanged = true;
        }
        this.owner.config = config;
        for (Map.Entry entry : (Set<Map.Entry>) this.owner.requests.entrySet()) {
            ((SingularInitializer.InitListener) entry.getValue()).onConfigStale();
        }
    }
}
