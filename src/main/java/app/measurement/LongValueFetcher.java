/*
 * Stores a per-app long setting in a shared AtomicReference and wakes a waiter.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class LongValueFetcher implements Runnable {
    public final AtomicReference result;
    public final AppComponents components;

    public LongValueFetcher(AppComponents components, AtomicReference result) {
        this.components = components;
        this.result = result;
    }

    @Override
    public final void run() {
        // Locks the reference itself, and notify in finally wakes a thread waiting on that same
        // object even if the lookup throws.
        synchronized (this.result) {
            try {
                AppContext appContext = this.components.appContext;
                this.result.set(appContext.config.getLong(appContext.getAppMetadata().getAppId(), SettingsRegistry.LONG_SETTING));
            } finally {
                this.result.notify();
            }
        }
    }
}
