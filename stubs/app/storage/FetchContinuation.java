// Stand-in for Firebase Remote Config (not served by the registry), under the app's renamed package: the fetch step,
// which fetches unless the last fetched values are younger than the fetch interval.
package app.storage;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import configdefaults.DefaultsContainer;

import java.util.concurrent.TimeUnit;

import remoteconfig.RemoteConfigClient;

public final class FetchContinuation implements Continuation<DefaultsContainer, Task<DefaultsContainer>> {
    public final RemoteConfigClient client;
    public final long minimumFetchIntervalSeconds;

    public FetchContinuation(RemoteConfigClient client, long minimumFetchIntervalSeconds) {
        this.client = client;
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    @Override
    public Task<DefaultsContainer> then(Task<DefaultsContainer> task) {
        DefaultsContainer last = task.isSuccessful() ? task.getResult() : null;
        if (last != null && System.currentTimeMillis() - last.fetchTime.getTime() < TimeUnit.SECONDS.toMillis(minimumFetchIntervalSeconds)) {
            return Tasks.forResult(last);
        }
        return client.fetchFromServer();
    }
}
