// Stand-in for Firebase Remote Config (not served by the registry), under the app's renamed package: the store of one
// set of values (the defaults, the last fetched or the active ones).
package remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import configdefaults.DefaultsContainer;

public final class ConfigCache {
    private DefaultsContainer container;

    public synchronized Task<DefaultsContainer> put(DefaultsContainer container) {
        this.container = container;
        return Tasks.forResult(container);
    }

    public synchronized DefaultsContainer get() {
        return container;
    }

    public Task<DefaultsContainer> getTask() {
        return Tasks.forResult(get());
    }

    // The value under key, or null where this set has none
    public String getString(String key) {
        DefaultsContainer container = get();
        if (container == null || !container.configs.has(key)) {
            return null;
        }
        return container.configs.optString(key);
    }
}
