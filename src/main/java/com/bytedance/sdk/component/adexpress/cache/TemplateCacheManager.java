/*
 * Keeps a persistent store of template records current and within a size limit. saveAsync copies a
 * request's fields and hands them to a cached thread pool, where saveRecord, serialized on the
 * manager, writes the record to TemplateDbCache. When a new key lacks a version or name, it
 * instead fetches JSON from the record's url and stores what that JSON describes. Each write is
 * followed by trimCache, which drops the oldest records once the count passes the settings limit,
 * and then by a check that asks OfflineCacheManager to refresh when resources are not ready or the
 * hash ranks above the loaded TemplateConfigFile.
 */
package com.bytedance.sdk.component.adexpress.cache;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.template.core.AdCacheHolder;
import com.bytedance.sdk.component.adexpress.model.DynamicRenderEngine;
import com.bytedance.sdk.component.adexpress.model.TemplateRequest;
import com.bytedance.sdk.component.download.GetRequest;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TemplateCacheManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static TemplateCacheManager instance = null;

    private AtomicBoolean cleanupPending = new AtomicBoolean(false);

    private TemplateCacheManager() {

    }

    /**
     * Returns null for an empty name; otherwise returns the database result, which is also null
     * when no row matches.
     */
    public Set<String> getKeysByName(String name) {
        if (TextUtils.isEmpty(name)) return null;
        return TemplateDbCache.getInstance().queryIdsByName(name);
    }

    public static TemplateCacheManager getInstance() {
        if (instance == null) {
            synchronized (TemplateCacheManager.class) {
                if (instance == null) {
                    instance = new TemplateCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing without settings, and a non-positive limit falls back to 100. Records are
     * removed only when the count is strictly above the limit. Example: limit 100 with 120 records
     * gives needRemove = (int)(120 - 75) = 45, so the 45 oldest by save time go and 75 remain.
     */
    private void trimCache() {
        if (AdCacheHolder.getInstance().getSettings() == null)
            return;
        int maxSize = AdCacheHolder.getInstance().getSettings().getMaxCacheSize();
        if (maxSize <= 0)
            maxSize = 100;
        List<DynamicRenderEngine> list = TemplateDbCache.getInstance().getAll();
        if (list != null && !list.isEmpty() && maxSize < list.size()) {
            // Oldest entries first, removed until about three quarters of the limit remain
            TreeMap<Long, DynamicRenderEngine> map = new TreeMap<>();
            for (int i = 0; i < list.size(); i++) {
                // Keyed by save time, so records sharing a timestamp overwrite each other and only
                // the last one read can be picked for removal.
                map.put(list.get(i).getTime(), list.get(i));
            }
            Set<String> keys = new HashSet<>();
            int size = 0;
            int needRemove = (int) (list.size() - maxSize * 0.75f);
            for (Map.Entry<Long, DynamicRenderEngine> entry : map.entrySet()) {
                if (entry == null) continue;
                if (size >= needRemove) {
                    break;
                }
                // A visited entry counts toward needRemove even when its value is null, so fewer
                // keys than needRemove may be removed.
                size += 1;
                DynamicRenderEngine engine = entry.getValue();
                if (engine == null) continue;
                keys.add(engine.getKey());
            }
            removeKeys(keys);
            cleanupPending.set(false);
        } else {
            Logger2.debug(
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString("") + maxSize + StringDecoder.decodeString("") + (list != null ? list.size() : 0));
        }
    }

    public DynamicRenderEngine getRecord(String name) {
        if (TextUtils.isEmpty(name))
            return null;
        return TemplateDbCache.getInstance().getRecord(name);
    }

    /**
     * Returns without work when the request or its key is missing. Fields are copied into finals
     * now, so later changes to the request do not reach the background save. An empty saveSource
     * becomes the settings default, or "" without settings.
     */
    public void saveAsync(TemplateRequest re, String saveSource) {
        if (re == null) {
            Logger2.warn(
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""));
            return;
        }
        final String key = re.key;
        final String url = re.url;
        final String name = re.name;
        final String version = re.version;
        final String hash = re.hash;
        String defSaveSource = AdCacheHolder.getInstance().getSettings() != null ? AdCacheHolder.getInstance().getSettings().getDefaultSaveSource() : "";
        final String type = TextUtils.isEmpty(saveSource) ? defSaveSource : saveSource;
        if (TextUtils.isEmpty(key)) {
            Logger2.warn(
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""));
            return;
        }
        // The save runs on a pool thread, which is what lets saveFromRemote block on the network.
        ThreadPools.executeCached(new NamedRunnable(StringDecoder.decodeString("")) {
            @Override
            public void run() {
                saveFromTask(TemplateCacheManager.this, key, url, name, version, hash, type);
            }
        }, POST_QUEUE_INTERVALS);
    }

    /**
     * templateTag is stored as the record's url. The current clock becomes the save time that
     * trimCache ranks by.
     */
    private void insertRecord(String saveSource,String key, String templateName, String templateTag, String version, String hash) {
        DynamicRenderEngine tempRe = new DynamicRenderEngine().setSaveSource(saveSource).setKey(key).setName(templateName).setUrl(templateTag).setVersion(version).setHash(hash).setTime(System.currentTimeMillis());
        TemplateDbCache.getInstance().save(tempRe);
        trimCache();
    }

    /**
     * For a stored key, the record is rewritten only when both version and name are given, and
     * those early returns also skip the refresh check below. For a new key, a missing version or
     * name sends the work to saveFromRemote.
     */
    private synchronized void saveRecord(String key, String url, String templateName, String version, String hash, String saveSource) {
        if (getRecord(key) != null) {
            if (TextUtils.isEmpty(version)) {
                return;
            }
            if (TextUtils.isEmpty(templateName)) {
                return;
            }
            insertRecord(saveSource, key,templateName, url, version, hash);
        } else {
            if (TextUtils.isEmpty(version)) {
                saveFromRemote(url,saveSource,key);
            } else if (TextUtils.isEmpty(templateName)) {
                saveFromRemote(url,saveSource,key);
            } else {
                insertRecord(saveSource, key,templateName, url, version, hash);
            }
        }
        // The hash is ranked as a version string; isVersionOlder is also true when no config is
        // loaded.
        boolean confIsOldVersion = TemplateConfigFile.isVersionOlder(hash);
        if (!ResourceCache.isReady() || confIsOldVersion) {
            OfflineCacheManager.getInstance().update(true);
        }
    }

    /**
     * Stores nothing unless url is set and the JSON carries non-empty name, hash and version
     * fields. Then runs the same save, trim and config check as the direct path.
     */
    private void saveFromRemote(String url,String saveSource,String key) {
        if (TextUtils.isEmpty(url)) return;
        JSONObject json = fetchJson(url);
        if (json == null) return;
        String templateTag = json.optString(StringDecoder.decodeString(""));
        String hash = json.optString(StringDecoder.decodeString(""));
        String version = json.optString(StringDecoder.decodeString(""));
        if (TextUtils.isEmpty(templateTag)) return;
        if (TextUtils.isEmpty(hash)) return;
        if (TextUtils.isEmpty(version)) return;
        DynamicRenderEngine recordTtl = new DynamicRenderEngine().setSaveSource(saveSource).setKey(key).setName(templateTag).setUrl(url).setVersion(version).setHash(hash).setTime(System.currentTimeMillis());
        TemplateDbCache.getInstance().save(recordTtl);
        trimCache();
        boolean confIsOldVersion = TemplateConfigFile.isVersionOlder(hash);
        if (confIsOldVersion) {
            recordTtl.setHash(hash);
            OfflineCacheManager.getInstance().update(true);
        }
    }
    /**
     * Database failures are logged and not rethrown, so a trim cannot break the save that
     * triggered it.
     */
    public void removeKeys(Set<String> keys) {
        try {
            TemplateDbCache.getInstance().removeKeys(keys);
        } catch (Throwable throwable) {
            Logger2.debug(
                    StringDecoder.decodeString(""),
                    throwable.getMessage());
        }
    }

    public static void saveFromTask(TemplateCacheManager self, String key, String url, String templateName, String version, String hash, String saveSource) {
        self.saveRecord(key, url, templateName, version, hash, saveSource);
    }

    /**
     * Blocking GET built from the settings. Returns null without settings, or when the response is
     * missing or unsuccessful, has a null body, or is not a JSON object.
     */
    private JSONObject fetchJson(String url) {
        if (AdCacheHolder.getInstance().getSettings() == null)
            return null;
        GetRequest req = AdCacheHolder.getInstance().getSettings().createGetRequest();
        req.setUrl(url);
        DownloadResponse resp = req.execute();
        if (resp != null) {
            try {
                if (resp.isSuccess() && resp.getBody() != null) {
                    return new JSONObject(resp.getBody());
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    private static final int POST_QUEUE_INTERVALS = 10;
}
