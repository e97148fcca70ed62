/*
 * Keeps the current ReportConfig for one type index and rebuilds it from a server JSON response or
 * from either of two caches. updateConfig merges the matching report rules into the response's
 * config object, parses the result with parseConfig and writes the JSON it used to
 * SharedPreferences and to StorageUtils. restoreConfig reads the SharedPreferences copy back and
 * refreshConfig reads the StorageUtils copy back. getConfig returns the latest result, which
 * starts as a default ReportConfig and is never null.
 */
package com.bytedance.sdk.component.cache;

import strings.Strings;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.f.log.Logger2;
import com.bytedance.sdk.component.report.util.StorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigStore {
    /**
     * Static, so cache writes from every instance and type are serialized together.
     */
    private static final Object LOCK = new Object();

    private Context mContext;
    private boolean mReport;

    /**
     * Index passed to BaseUtils.get to pick the preferences name and enabled state for this store.
     */
    private int mType;

    /**
     * Replaced only by a non-null parse result or by fresh defaults, so it is never null.
     */
    private ReportConfig mLastConfig;

    public ConfigStore(Context context, boolean reportEnable, int type) {
        mContext = context;
        mReport = reportEnable;
        mType = type;

        mLastConfig = new ReportConfig();
    }

    public void updateConfig(JSONObject conf) {
        // The reporting flag gates only updateConfig and restoreConfig; refreshConfig ignores it.
        if (!mReport) {
            Logger2.info(Strings.decodeString(""), Strings.decodeString(""));
            return;
        }
        BaseUtils.getInstance().get(mType).prepare();
        // stays empty unless a valid config was parsed
        String cacheKey = "";
        try {
            // optInt yields 0 for a missing key, so an absent flag counts as not sending.
            boolean isSend = conf.optInt(Strings.decodeString("")) > 0;
            JSONObject config = null;
            JSONArray reportKeys = conf.optJSONArray(Strings.decodeString(""));
            ArrayList<JSONObject> errKeys = null;
            if (BaseUtils.getInstance().get(mType).isEnabled() && isSend && reportKeys != null) {
                errKeys = new ArrayList<>();
                for (int i = 0; i < reportKeys.length(); i++) {
                    // A non-object element throws here, and the catch block then resets the config
                    // to defaults.
                    JSONObject obj = (JSONObject) reportKeys.get(i);
                    JSONObject rule = obj.getJSONObject(Strings.decodeString(""));
                    String value = rule.optString(Strings.decodeString(""), "");
                    // A rule without the compared field gets "" from optString, so it matches only
                    // if the fixed value is also empty.
                    if (value.equals(Strings.decodeString(""))) {
                        errKeys.add(rule.getJSONObject(Strings.decodeString("")));
                    }
                }
                if (!errKeys.isEmpty()) {
                    // merge all matching rules into a single object
                    JSONObject errKeyRule = new JSONObject();
                    // Later rules overwrite earlier keys, and getString turns values into strings.
                    // For example, {a:1} then {a:2,b:3} merge to {a:"2",b:"3"}.
                    for (JSONObject mErrKey : errKeys) {
                        Iterator it = mErrKey.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            errKeyRule.put(key, mErrKey.getString(key));
                        }
                    }
                    config = errKeyRule;
                }
            }

            JSONObject conf1 = conf.optJSONObject(Strings.decodeString(""));
            // When both are null, only a warning is logged. parseConfig(null) then fails inside
            // its own try and returns null, so the current config stays and cacheKey stays empty.
            if (conf1 == null && config == null) {
                Logger2.warn(Strings.decodeString(""), Strings.decodeString(""));
            } else if (conf1 == null) {
                conf1 = new JSONObject();
                // Wraps the merged rules in a new object so that parseConfig still reads them
                // under their usual key.
                conf1.put(Strings.decodeString(""), config);
            } else if (config != null) {
                conf1.put(Strings.decodeString(""), config);
            }

            // Parses the response object after the merged rules have been written into it in
            // place.
            ReportConfig newConfig = parseConfig(conf1);
            Logger2.info(Strings.decodeString(""),
                    Strings.decodeString("") + (newConfig == null ? Strings.decodeString("") : newConfig.toString()));
            if (newConfig != null) {
                mLastConfig = newConfig;
                cacheKey = conf1.toString();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            mLastConfig = new ReportConfig();
        } finally {
            synchronized (LOCK) {
                // apply() writes asynchronously. restoreConfig treats the empty value as no cached
                // config.
                mContext.getSharedPreferences(BaseUtils.getInstance().get(mType).getPreferencesName(), Context.MODE_PRIVATE).edit().putString(Strings.decodeString(""), cacheKey).apply();
                StorageUtils.save(mContext, 1, cacheKey, mType);
            }

        }
    }

    public void refreshConfig() {
        try {
            // Reads back the copy written through StorageUtils. An empty or failed read leaves the
            // current config unchanged.
            String lastConf = StorageUtils.read(mContext, 1, mType);
            if (TextUtils.isEmpty(lastConf)) {
                Logger2.info(Strings.decodeString(""), Strings.decodeString(""));
                return;
            }

            JSONObject conf1 = new JSONObject(lastConf);
            ReportConfig newConfig = parseConfig(conf1);
            Logger2.info(Strings.decodeString(""), Strings.decodeString("") + (newConfig == null ? Strings.decodeString("") : newConfig.toString()));
            if (newConfig != null) {
                mLastConfig = newConfig;
            }
        } catch (Throwable e) {
            Logger2.info(Strings.decodeString(""), Strings.decodeString("") + e.getMessage());
        }
    }

    /**
     * Starts from ReportConfig defaults and overrides only the keys that are present. Any type
     * mismatch from getInt, getJSONArray or getJSONObject, or a null argument, returns null
     * instead of a partial config.
     */
    private ReportConfig parseConfig(JSONObject config) {
        try {
            ReportConfig newConf = new ReportConfig();

            if (config.has(Strings.decodeString(""))) {
                newConf.isDebug = config.getInt(Strings.decodeString("")) != 0;
            }

            // Any nonzero integer enables it. A string value that cannot be read as an int throws.
            if (config.has(Strings.decodeString(""))) newConf.isEnabled = config.getInt(Strings.decodeString("")) != 0;

            if (config.has(Strings.decodeString(""))) {
                JSONArray arr = config.getJSONArray(Strings.decodeString(""));
                // Each non-empty name starts at 0, and duplicates collapse into one entry. A
                // missing key gives null while an empty array gives an empty map, so callers can
                // tell the two apart.
                HashMap<String, Integer> counters = new HashMap<>();
                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        String key = arr.getString(i);
                        if (!TextUtils.isEmpty(key)) counters.put(key, 0);
                    }
                }
                newConf.counters = counters;
            } else {
                newConf.counters = null;
            }

            if (config.has(Strings.decodeString(""))) {
                JSONObject obj = config.getJSONObject(Strings.decodeString(""));
                HashMap<String, String> stringValues = new HashMap<>();
                if (obj.length() > 0) {
                    Iterator<String> it = obj.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = obj.getString(key);
                        // Pairs with an empty key or value are dropped.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) stringValues.put(key, value);
                    }
                }
                newConf.stringValues = stringValues;
            } else {
                newConf.stringValues = null;
            }

            // Missing or non-numeric keys keep the default value set by the ReportConfig
            // constructor.
            newConf.maxRetries = config.optInt(Strings.decodeString(""), newConf.maxRetries);
            newConf.retryInterval = config.optInt(Strings.decodeString(""), newConf.retryInterval);
            newConf.threadCount = config.optInt(Strings.decodeString(""), newConf.threadCount);
            newConf.batchSize = config.optInt(Strings.decodeString(""), newConf.batchSize);
            newConf.priority = config.optInt(Strings.decodeString(""), newConf.priority);
            newConf.concurrency = config.optInt(Strings.decodeString(""), newConf.concurrency);
            newConf.cacheTtlSeconds = config.optInt(Strings.decodeString(""), newConf.cacheTtlSeconds);
            newConf.shortTtlSeconds = config.optInt(Strings.decodeString(""), newConf.shortTtlSeconds);
            newConf.endpoint = config.optString(Strings.decodeString(""), newConf.endpoint);

            return newConf;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public void restoreConfig() {
        if (!mReport) {
            return;
        }
        // Reads the copy written in updateConfig's finally block, returning null when nothing was
        // ever stored.
        String configStr = mContext.getSharedPreferences(BaseUtils.getInstance().get(mType).getPreferencesName(), Context.MODE_PRIVATE).getString(Strings.decodeString(""), null);
        if (TextUtils.isEmpty(configStr)) {
            Logger2.info(Strings.decodeString(""), Strings.decodeString(""));
            return;
        }

        try {
            JSONObject json = new JSONObject(configStr);
            ReportConfig config = parseConfig(json);
            // A parse failure keeps the config that was already loaded.
            if (config != null) mLastConfig = config;
            Logger2.info(Strings.decodeString(""), Strings.decodeString("") + (config == null ? Strings.decodeString("") : config.toString()));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.info(Strings.decodeString(""), Strings.decodeString("") + e.getMessage());
        }
    }

    public ReportConfig getConfig() {
        return mLastConfig;
    }
}
