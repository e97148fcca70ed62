package com.lorlebex.sdk.database;

import app.measurement.StringDecoder;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SimplifiedPkgInfo defines apk information.
 * Including the appName, packageName, apkSize, apkSizeInMb, versionName, versionCode,
 * certSha1, md5, apkPath and systemAp.
 */
public class SimplifiedPkgInfo {

    private long apkSize;
    private float apkSizeInMb;
    private int versionCode;
    private boolean systemAp;
    private String versionName;
    private String apkPath;
    private String appName;
    private String packageName;
    private String certSha1;
    private String md5;
    /**
     * Constructor with all values used.
     *
     * @param appName     a String
     * @param apkPath     a String
     * @param certSha1    a String
     * @param systemAp    a boolean
     * @param versionName a String
     * @param versionCode an int
     * @param pkgName     a String
     */
    public SimplifiedPkgInfo(String certSha1, boolean systemAp, int versionCode, String versionName,
                             String apkPath, String appName, String pkgName) {

        this.systemAp = systemAp;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkPath = apkPath;
        this.appName = appName;
        this.packageName = pkgName;
        this.certSha1 = certSha1;
    }


    /**
     * Constructor with parameters below.
     *
     * @param apkPath an apk path
     */
    public SimplifiedPkgInfo(String apkPath) {
        this.apkPath = apkPath;
        if (apkPath == null || apkPath.isEmpty()) {
            apkSize = 0;
            apkSizeInMb = 0;
        } else {
            File pkg = new File(apkPath);
            apkSize = pkg.length();
            apkSizeInMb = apkSize / 1024.0F / 1024.0F;
        }
    }

    /**
     * Constructor without parameters.
     */
    public SimplifiedPkgInfo() {
    }

    /*******
     * PUBLIC METHODS *
     **********/

    /**
     * A getter of apk path
     *
     * @return an apk location
     */
    public String getApkPath() {
        return apkPath;
    }

    /**
     * A getter of apk size
     *
     * @return a long type value
     */
    public long getApkSize() {
        return apkSize;
    }

    /**
     * A getter of MB in apk size
     *
     * @return a float type value
     */
    public float getApkSizeInMb() {
        return apkSizeInMb;
    }

    /**
     * A getter of application name
     *
     * @return a String type value
     */
    public String getAppName() {
        return appName;
    }

    /**
     * A getter of certificate SHA-1
     *
     * @return a nullable String type value
     */
    public String getCertSha1() {
        return certSha1;
    }

    /**
     * Gets the MD5 value
     *
     * @return a nullable String type value
     */
    public String getMd5() {
        return md5;
    }

    /**
     * A getter of package name
     *
     * @return a String type value
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * A getter of version code
     *
     * @return an int type value
     */
    public int getVersionCode() {
        return versionCode;
    }

    /**
     * A getter of version name
     *
     * @return a String type value
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * Whether this package is a system package
     *
     * @return true for a system package
     */
    public boolean isSystemAp() {
        return systemAp;
    }

    /**
     * A setter of apk path
     *
     * @param apkPath a String type value
     */
    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    /**
     * A setter of application name
     *
     * @param appName a String type value
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * A setter of certificate SHA-1
     *
     * @param certSha1 a String type value
     */
    public void setCertSha1(String certSha1) {
        this.certSha1 = certSha1;
    }

    /**
     * A setter of MD5
     *
     * @param md5 a MD5 value
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * A setter of package name
     *
     * @param pkgName a String type value
     */
    public void setPackageName(String pkgName) {
        this.packageName = pkgName;
    }

    /**
     * A setter of the system package flag
     *
     * @param systemAp a boolean type value
     */
    public void setSystemAp(boolean systemAp) {
        this.systemAp = systemAp;
    }

    /**
     * A setter of versionCode
     *
     * @param versionCode an int value
     */
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * A setter of versionName
     *
     * @param versionName a String type value
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(StringDecoder.decodeString(""));
        builder.append(systemAp).append(StringDecoder.decodeString(""));
        builder.append(versionCode).append(StringDecoder.decodeString(""));
        builder.append(versionName).append('\'').append(StringDecoder.decodeString(""));
        builder.append(apkPath).append('\'').append(StringDecoder.decodeString(""));
        builder.append(appName).append('\'').append(StringDecoder.decodeString(""));
        builder.append(packageName).append('\'').append(StringDecoder.decodeString(""));
        builder.append(md5).append('\'').append(StringDecoder.decodeString(""));
        return builder.append(certSha1).append('\'').append('}').toString();
    }

    public JSONObject toJSON() {

        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decodeString(""), systemAp);
            json.put(StringDecoder.decodeString(""), packageName);
            json.put(StringDecoder.decodeString(""), appName);
            json.put(StringDecoder.decodeString(""), md5);
            json.put(StringDecoder.decodeString(""), versionCode);
            json.put(StringDecoder.decodeString(""), versionName);
            json.put(StringDecoder.decodeString(""), apkPath);
            json.put(StringDecoder.decodeString(""), certSha1);

            json.toString();
        } catch (JSONException e) {
            new StringBuilder(StringDecoder.decodeString("")).append(e.getMessage());
            StringDecoder.decodeString("");
        }
        return json;
    }

}
