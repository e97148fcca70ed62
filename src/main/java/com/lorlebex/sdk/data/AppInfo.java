/*
 * Holds one package's identity and verdict. A new instance has score -1 and no virus name, summary
 * or category until these are set directly or filled from a score band.
 * setVirusNameCategorySummaryByScore fills the texts but leaves score unchanged, so callers set
 * both.
 */
package com.lorlebex.sdk.data;

import com.lorlebex.sdk.Constants;

/**
 * The scan result for one package or APK file.
 */
public class AppInfo {
    private String packageName;
    private String md5;
    private String apkPath;
    private String appName;
    private String certSha1;
    private long sizeInBytes;
    private boolean systemApp;
    /**
     * Stays at -1 until a verdict is set; on the band scale below, any negative score is the
     * unknown band.
     */
    private int score = -1;
    private String virusName;
    private String[] summary;
    private String[] category;
    private int upload;
    private int deepScan;
    private String source;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Used by PkgInfo.toAppInfo; the one-argument form leaves md5 null.
     */
    public AppInfo(String packageName, String md5) {
        this.packageName = packageName;
        this.md5 = md5;
    }

    /**
     * Fills in the default virus name, category and summary of the score's band:
     * unknown below 0, benign up to 1, potentially unwanted below 6, malware from 6 on.
     */
    public void setVirusNameCategorySummaryByScore(int score) {
        // Worked bands: -1 gives unknown, 0 and 1 give benign, 2 to 5 give potentially unwanted,
        // and 6 and above give malware.
        if (score < 0) {
            summary = Constants.SUMMARY_UNKNOWN_DEFAULT;
            category = Constants.CATEGORY_UNKNOWN_DEFAULT;
        } else if (score <= 1) {
            summary = Constants.SUMMARY_BENIGN_DEFAULT;
            category = Constants.CATEGORY_BENIGN_DEFAULT;
        } else if (score < 6) {
            summary = Constants.SUMMARY_PUA_DEFAULT;
            category = Constants.CATEGORY_PUA_DEFAULT;
        } else {
            summary = Constants.SUMMARY_MALWARE_DEFAULT;
            category = Constants.CATEGORY_MALWARE_DEFAULT;
        }
        // The virus name is the second entry of the chosen category array, so every default
        // category array needs at least two entries.
        virusName = category[1];
    }

    public String getPackageName() {
        return packageName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCertSha1() {
        return certSha1;
    }

    public void setCertSha1(String certSha1) {
        this.certSha1 = certSha1;
    }

    public long getSizeInBytes() {
        return sizeInBytes;
    }

    public void setSizeInBytes(long sizeInBytes) {
        this.sizeInBytes = sizeInBytes;
    }

    /**
     * systemApp and source have setters only, and no getter for them is defined here.
     */
    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getVirusName() {
        return virusName;
    }

    public void setVirusName(String virusName) {
        this.virusName = virusName;
    }

    public String[] getSummary() {
        return summary;
    }

    public void setSummary(String[] summary) {
        this.summary = summary;
    }

    public String[] getCategory() {
        return category;
    }

    public void setCategory(String[] category) {
        this.category = category;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public int getDeepScan() {
        return deepScan;
    }

    public void setDeepScan(int deepScan) {
        this.deepScan = deepScan;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
