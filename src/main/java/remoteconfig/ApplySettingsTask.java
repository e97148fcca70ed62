package remoteconfig;

import java.util.concurrent.Callable;

// Hands new settings to the remote config client, on its executor.
public final class ApplySettingsTask implements Callable<Void> {
    public final RemoteConfigClient client;
    public final ConfigSettings settings;

    public ApplySettingsTask(RemoteConfigClient client, ConfigSettings settings) {
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        client.settings = settings;
        return null;
    }
}
