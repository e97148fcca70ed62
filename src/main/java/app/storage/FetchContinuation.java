package app.storage;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import configdefaults.DefaultsContainer;

import java.util.concurrent.TimeUnit;

import remoteconfig.RemoteConfigClient;

// Fetches new remote config values unless the last fetched ones are younger than the fetch interval.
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
