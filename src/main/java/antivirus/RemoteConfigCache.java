/*
 * Process-wide holder of two groups of limits read from a remote config JSON string. The single
 * instance is created when the class initialises, through the nested Instances class. Its
 * constructor makes sure a cache file exists in the app cache directory, then reads the JSON from
 * PhoneManagerProConfig and passes it to applyConfig, which fills the shared CacheSettings.
 */
package antivirus;

import app.measurement.StringDecoder;

import com.cyrito.CyriToManagerPro;
import com.cyrito.core.firebase.PhoneManagerProConfig;

import config.CacheSettings;

import java.io.File;
import java.util.Objects;

import org.json.JSONObject;

public final class RemoteConfigCache {
    public static final RemoteConfigCache INSTANCE;

    public static final String CONFIG_ROOT;
    public static final String EXPIRY_KEY;
    public static final String LIMIT_KEY;
    public static final String SECOND_ROOT;
    public static final String SECOND_EXPIRY_KEY;

    public final File cacheFile;
    public String configJson = "";
    public final CacheSettings settings = new CacheSettings();
    public static final ConfigLock LOCK = new ConfigLock();

    static {
        CONFIG_ROOT = StringDecoder.decodeString("");
        EXPIRY_KEY = StringDecoder.decodeString("");
        LIMIT_KEY = StringDecoder.decodeString("");
        SECOND_ROOT = StringDecoder.decodeString("");
        SECOND_EXPIRY_KEY = StringDecoder.decodeString("");
        // Reading Instances.INSTANCE runs the constructor, so this must stay after the key
        // constants above, because applyConfig in the constructor reads them.
        INSTANCE = Instances.INSTANCE;
    }

    public RemoteConfigCache() {
        super();

        File dir = CyriToManagerPro.HOLDER.getApplication().getCacheDir();
        this.cacheFile = new File(dir, StringDecoder.decodeString(""));

        try {
            // createNewFile leaves an existing file as it is and only creates it when missing.
            this.cacheFile.createNewFile();
            PhoneManagerProConfig inst = PhoneManagerProConfig.instance;
            Objects.requireNonNull(inst);
            String data = inst.getStringValue(StringDecoder.decodeString(""));
            this.applyConfig(data);
        } catch (Throwable t) {
            // Any failure, including an IOException from creating the file, is rethrown unwrapped,
            // so creating the single instance fails.
            throw rethrowUnchecked(t);
        }
    }

    public final void applyConfig(String json) {
        // Input equal to the last stored string is ignored, so the same config is not parsed
        // twice.
        if (Objects.equals(configJson, json)) return;

        try {
            // The string is stored before parsing, so a malformed one is still recorded and
            // skipped next time, while the settings keep whatever values they had.
            configJson = json;

            StringDecoder.decodeString("");
            StringDecoder.decodeString("");

            JSONObject json2 = new JSONObject(configJson);
            JSONObject config = json2.getJSONObject(CONFIG_ROOT);
            // optLong and optInt give 0 for missing or non-numeric keys, but a missing root object
            // makes getJSONObject throw, which keeps fields already assigned and leaves the later
            // ones unchanged.
            settings.timestamp = config.optLong(EXPIRY_KEY);
            settings.count = config.optInt(LIMIT_KEY);
            JSONObject second = json2.getJSONObject(SECOND_ROOT);
            settings.expiry = second.optLong(SECOND_EXPIRY_KEY);
            // Both groups read their count under the same LIMIT_KEY name, each from its own
            // object.
            settings.limit = second.optInt(LIMIT_KEY);
        } catch (Exception e2) {
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class ConfigLock { }

    public static final class Instances {
        public static final Instances NONE = null;
        public static final RemoteConfigCache INSTANCE = new RemoteConfigCache();
    }
}
