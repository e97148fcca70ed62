/*
 * Holds a process-wide set of IDs backed by a KeyTimestampCache store, plus a counter kept in
 * preferences. The first getInstance call loads every stored key into idMap. importIds decodes a
 * payload, keeps the keys whose values pass ArrayUtils.isAvailable, writes them to the store,
 * raises the counter and queues a trim of the oldest rows. getIds returns the keys that parse as
 * numbers.
 */
package com.anythink.core.common;

import app.measurement.StringDecoder;

import com.anythink.core.common.adselect.ArrayUtils;
import com.anythink.core.common.adselect.Codec;
import com.anythink.core.common.adselect.PrefsUtil;
import com.anythink.core.common.adselect.thread.TaskExecutor;
import com.anythink.core.common.cache.CacheDbHelper;
import com.anythink.core.common.cache.KeyTimestampCache;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.TimestampedKey;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class SessionInfo {
    /**
     * volatile so a thread passing the unlocked check in getInstance sees a fully built instance.
     */
    private static volatile SessionInfo INSTANCE;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Only the keys are read, by getIds; entries are added but never removed in this class.
     */
    private ConcurrentHashMap<String, String> idMap = new ConcurrentHashMap<>(3);

    public KeyTimestampCache dataSource;

    public SessionInfo() {
        // Runs on the first getInstance caller's thread, reading the whole store; a null result
        // leaves idMap empty.
        this.dataSource = KeyTimestampCache.getInstance(CacheDbHelper.getInstance(SdkManager.getInstance().getAppContext()));
        List<TimestampedKey> keys = this.dataSource.getAllRecords();
        if (null != keys) {
            for (TimestampedKey key : keys) {
                this.idMap.put(key.getKey(), StringDecoder.decodeString(""));
            }
        }
    }

    public static SessionInfo getInstance() {
        if (INSTANCE == null) {
            synchronized (SessionInfo.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SessionInfo();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Non-numeric keys are skipped: keys "12" and "ab" give [12].
     */
    public final JSONArray getIds() {
        Iterator<Map.Entry<String, String>> iterator = this.idMap.entrySet().iterator();
        JSONArray arr = new JSONArray();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            try {
                long id = Long.parseLong(entry.getKey());
                arr.put(id);
            } catch (Throwable th) {
            }
        }
        return arr;
    }

    /**
     * An empty payload resets the counter to 0 and stops. Otherwise the counter grows by every
     * entry, accepted or not: stored 4 plus a payload of 3 with one rejected gives 7. An entry
     * whose value throws, such as a null value, is skipped.
     */
    public final void importIds(String encoded) {
        Map<String, Object> idsByKey = ArrayUtils.jsonToMap(Codec.decode(encoded));
        if (idsByKey.size() == 0) {
            PrefsUtil.putInt(SdkManager.getInstance().getAppContext(), StringDecoder.decodeString(""), StringDecoder.decodeString(""), 0);
            return;
        }
        for (Map.Entry<String, Object> entry : idsByKey.entrySet()) {
            try {
                String value = entry.getValue().toString();
                if (ArrayUtils.isAvailable(SdkManager.getInstance().getAppContext(), value)) {
                    this.idMap.put(entry.getKey(), StringDecoder.decodeString(""));
                    this.dataSource.upsertKey(entry.getKey());
                }
            } catch (Throwable th) {
            }
        }
        int storedCount = getStoredCount() + idsByKey.size();
        PrefsUtil.putInt(SdkManager.getInstance().getAppContext(), StringDecoder.decodeString(""), StringDecoder.decodeString(""), storedCount);
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                dataSource.deleteOldest();
            }
        });
    }

    public static int getStoredCount() {
        return PrefsUtil.getInt(SdkManager.getInstance().getAppContext(), StringDecoder.decodeString(""), StringDecoder.decodeString(""), 0);
    }
}
