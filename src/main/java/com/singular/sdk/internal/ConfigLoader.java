/*
 * Abstract source of a RetryScheduler configuration: load reports its result through the callback,
 * and save persists one configuration.
 */
package com.singular.sdk.internal;

import app.session.RetryScheduler;

public abstract class ConfigLoader {

    public interface ConfigCallback {
        void onFailure();

        void onSuccess(RetryScheduler config);
    }

    public abstract void load(ConfigCallback callback);

    public abstract void save(RetryScheduler config);

}
