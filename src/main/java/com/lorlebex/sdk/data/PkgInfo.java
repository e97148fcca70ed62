/*
 * Describes one scan target as CloudScanClient sends it. The package name is fixed at
 * construction, and every other field is filled through setters. toAppInfo turns the target into
 * the AppInfo that progress and results carry, and the cache flag records whether the local result
 * cache knew its digest before the cloud was asked.
 */
package com.lorlebex.sdk.data;

/**
 * What the scan sends for one package or APK: its identity, digest, certificate and size.
 */
public class PkgInfo {
    /**
     * The only field set in the constructor; the rest start as null, zero or false.
     */
    private final String pkgName;
    private String md5;
    private String certSha1;
    private long pkgSize;
    private String pkgPath;
    private int versionCode;
    private String versionName;
    private boolean isSystemApp;
    private String appName;
    private int deepScan;
    private int deepScanFinished;
    private String pkgSource;
    private String vect;
    private boolean cache;

    public PkgInfo(String pkgName) {
        this.pkgName = pkgName;
    }

    /** The result carrying this package's identity, for the scan's progress and results. */
    public AppInfo toAppInfo() {
        // Only identity fields carry over; version, deep-scan, source, vect and cache stay behind.
        // The result starts with score -1 and no verdict texts, as any new AppInfo does.
        AppInfo info = new AppInfo(pkgName, md5);
        info.setApkPath(pkgPath);
        info.setSizeInBytes(pkgSize);
        info.setSystemApp(isSystemApp);
        info.setCertSha1(certSha1);
        info.setAppName(appName);
        return info;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getCertSha1() {
        return certSha1;
    }

    public void setCertSha1(String certSha1) {
        this.certSha1 = certSha1;
    }

    public long getPkgSize() {
        return pkgSize;
    }

    public void setPkgSize(long pkgSize) {
        this.pkgSize = pkgSize;
    }

    public String getPkgPath() {
        return pkgPath;
    }

    public void setPkgPath(String pkgPath) {
        this.pkgPath = pkgPath;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isSystemApp() {
        return isSystemApp;
    }

    public void setIsSystemApp(boolean isSystemApp) {
        this.isSystemApp = isSystemApp;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * deepScan and deepScanFinished are only written, and no getter for either is defined here.
     */
    public void setDeepScan(int deepScan) {
        this.deepScan = deepScan;
    }

    public void setDeepScanFinished(int deepScanFinished) {
        this.deepScanFinished = deepScanFinished;
    }

    public String getPkgSource() {
        return pkgSource;
    }

    public void setPkgSource(String pkgSource) {
        this.pkgSource = pkgSource;
    }

    public String getVect() {
        return vect;
    }

    public void setVect(String vect) {
        this.vect = vect;
    }

    /** Whether the result cache already holds this package's verdict. */
    public boolean isCache() {
        return cache;
    }

    /**
     * Set by CloudScanClient for each package right after the cache lookup by digest.
     */
    public void setCache(boolean cache) {
        this.cache = cache;
    }
}
