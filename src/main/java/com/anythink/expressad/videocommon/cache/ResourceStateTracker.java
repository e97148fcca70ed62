/*
 * Keeps in-memory readiness flags for offers and their resources. registerOffers seeds readyFlags
 * by offer id and cachedFlags by video URL with false, without overwriting values already there.
 * It also marks each unit id not ready in pendingFlags and fills the static sGlobalFlags for
 * template URLs from ResourceChecker. The private checks treat an empty key as ready and an
 * unknown key as not ready, then fall back to ResourceChecker or ResourceCacheManager.getLocalUrl.
 * None of the maps is synchronized here.
 */
package com.anythink.expressad.videocommon.cache;

import text.MessageFormatter;

import android.text.TextUtils;

import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.config.data.ResourceChecker;
import com.anythink.expressad.foundation.resource.CacheLocation;
import com.anythink.expressad.foundation.resource.ResourceDirManager;
import com.anythink.expressad.foundation.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ResourceStateTracker {

    /**
     * Static, so flags for template resource URLs are shared by every tracker instance.
     */
    private static Map<String, Boolean> sGlobalFlags = new HashMap<>();
    /**
     * Keys: offer id for readyFlags, video URL for cachedFlags, unit id for pendingFlags, and the
     * key given to setExcludedFlag for excludedFlags.
     */
    private Map<String, Boolean> readyFlags;
    private Map<String, Boolean> cachedFlags;
    private Map<String, Boolean> pendingFlags;
    private Map<String, Boolean> excludedFlags;

    public static final class StateTrackerHolder {
        public static ResourceStateTracker INSTANCE = new ResourceStateTracker();

        private StateTrackerHolder() {}
    }

    public static ResourceStateTracker getInstance() {
        return StateTrackerHolder.INSTANCE;
    }

    private ResourceStateTracker() {
        this.readyFlags = new HashMap<>();
        this.cachedFlags = new HashMap<>();
        this.pendingFlags = new HashMap<>();
        this.excludedFlags = new HashMap<>();
    }

    /**
     * A URL flagged here passes isAvailable and areAllUrlsReady without a ResourceChecker query.
     */
    public static void setGlobalFlag(String key) {
        if (sGlobalFlags == null) {
            sGlobalFlags = new HashMap<>();
        }
        sGlobalFlags.put(key, true);
    }

    public final boolean isReadyFlag(String key) {
        // Unlike checkFlag, an empty key returns false here.
        if (this.readyFlags == null || TextUtils.isEmpty(key)) {
            return false;
        }
        if (this.readyFlags.containsKey(key)) {
            return this.readyFlags.get(key);
        }
        return false;
    }

    public final boolean isCachedFlag(String key) {
        if (this.cachedFlags == null || TextUtils.isEmpty(key)) {
            return false;
        }
        if (this.cachedFlags.containsKey(key)) {
            return this.cachedFlags.get(key);
        }
        return false;
    }

    public final boolean isExcludedFlag(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (this.excludedFlags.containsKey(key)) {
            return this.excludedFlags.get(key);
        }
        return false;
    }

    public final void setReadyFlag(String key, boolean ready) {
        if (this.readyFlags == null) {
            this.readyFlags = new HashMap<>();
        }
        this.readyFlags.put(key, ready);
    }

    public final void setCachedFlag(String key, boolean cached) {
        if (this.cachedFlags == null) {
            this.cachedFlags = new HashMap<>();
        }
        this.cachedFlags.put(key, cached);
    }

    public final void setExcludedFlag(String key, boolean excluded) {
        if (this.excludedFlags == null) {
            this.excludedFlags = new HashMap<>();
        }
        this.excludedFlags.put(key, excluded);
    }

    /**
     * Null entries are skipped; a unit id seen again is simply set back to false.
     */
    public final void registerOffers(List<Campaign2> campaigns) {
        if (campaigns != null && campaigns.size() != 0) {
            for (Campaign2 p : campaigns) {
                if (p != null) {
                    registerOffer(p);
                    markNotReady(p.getUnitId());
                }
            }
        }
    }

    private void registerOffer(Campaign2 c) {
        if (c != null) {
            String id = c.getId();
            // Only absent keys are seeded, so an offer already marked ready stays ready.
            if (this.readyFlags != null && !this.readyFlags.containsKey(id)) {
                this.readyFlags.put(id, false);
            }
            String vu = c.getVideoUrl();
            if (this.cachedFlags != null && !this.cachedFlags.containsKey(vu)) {
                this.cachedFlags.put(vu, false);
            }
            Campaign2.Template t = c.getTemplate();
            if (t != null) {
                List<Campaign2.TemplateGroup> groups = t.getGroups();
                if (groups != null) {
                    for (Campaign2.TemplateGroup g : groups) {
                        if (g != null) {
                            preloadGlobalFlags(g.urls);
                        }
                    }
                }
            }
        }
    }

    private void markNotReady(final String unitId) {
        if (this.pendingFlags == null) {
            this.pendingFlags = new HashMap<>();
        }
        this.pendingFlags.put(unitId, false);
    }

    private void clearExcluded(String offerId) {
        // After removal, isExcludedFlag returns false for this id.
        if (this.excludedFlags.containsKey(offerId)) {
            this.excludedFlags.remove(offerId);
        }
    }

    //添加camp对象到管理类中
    private void addOffer(Campaign2 campaign) {
        if (campaign != null) {
            registerOffer(campaign);
            markNotReady(campaign.getUnitId());
        }
    }


    /**
     * checkFlag records an unknown key as false, so later calls still fall through to
     * ResourceChecker, whose answer is never stored.
     */
    private static boolean isAvailable(String key) {
        boolean globalReady = checkFlag(sGlobalFlags, key);
        if (globalReady) {
            return true;
        }
        globalReady = ResourceChecker.getInstance(AppInfo2.getInstance().getContext()).isResourceReady(key);
        return globalReady;
    }


    private static boolean hasLocalFile(String url) {
        // The path is the RESOURCE cache directory, a separator and FileUtil.toFileName(url); the
        // result is true only for an existing, readable, regular file.
        boolean hasFile = false;
        String fileName = FileUtil.toFileName(url);
        String rootPath = ResourceDirManager.getPath(CacheLocation.RESOURCE);
        String filePath = MessageFormatter.appendAll(new StringBuilder().append(rootPath), File.separator, fileName);
        File localFile = new File(filePath);
        try {
            if (localFile.exists() && localFile.isFile() && localFile.canRead()) {
                hasFile = true;
            }
        } catch (Throwable e) {
            if (SdkConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
        return hasFile;
    }

    private boolean checkCachedFlag(boolean isUseCache, String key) {
        // getLocalUrl returns its input unchanged for keys that fail URL checks, have an empty
        // path or carry its query parameter, so such keys are also marked cached here.
        boolean cachedReady = checkFlag(this.cachedFlags, key);
        if (cachedReady) {
            return cachedReady;
        }
        if (isUseCache) {
            String localUrl = ResourceCacheManager.getInstance().getLocalUrl(key);
            if (!TextUtils.isEmpty(localUrl)) {
                this.cachedFlags.put(key, true);
                cachedReady = true;
            }
        }
        return cachedReady;
    }

    //空key视为就绪；未记录的key记为false
    private static boolean checkFlag(Map<String, Boolean> tracker, String key) {
        // With a null tracker the new map is local and dropped, so nothing is recorded. With a
        // real map, a new key is stored as false and the next call returns false from the map.
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        if (tracker != null) {
            if (tracker.containsKey(key)) {
                return tracker.get(key);
            }
            tracker.put(key, false);
        } else {
            tracker = new HashMap<>();
            tracker.put(key, false);
        }
        return false;
    }

    private static boolean areAllUrlsReady(Campaign2.Template template) {
        // A null template counts as ready; otherwise the first URL that neither sGlobalFlags nor
        // ResourceChecker reports ready returns false, and an empty URL counts as ready.
        if (template == null) {
            return true;
        }
        List<Campaign2.TemplateGroup> groups = template.getGroups();
        if (groups != null) {
            for (Campaign2.TemplateGroup g : groups) {
                if (g != null) {
                    List<String> urls = g.urls;
                    if (urls != null) {
                        for (String url : urls) {
                            boolean ready = checkFlag(sGlobalFlags, url);
                            if (!ready) {
                                ready = ResourceChecker.getInstance(AppInfo2.getInstance().getContext()).isResourceReady(url);
                            }
                            if (!ready) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    private static void preloadGlobalFlags(List<String> urls) {
        // Empty URLs and URLs already in sGlobalFlags are skipped, so ResourceChecker is asked
        // once per new URL.
        if (urls != null && urls.size() != 0) {
            for (String p : urls) {
                if (!TextUtils.isEmpty(p) && sGlobalFlags != null && !sGlobalFlags.containsKey(p)) {
                    boolean flag = ResourceChecker.getInstance(AppInfo2.getInstance().getContext()).isResourceReady(p);
                    sGlobalFlags.put(p, flag);
                }
            }
        }
    }
}
