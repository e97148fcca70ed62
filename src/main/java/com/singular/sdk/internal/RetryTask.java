/*
 * Asks the fetcher for the config again with the same callback and one attempt fewer than it was
 * given, so a chain of these tasks counts the attempts down.
 */
package com.singular.sdk.internal;

public final class RetryTask implements Runnable {
    public final ConfigFetcher fetcher;
    public final ConfigLoader.ConfigCallback callback;
    public final int attempts;

    public RetryTask(ConfigFetcher configFetcher, ConfigLoader.ConfigCallback configCallback, int i) {
        this.fetcher = configFetcher;
        this.callback = configCallback;
        this.attempts = i;
    }

    @Override
    public final void run() {
        this.fetcher.fetchConfig(this.callback, this.attempts - 1);
    }
}
