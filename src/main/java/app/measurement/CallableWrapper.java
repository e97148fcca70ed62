/*
 * Callable that, on each call, wraps a new AppInfoCallable built from the stored store and app id
 * in a ListenerResult and returns that result.
 */
package app.measurement;

import java.util.concurrent.Callable;

import app.analytics2.ListenerResult;

public final class CallableWrapper implements Callable {
    public final AppInfoStore factory;
    public final String appId;

    public CallableWrapper(AppInfoStore factory, String appId) {
        this.factory = factory;
        this.appId = appId;
    }

    @Override
    public final Object call() {
        final AppInfoStore factory = this.factory;
        final String appId = this.appId;
        // A fresh AppInfoCallable is made per call, so separate calls never share one wrapped
        // object.
        final AppInfoCallable appInfoCallable = new AppInfoCallable(factory, appId);
        Strings.decodeString("");
        return new ListenerResult(appInfoCallable);
    }
}
