package com.bytedance.sdk.component.adexpress.cache;

import app.measurement.StringDecoder;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.component.adexpress.template.model.CacheRequest;
import com.bytedance.sdk.component.adexpress.model.DynamicRenderEngine;
import com.bytedance.sdk.component.adexpress.model.TemplateInfo;
import com.bytedance.sdk.component.adexpress.util.web.Advertisement;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.utils.CacheFileUtils;
import com.bytedance.sdk.component.utils.EncryptUtils;
import com.bytedance.sdk.component.utils.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class ResourceCache {

    /* Lock object used when saving entries */
    public static Object lock = new Object();

    /* Ensure the cache manager is initialized */
    public static void initCache() {
        OfflineCacheManager.getInstance();
    }

    /* Clear the entire cache directory */
    public static void clearCache() {
        try {
            // Delete configuration files
            TemplateConfigFile.deleteConfigFiles();
            // Recursively delete the cache directory
            File dir = OfflineCacheManager.getCacheDir();
            if (dir != null && dir.exists()) {
                if (dir.getParentFile() != null) {
                    CacheFileUtils.deleteRecursively(dir.getParentFile());
                } else {
                    CacheFileUtils.deleteRecursively(dir);
                }
            }
        } catch (Throwable t) {
        }
    }

    public static String getCacheVersion() {
        return TemplateDbCache.buildCreateSql();
    }

    /* Retrieve the current template configuration info */
    public static TemplateInfo getCurrentConfig() {
        return OfflineCacheManager.getInstance().getCurrentConfig();
    }

    /* Get the current template version string */
    public static String getCurrentVersion() {
        if (getCurrentConfig() == null) {
            return null;
        }
        return getCurrentConfig().getTemplateVersion();
    }

    /* Save a resource record to the template cache */
    public static void saveResource(CacheRequest request) {
        TemplateCacheManager.getInstance().saveAsync(request, request.key);
    }

    /* Retrieve a dynamic render entry from cache by key */
    public static DynamicRenderEngine getEntry(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        DynamicRenderEngine entry = TemplateCacheManager.getInstance().getRecord(key);
        if (entry != null) {
            // Update timestamp and asynchronously save
            entry.setUpdateTime(Long.valueOf(System.currentTimeMillis()));
            updateEntryAsync(entry);
        }
        return entry;
    }

    /* Find a cached file by name using config-based lookup */
    private static File findCachedFile(String name) {
        if (!isReady()) {
            return null;
        }
        List<TemplateInfo.TemplateItem> items = getCurrentConfig().getItems();
        for (TemplateInfo.TemplateItem item : items) {
            if (item.getName() != null && item.getName().equals(name)) {
                String hash = EncryptUtils.getMd5(item.getName());
                File file = new File(OfflineCacheManager.getCacheDir(), hash);
                String fileUrl = EncryptUtils.getFileMd5(file);
                if (item.getUrl() != null && item.getUrl().equals(fileUrl)) {
                    return file;
                }
                break;
            }
        }
        return null;
    }

    /* Look up an entry by key without updating it */
    public static DynamicRenderEngine loadEntry(String name) {
        return TemplateCacheManager.getInstance().getRecord(name);
    }

    /* Find a cached file by name using style attributes */
    private static File findFileByName(String name) {
        if (getCurrentConfig() == null) {
            return null;
        }
        TemplateInfo.TemplateStyle style = getCurrentConfig().getStyle();
        if (style == null) {
            return null;
        }
        List<Pair<String, String>> attributes = style.getAttributes();
        if (attributes != null && attributes.size() > 0) {
            for (Pair<String, String> attr : attributes) {
                if (attr.second != null && ((String)attr.second).equals(name)) {
                    File dir = OfflineCacheManager.getCacheDir();
                    File file = new File(dir, (String)attr.first);
                    if (!isWithinDir(dir, file)) {
                        return null;
                    }
                    return file;
                }
            }
        }
        return null;
    }

    /* Check that a file resolves to a location inside the given directory */
    private static boolean isWithinDir(File dir, File file) {
        try {
            String base = (dir != null ? dir : new File("")).getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /* Asynchronously update a cache entry in the database */
    private static void updateEntryAsync(DynamicRenderEngine entry) {
        ThreadPools.executeWithPriority(new NamedRunnable(StringDecoder.decode("")) {
            @Override
            public void run() {
                synchronized (lock) {
                    TemplateDbCache.getInstance().save(entry);
                }
            }
        }, 10);
    }

    /* Load an HTTP response from cache for a given resource URL */
    public static WebResourceResponse loadResponse(String resourceUrl,
                                                   Advertisement creativeData,
                                                   String cacheKey) {
        File file = findFileByName(resourceUrl);
        if (file == null) {
            file = findCachedFile(resourceUrl);
        }
        if (file != null) {
            try {
                return new WebResourceResponse(creativeData.getMimeType(), StringDecoder.decode(""), new FileInputStream(file));
            } catch (Throwable t) {
                Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), t);
            }
        }
        return null;
    }

    /* Get all keys of entries stored by a given name */
    public static Set<String> getEntryKeys(String name) {
        return TemplateCacheManager.getInstance().getKeysByName(name);
    }

    /* Check if a JSON object has a non-empty value for the looked-up field */
    public static boolean hasContent(JSONObject json) {
        if (json == null) {
            return false;
        }
        Object value = json.opt(StringDecoder.decode(""));
        return value != null && !TextUtils.isEmpty(value.toString());
    }

    /* Check if the cache is ready for use */
    public static boolean isReady() {
        return OfflineCacheManager.getInstance().isAvailable();
    }
}
