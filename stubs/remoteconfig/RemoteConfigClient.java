// Stand-in for Firebase Remote Config (not served by the registry), under the app's renamed package: the client: the
// bundled defaults, the last fetched values and the active ones. It reaches no server.
package remoteconfig;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import configdefaults.DefaultsContainer;

import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigClient {
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    public final Context context;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ConfigCache defaultsCache = new ConfigCache();
    public final ConfigCache fetchedCache = new ConfigCache();
    public final ConfigCache activatedCache = new ConfigCache();
    public volatile ConfigSettings settings = new ConfigSettings(new ConfigSettings.Builder());

    public RemoteConfigClient(Context context) {
        this.context = context;
    }

    // The active value, else the default, else ""
    public String getString(String key) {
        String active = activatedCache.getString(key);
        if (active != null) {
            return active;
        }
        String fallback = defaultsCache.getString(key);
        if (fallback != null) {
            return fallback;
        }
        logMissingValue(key, "String");
        return "";
    }

    // Stand-in for the remote config server (the app names none): it answers with the bundled defaults.
    public Task<DefaultsContainer> fetchFromServer() {
        DefaultsContainer defaults = defaultsCache.get();
        JSONObject configs = defaults == null ? new JSONObject() : defaults.configs;
        try {
            return fetchedCache.put(new DefaultsContainer(configs, new Date(), new JSONArray(), new JSONObject()));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    // Makes the last fetched values the active ones; true where they are newer than the active ones
    public Task<Boolean> activate() {
        DefaultsContainer fetched = fetchedCache.get();
        DefaultsContainer active = activatedCache.get();
        if (fetched == null || (active != null && !fetched.fetchTime.after(active.fetchTime))) {
            return Tasks.forResult(false);
        }
        activatedCache.put(fetched);
        return Tasks.forResult(true);
    }

    // Firebase hands an active value that the app read to its personalization listeners; the stand-in has none
    public void notifyListeners(String key, DefaultsContainer container) {
    }

    public static void logMissingValue(String key, String type) {
        Log.w("RemoteConfig", "No value of type " + type + " for " + key);
    }
}
