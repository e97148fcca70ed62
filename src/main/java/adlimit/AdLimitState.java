package adlimit;

import com.cyrito.core.ad.impl.limit.platform.data.LimitType;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The daily limits of each ad id, by event type, from the remote limit configs: an object of ad
 * ids, each an object of limit type names and their counts. The secondary config adds to the
 * primary one and overrides it where both name an ad.
 */
public final class AdLimitState {
    public static final Companion companion = new Companion();
    public static final AdLimitState INSTANCE = new AdLimitState();
    public final HashMap<String, Map<LimitType, Integer>> limits = new HashMap<>();
    public String primaryConfig;
    public String secondaryConfig;

    public final void setPrimaryConfig(String config) {
        primaryConfig = config;
        parse();
    }

    public final void setSecondaryConfig(String config) {
        secondaryConfig = config;
        parse();
    }

    private void parse() {
        HashMap<String, Map<LimitType, Integer>> parsed = new HashMap<>();
        for (String config : new String[]{primaryConfig, secondaryConfig}) {
            if (config == null || config.isEmpty()) continue;
            try {
                JSONObject json = new JSONObject(config);
                Iterator<String> ids = json.keys();
                while (ids.hasNext()) {
                    String id = ids.next();
                    JSONObject counts = json.getJSONObject(id);
                    HashMap<LimitType, Integer> byType = new HashMap<>();
                    for (LimitType type : LimitType.values()) {
                        if (counts.has(type.name())) {
                            byType.put(type, counts.getInt(type.name()));
                        }
                    }
                    parsed.put(id, byType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        synchronized (limits) {
            limits.clear();
            limits.putAll(parsed);
        }
    }

    public static final class Companion {
    }
}
