/*
 * Each scan runs on one background thread. It collects the targets and builds a PkgInfo for each,
 * notes whether the local cache already knows the package's digest, and posts progress. It then
 * asks the cloud for verdicts and falls back to the offline cache. Cancellation travels through a
 * shared counter: a scan records the counter when it starts and stops at its next check once
 * cancelScan has moved it. Scans queue behind each other on the single-thread executor, and every
 * listener call is posted through the main-thread handler.
 */
package com.lorlebex.sdk.cloudscan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lorlebex.sdk.Constants;
import com.lorlebex.sdk.ScanUtils;
import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.DataUtils;
import com.lorlebex.sdk.data.PkgInfo;
import com.lorlebex.sdk.data.Region;
import com.lorlebex.sdk.database.DBManager;
import com.lorlebex.sdk.database.DataSource;
import com.lorlebex.sdk.database.SimplifiedPkgInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

/**
 * Scans the installed packages (quick scan), and the APK files on the external storage as well
 * (comprehensive scan): reads each package from the PackageManager, sends them to the cloud and,
 * where the cloud can't be reached, gives each package the verdict the local result cache holds.
 * The listener hears everything on the main thread.
 */
public class CloudScanClient {

    private final Context context;
    private final int connectionTimeout;
    private final int socketTimeout;
    /**
     * Every listener call is posted here, so callbacks land on the main thread whatever thread
     * posted them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * There is only one worker thread, so a scan started while another runs waits until the first
     * one returns.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Works as a generation count, not a flag. cancelScan bumps it, and any scan that recorded an
     * older value stops, so one call cancels every scan running or queued at that moment while a
     * later scan starts clean.
     */
    private final AtomicInteger cancelCount = new AtomicInteger();

    private CloudScanClient(Builder builder) {
        this.context = builder.context;
        this.connectionTimeout = builder.connectionTimeout;
        this.socketTimeout = builder.socketTimeout;
        DataUtils.saveRegionValue(context, builder.region);
    }

    public void startQuickScan(CloudScanListener listener) {
        startScan(false, listener);
    }

    public void startComprehensiveScan(CloudScanListener listener) {
        startScan(true, listener);
    }

    public void cancelScan() {
        cancelCount.incrementAndGet();
    }

    private void startScan(final boolean comprehensive, final CloudScanListener listener) {
        // Recorded on the calling thread before the job is queued, so a cancel made any time after
        // this call stops this scan.
        final int scanCancelCount = cancelCount.get();
        handler.post(listener::onScanStarted);
        executor.execute(() -> {
            try {
                List<SimplifiedPkgInfo> targets = collectInstalledPackages();
                if (comprehensive) {
                    targets.addAll(collectApkFiles(Environment.getExternalStorageDirectory()));
                }
                DataSource dataSource = DBManager.getInstance(context).getDataSource();
                List<PkgInfo> pkgInfos = new ArrayList<>();
                JSONArray postData = new JSONArray();
                for (int i = 0; i < targets.size(); i++) {
                    // Checked before each package, so a cancel takes effect after the current
                    // package at the latest; onScanFinished is then not posted.
                    if (cancelCount.get() != scanCancelCount) {
                        handler.post(listener::onScanCanceled);
                        return;
                    }
                    PkgInfo pkgInfo = new PopulatePkgInfoTask(targets.get(i)).call();
                    // The flag records whether the result cache held a verdict for this digest
                    // before the cloud is asked.
                    pkgInfo.setCache(dataSource.getAppInfoFromMD5(pkgInfo) != null);
                    pkgInfos.add(pkgInfo);
                    // The digest is copied onto the target before it is serialised, so the posted
                    // JSON carries it.
                    targets.get(i).setMd5(pkgInfo.getMd5());
                    postData.put(targets.get(i).toJSON());
                    // Progress counts from 1: the third of 40 targets reports (3, 40).
                    final int current = i + 1;
                    final int total = targets.size();
                    final AppInfo progress = pkgInfo.toAppInfo();
                    handler.post(() -> listener.onScanProgress(current, total, progress));
                }
                List<AppInfo> results;
                NetworkUtils networkUtils = new NetworkUtils(context, connectionTimeout, socketTimeout);
                try {
                    // Any exception from either call, including a failed SDK check, sends every
                    // package to scanOffline instead.
                    networkUtils.checkSdkInfo(Constants.HOST_URL);
                    results = networkUtils.scanPackages(Constants.HOST_URL, postData.toString(), pkgInfos);
                } catch (Exception e) {
                    // The cloud is out of reach: the offline part decides
                    results = scanOffline(dataSource, pkgInfos);
                }
                // A cancel made during the network call is seen only here, after the call returns,
                // and the results are then dropped.
                if (cancelCount.get() != scanCancelCount) {
                    handler.post(listener::onScanCanceled);
                    return;
                }
                final List<AppInfo> finished = results;
                handler.post(() -> listener.onScanFinished(finished));
            } catch (Exception e) {
                // Anything thrown while collecting or populating targets ends the scan with this
                // one error callback, and the message may be null.
                handler.post(() -> listener.onScanError(Constants.UNKNOWN, e.getMessage()));
            }
        });
    }

    /** Each package gets the verdict cached for its MD5, or stays unknown. */
    private List<AppInfo> scanOffline(DataSource dataSource, List<PkgInfo> pkgInfos) {
        // Results keep the order of pkgInfos, one per package.
        List<AppInfo> results = new ArrayList<>();
        for (PkgInfo pkgInfo : pkgInfos) {
            AppInfo cached = dataSource.getAppInfoFromMD5(pkgInfo);
            if (cached != null) {
                results.add(cached);
            } else {
                AppInfo info = pkgInfo.toAppInfo();
                // The score and the default texts both come from Constants.UNKNOWN, so an uncached
                // package gets the band that value falls in.
                info.setScore(Constants.UNKNOWN);
                info.setVirusNameCategorySummaryByScore(Constants.UNKNOWN);
                results.add(info);
            }
        }
        return results;
    }

    private List<SimplifiedPkgInfo> collectInstalledPackages() {
        PackageManager pm = context.getPackageManager();
        List<SimplifiedPkgInfo> list = new ArrayList<>();
        // GET_SIGNATURES is what fills info.signatures, and only the first signature gives the
        // certificate digest.
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_SIGNATURES)) {
            ApplicationInfo app = info.applicationInfo;
            // Packages without application info, and this app itself, are left out of the scan.
            if (app == null || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            String certSha1 = info.signatures != null && info.signatures.length > 0
                    ? PopulatePkgInfoTask.populateApkCertificate(info.signatures[0].toByteArray()) : "";
            list.add(new SimplifiedPkgInfo(certSha1, PopulatePkgInfoTask.isSystemPackage(info), info.versionCode,
                    info.versionName, app.sourceDir, String.valueOf(app.loadLabel(pm)), info.packageName));
        }
        return list;
    }

    private List<SimplifiedPkgInfo> collectApkFiles(File root) {
        List<String> files = new ArrayList<>();
        ScanUtils.simpleScanning(root, files, new ArrayList<>());
        PackageManager pm = context.getPackageManager();
        List<SimplifiedPkgInfo> list = new ArrayList<>();
        for (String path : files) {
            PackageInfo info = pm.getPackageArchiveInfo(path, 0);
            // Paths that don't parse as a package archive are skipped without an error.
            if (info == null || info.applicationInfo == null) {
                continue;
            }
            // Pointing both source paths at the archive lets loadLabel read the label from the
            // uninstalled file.
            info.applicationInfo.sourceDir = path;
            info.applicationInfo.publicSourceDir = path;
            SimplifiedPkgInfo pkg = new SimplifiedPkgInfo(path);
            pkg.setPackageName(info.packageName);
            pkg.setAppName(String.valueOf(info.applicationInfo.loadLabel(pm)));
            pkg.setVersionCode(info.versionCode);
            pkg.setVersionName(info.versionName);
            list.add(pkg);
        }
        return list;
    }

    public static class Builder {
        private final Context context;
        private Region region = Region.INTL;
        /**
         * These defaults apply when no setter is called: Region.INTL, a connection timeout of 3000
         * and a socket timeout of 5000, passed unchanged to NetworkUtils.
         */
        private int connectionTimeout = 3000;
        private int socketTimeout = 5000;

        public Builder(Context context) {
            // Only the application context is kept, so the client keeps no activity alive through
            // its worker.
            this.context = context.getApplicationContext();
        }

        public Builder setRegion(Region region) {
            this.region = region;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public CloudScanClient build() {
            return new CloudScanClient(this);
        }
    }
}
