package configsource;

import com.cyrito.CyriToManagerPro;

import remoteconfig.RemoteConfigClient;

// The app's one remote config client.
public final class RemoteConfigProvider {
    private static RemoteConfigClient client;

    public static synchronized RemoteConfigClient getClient() {
        if (client == null) {
            client = new RemoteConfigClient(CyriToManagerPro.HOLDER.getApplication());
        }
        return client;
    }
}
