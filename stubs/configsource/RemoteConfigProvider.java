// Stand-in for Firebase Remote Config (not served by the registry), under the app's renamed package: the app's one
// client, which services.ServiceResolver's callers reach.
package configsource;

import com.cyrito.CyriToManagerPro;

import remoteconfig.RemoteConfigClient;

public final class RemoteConfigProvider {
    private static RemoteConfigClient client;

    public static synchronized RemoteConfigClient getClient() {
        if (client == null) {
            client = new RemoteConfigClient(CyriToManagerPro.HOLDER.getApplication());
        }
        return client;
    }
}
