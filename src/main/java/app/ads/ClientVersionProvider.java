/*
 * Reports a fixed version of 51 and produces its settings by submitting the shared VersionCallable
 * to the executor.
 */
package app.ads;

public final class ClientVersionProvider implements SignalProvider {

    public final ListeningExecutorService client;

    public ClientVersionProvider(ListeningExecutorService client) {
        this.client = client;
    }

    @Override
    public final int getVersion() {
        return 51;
    }

    @Override
    public final ExecutableFuture getSettings() {
        return client.submitListenableCallable(VersionCallable.INSTANCE);
    }
}
