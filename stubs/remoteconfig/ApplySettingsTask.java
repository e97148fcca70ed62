// Stand-in for Firebase Remote Config (not served by the registry), under the app's renamed package: the task that hands
// new settings to the client.
package remoteconfig;

import java.util.concurrent.Callable;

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
