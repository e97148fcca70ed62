/*
 * Keeps a local directory of template resource files in step with the TemplateInfo config the
 * adapter supplies, and reports whether the files on disk match the saved config. Creating the
 * singleton starts a background task that loads the saved config, clears the disabled flag, checks
 * the files and then runs update. An update fetches either one zipped package or the individual
 * items. It then switches and saves the config only when the new files pass the same checks,
 * deletes files of dropped items and recomputes availability. The atomic fields coordinate callers
 * on different threads: updating allows one update at a time, while pendingRequests and
 * lastUpdateTime decide whether a deferred retry runs.
 */
package com.bytedance.sdk.component.adexpress.cache;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import builder.TextBuilder;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.adexpress.template.core.AdCacheHolder;
import com.bytedance.sdk.component.adexpress.model.TemplateInfo;
import com.bytedance.sdk.component.adexpress.view.WebViewPool;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.download.ResumableDownload;
import com.bytedance.sdk.component.utils.EncryptUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.SystemUtils;
import com.bytedance.sdk.component.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class OfflineCacheManager {

    // Singleton instance
    private static volatile OfflineCacheManager instance;
    // Cache directory root
    private static File cacheDir;
    // Flag to disable caching
    private AtomicBoolean disabled = new AtomicBoolean(true);
    // Flag to indicate updating in progress
    private AtomicBoolean updating = new AtomicBoolean(false);
    // Availability of the cache
    private boolean available = false;
    // Set by reset() and setForceUpdate()
    private AtomicBoolean forceFlag = new AtomicBoolean(false);
    // Number of pending update requests
    private AtomicInteger pendingRequests = new AtomicInteger(0);
    // Timestamp of last update
    private AtomicLong lastUpdateTime = new AtomicLong();

    /**
     * Starting the load here means the first getInstance call begins it; until that task clears
     * the disabled flag, every update call returns at once.
     */
    private OfflineCacheManager() {
        initAsync();
    }

    /* Getter for disabled flag */
    public static AtomicBoolean getDisabledFlag(OfflineCacheManager manager) {
        // Static accessors let the anonymous task in initAsync reach this instance's state.
        return manager.disabled;
    }

    /* Re-validate cache contents on disk */
    public static void revalidate(OfflineCacheManager manager) {
        manager.checkCacheValidity();
    }

    /* Retrieve or create the cache directory */
    public static File getCacheDir() {
        // Built lazily without locking; if the root lookup throws, cacheDir stays null, this call
        // returns null and the next call tries again.
        if (cacheDir == null) {
            try {
                File baseDir = GetServiceRequest.getRootDir();
                File parentDir = new File(baseDir, StringDecoder.decode(""));
                File dir = new File(parentDir, StringDecoder.decode(""));
                // The mkdirs result is ignored, so cacheDir is stored even if the directory could
                // not be created.
                dir.mkdirs();
                cacheDir = dir;
            } catch (Throwable t) {
                Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), t);
            }
        }
        return cacheDir;
    }

    /* Check validity of existing cached templates */
    private void checkCacheValidity() {
        Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        TemplateInfo config = TemplateConfigFile.getConfig();
        // With no valid saved config, available keeps whatever value it had before.
        if (config == null || !config.isValid()) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        // Either check alone is enough. A style with a null or empty attribute list counts as
        // present, so a config whose style has no attributes passes even with no item files
        // cached.
        boolean isValid = arePairFilesPresent(config.getStyle()) || isListValid(config.getItems());
        if (!isValid) {
            // The saved config is removed when its files are not on disk, so the next load starts
            // without it.
            TemplateConfigFile.deleteConfigFiles();
        }
        Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + isValid);
        available = isValid;
    }

    /* Handle pending update requests after a minimal interval */
    private void maybeUpdate() {
        // getAndSet(0) drains the counter, so any number of deferred retries collapse into at most
        // one update, and they are cleared even when the interval check below stops that update.
        int pending = pendingRequests.getAndSet(0);
        if (pending > 0) {
            long elapsed = System.currentTimeMillis() - lastUpdateTime.get();
            // 600000 ms is ten minutes from lastUpdateTime; requests drained 4 minutes after the
            // last update are dropped, while ones drained after 11 minutes trigger updateIfNeeded.
            if (elapsed > 600000) { // 10 minutes
                updateIfNeeded();
            }
        }
    }

    /* Check if the cache manager is available */
    public boolean isAvailable() {
        return available;
    }

    /* Reset availability and update state */
    public void reset() {
        // Clearing updating lets the next update call start even if an earlier one is still
        // running; available stays false until checkCacheValidity sets it again.
        forceFlag.set(true);
        available = false;
        updating.set(false);
    }

    /* Singleton accessor */
    public static OfflineCacheManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (OfflineCacheManager.class) {
                if (instance == null) {
                    instance = new OfflineCacheManager();
                }
            }
        }
        return instance;
    }

    /* Delete cached files for a list of template items */
    private void deleteFiles(List<TemplateInfo.TemplateItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // For each item, deletes both the MD5-named file and its companion path; delete failures
        // are ignored so one bad file does not stop the rest.
        for (TemplateInfo.TemplateItem item : items) {
            String encodedName = EncryptUtils.getMd5(item.getName());
            File file = new File(getCacheDir(), encodedName);
            // The companion path is built by LogStringHelper.concat from the cached file's own
            // path.
            File extraFile = new File(LogStringHelper.concat("", new StringBuilder().append(file)));
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Throwable t) {
                }
            }
            if (extraFile.exists()) {
                try {
                    extraFile.delete();
                } catch (Throwable t) {
                }
            }
        }
    }

    /* Re-run the asynchronous initialization */
    public void reload() {
        initAsync();
    }

    /* Remove stale files corresponding to old items */
    private void removeStaleFiles(List<TemplateInfo.TemplateItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (TemplateInfo.TemplateItem item : items) {
            String encodedName = EncryptUtils.getMd5(item.getName());
            File file = new File(getCacheDir(), encodedName);
            File extraFile = new File(LogStringHelper.concat("", new StringBuilder().append(file)));
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Throwable t) {
                }
            }
            if (extraFile.exists()) {
                try {
                    extraFile.delete();
                } catch (Throwable t) {
                }
            }
        }
    }

    /* Check that all items in the list exist on disk and match expected hash */
    private boolean isListValid(List<TemplateInfo.TemplateItem> items) {
        // A null or empty list is never valid, unlike an empty style attribute list.
        if (items == null || items.size() <= 0) {
            return false;
        }
        for (TemplateInfo.TemplateItem item : items) {
            String hash = EncryptUtils.getMd5(item.getName());
            File file = new File(getCacheDir(), hash);
            String fileUrl = EncryptUtils.getFileMd5(file);
            // An item passes only when its file exists as a regular file and its getUrl value
            // equals the MD5 of that file's contents; the first failing item ends the scan with
            // false.
            if (!file.exists() || !file.isFile() || item.getUrl() == null || !item.getUrl().equals(fileUrl)) {
                return false;
            }
        }
        return true;
    }

    /* Check that all style files exist on disk */
    private boolean arePairFilesPresent(TemplateInfo.TemplateStyle style) {
        // A null style fails, while a style with no attributes passes without any disk access.
        if (style == null) {
            return false;
        }
        List<Pair<String, String>> pairList = style.getAttributes();
        if (pairList == null || pairList.size() <= 0) {
            return true;
        }
        for (Pair<String, String> pair : pairList) {
            // Each pair's first value is a file name relative to the cache directory; only
            // existence is checked, not content.
            File file = new File(getCacheDir(), (String)pair.first);
            if (!file.exists() || !file.isFile()) {
                return false;
            }
        }
        return true;
    }

    /* Set the force flag */
    public void setForceUpdate(boolean force) {
        forceFlag.set(force);
    }

    /* Get the currently active template info */
    public TemplateInfo getCurrentConfig() {
        return TemplateConfigFile.getConfig();
    }

    /* Update cache if needed */
    public void updateIfNeeded() {
        update(false);
    }

    /* Core update logic for downloading and applying new templates */
    public void update(boolean isRetry) {
        // True until initAsync has loaded the saved config, so no update runs before that load.
        if (disabled.get()) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        try {
            // Only retries are counted for later replay; a plain updateIfNeeded call that overlaps
            // a running update is dropped.
            if (updating.get()) {
                if (isRetry) {
                    pendingRequests.getAndIncrement();
                }
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + isRetry);
                return;
            }
            updating.set(true);

            // A null adapter throws here, and the catch below handles that by clearing updating.
            TemplateInfo newConfig = AdCacheHolder.getInstance().getAdapter().getTemplateInfo();
            TemplateInfo oldConfig = TemplateConfigFile.getConfig();

            // The guard is cleared before each early return so later calls are not locked out.
            if (newConfig == null || !newConfig.isValid()) {
                updating.set(false);
                reportStatus(109);
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }

            boolean isNewer = TemplateConfigFile.isVersionOlder(newConfig.getTemplateName());
            if (!isNewer) {
                updating.set(false);
                // Stamping the time even when nothing changed counts this check toward the
                // ten-minute window in maybeUpdate.
                lastUpdateTime.set(System.currentTimeMillis());
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }

            // Reset the WebView pool on the handler thread
            if (isNewer && AdCacheHolder.getInstance().getAdapter() != null) {
                // Posted to the adapter's handler so the WebView pool is reset on that handler's
                // thread rather than this worker thread.
                AdCacheHolder.getInstance().getAdapter().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        WebViewPool.getInstance().reset();
                    }
                });
            }

            // Set when new files are ready. A successful package download skips the per-item diff,
            // leaving toRemove null, so no stale files are removed in that case.
            boolean isSingle = false;
            if (newConfig.getStyle() != null
                && !TextUtils.isEmpty(newConfig.getStyle().getPackageUrl())) {
                isSingle = downloadFile(newConfig.getStyle().getPackageUrl());
            }

            List<TemplateInfo.TemplateItem> toRemove = null;
            if (!isSingle) {
                // diffFiles returns null when any item fails to download, which leaves isSingle
                // false and keeps the old config.
                toRemove = diffFiles(newConfig, oldConfig);
                isSingle = toRemove != null;
            }

            // Downloads alone are not enough; the new config is adopted only if its items pass the
            // hash check or its style files exist. Old files are removed only after the new config
            // has been set and saved.
            if (isSingle && (isListValid(newConfig.getItems())
                             || arePairFilesPresent(newConfig.getStyle()))) {
                TemplateConfigFile.setConfig(newConfig);
                TemplateConfigFile.saveConfigToFile();
                removeStaleFiles(toRemove);
            }

            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + newConfig.getTemplateName());
            // Runs whether or not the config was switched, so available reflects the config now in
            // force.
            checkCacheValidity();
            updating.set(false);
            lastUpdateTime.set(System.currentTimeMillis());
            maybeUpdate();
        } catch (Throwable t) {
            // Any failure clears the guard so later updates can run; lastUpdateTime is left
            // unchanged.
            updating.set(false);
            Logger2.warn(StringDecoder.decode(""), StringDecoder.decode(""), t);
        }
    }

    /* Compute the list of items to delete when a new config is applied */
    private List<TemplateInfo.TemplateItem> diffFiles(TemplateInfo newConfig,
                                                      TemplateInfo oldConfig) {
        // remove collects old items to delete, download the items to fetch, and tracked the items
        // fetched so far in this pass, which are rolled back on failure.
        List<TemplateInfo.TemplateItem> remove = new ArrayList<>();
        List<TemplateInfo.TemplateItem> download = new ArrayList<>();
        List<TemplateInfo.TemplateItem> tracked = new ArrayList<>();

        // With no old items everything is fetched; with an empty new list everything old is
        // dropped and nothing is fetched.
        if (oldConfig == null || oldConfig.getItems().isEmpty()) {
            // No existing files, download all items
            download.addAll(newConfig.getItems());
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            if (newConfig.getItems().isEmpty()) {
                // New config empty: delete all old items
                remove.addAll(oldConfig.getItems());
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                // Determine which items need downloading
                for (TemplateInfo.TemplateItem item : newConfig.getItems()) {
                    // Membership relies on TemplateItem equality; an item found in both configs is
                    // fetched again only when the stored entry for its name has a different getUrl
                    // value.
                    if (!oldConfig.getItems().contains(item)) {
                        download.add(item);
                    } else {
                        TemplateInfo.TemplateItem old = TemplateConfigFile.getEntryByName(item.getName());
                        if (old != null && item.getUrl() != null && !item.getUrl().equals(old.getUrl())) {
                            download.add(item);
                        }
                    }
                }
                // Determine which old items to remove
                for (TemplateInfo.TemplateItem item : oldConfig.getItems()) {
                    // Old items missing from the new list are returned rather than deleted here,
                    // so update deletes them only after the new config is saved.
                    if (!newConfig.getItems().contains(item)) {
                        remove.add(item);
                    }
                }
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }

        // Download new or updated items
        for (TemplateInfo.TemplateItem item : download) {
            String name = item.getName();
            String encodedName = EncryptUtils.getMd5(name);
            File file = new File(getCacheDir(), encodedName);
            File extraFile = new File(LogStringHelper.concat("", new StringBuilder().append(file)));

            // Any existing copy is removed first so the downloader writes a fresh file under the
            // same MD5 name.
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Throwable t) {
                }
            }
            if (extraFile.exists()) {
                try {
                    extraFile.delete();
                } catch (Throwable t) {
                }
            }

            ResumableDownload downloader = AdCacheHolder.getInstance().getAdapter().createDownloadRequest();
            // The item name serves as the download address, and the file is stored under the MD5
            // of that name, the same name isListValid looks up.
            downloader.setUrl(name);
            downloader.setFileInfo(getCacheDir().getAbsolutePath(), encodedName);
            DownloadResponse response = downloader.execute();

            // Tracked before the result is checked, so a failed item's partial file is deleted
            // along with those fetched earlier in this pass.
            tracked.add(item);
            if (response != null && response.isSuccess()
                && response.getFile() != null && response.getFile().exists()) {
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                updating.set(false);
                deleteFiles(tracked);
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                // Returning null, not an empty list, tells update that a download failed, as
                // distinct from nothing needing removal.
                return null;
            }
        }

        return remove;
    }

    /* Download a single file via ResumableDownload */
    private boolean downloadFile(String url) {
        // The package is saved in the cache directory under a name built from the MD5 of its URL.
        String hash = EncryptUtils.getMd5(url);
        File targetFile = new File(getCacheDir().getAbsoluteFile(), LogStringHelper.concat("", TextBuilder.of(hash)));
        ResumableDownload downloader = AdCacheHolder.getInstance().getAdapter().createDownloadRequest();
        downloader.setUrl(url);
        downloader.setFileInfo(targetFile.getParent(), targetFile.getName());
        DownloadResponse response = downloader.execute();

        if (response.isSuccess() && response.getFile() != null && response.getFile().exists()) {
            // Unzip the downloaded file into cacheDir
            File zipFile = response.getFile();
            try {
                // Extracts into the cache directory itself, then deletes the archive.
                ZipUtils.unzip(zipFile.getAbsolutePath(), targetFile.getParent());
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                // True only after extraction succeeds; any exception returns false, so update
                // falls back to the per-item diff.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /* Report a status code to the registered reporter, if any */
    private void reportStatus(int status) {
        // The reporter is optional; with none registered the status is dropped.
        if (AdCacheHolder.getInstance().getReporter() != null) {
            AdCacheHolder.getInstance().getReporter().report(status);
        }
    }

    /* Asynchronously perform initial cache load and validation */
    private void initAsync() {
        // The steps run in order on a pool thread: load the saved config, clear disabled, check
        // the files, then update. reload repeats the whole sequence.
        ThreadPools.execute(new NamedRunnable(StringDecoder.decode("")) {
            @Override
            public void run() {
                TemplateConfigFile.loadConfig();
                getDisabledFlag(OfflineCacheManager.this).set(false);
                revalidate(OfflineCacheManager.this);
                OfflineCacheManager.this.updateIfNeeded();
                // The ready callback is posted only in the main process, and the adapter is
                // checked again when the posted runnable runs.
                if (AdCacheHolder.getInstance().getAdapter() != null
                        && SystemUtils.isMainProcess(AdCacheHolder.getInstance().getAdapter().getContext())) {
                    AdCacheHolder.getInstance().getAdapter().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (AdCacheHolder.getInstance().getAdapter() != null) {
                                AdCacheHolder.getInstance().getAdapter().onCacheReady();
                            }
                        }
                    });
                }
            }
        });
    }
}
