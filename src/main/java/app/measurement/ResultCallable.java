/*
 * Callable that builds a BuiltInFunctions from the cache's data each time it is called, so it sees
 * the data as it is at call time, not at construction.
 */
package app.measurement;

import java.util.concurrent.Callable;

import app.analytics2.BuiltInFunctions;

public final class ResultCallable implements Callable {
    public final ConfigCache configCache;

    public ResultCallable(ConfigCache configCache) {
        this.configCache = configCache;
    }

    @Override
    public final Object call() {
        ConfigCache configCache = this.configCache;
        return new BuiltInFunctions(configCache.data);
    }
}
