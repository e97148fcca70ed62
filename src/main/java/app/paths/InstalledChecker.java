/*
 * Checks for the presence of named files in a list of directories and of installed packages,
 * logging each match through DebugLog. The file check reads its directory list from SearchPaths on
 * every call, and both checks scan their whole input rather than stopping at the first hit, so the
 * result is true if at least one match was found.
 */
package app.paths;

import app.ads.StringUtils2;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;

import text.TextBuilder;

import logging.DebugLog;

import java.io.File;
import java.util.List;

public final class InstalledChecker {
    public final Context context;

    public InstalledChecker(Context context) {
        this.context = context;
    }

    // True if the file exists under any of the search paths; every hit is logged
    public final boolean existsInSearchPaths(String filename) {
        boolean flag = false;
        for (String basePath : SearchPaths.getSearchPaths()) {
            // This joined string is used only in the log line; the existence test below uses
            // File(basePath, filename).
            String searchPath = StringUtils2.concat(basePath, filename);
            if (new File(basePath, filename).exists()) {
                DebugLog.logPath(TextBuilder.create(searchPath).append(StringDecoder.decodeString("")).toString());
                flag = true;
            }
        }
        return flag;
    }

    // True if any of the given packages is installed; every installed one is logged
    public final boolean anyPackageInstalled(List<String> packageNames) {
        PackageManager packageManager = this.context.getPackageManager();
        boolean installed = false;
        for (String packageName : packageNames) {
            try {
                // getPackageInfo throws NameNotFoundException for a package it cannot find, which
                // skips the log and the flag; on Android 11 and later this also happens for
                // packages hidden by package visibility rules. An empty list returns false.
                packageManager.getPackageInfo(packageName, 0);
                DebugLog.logPackage(packageName + StringDecoder.decodeString(""));
                installed = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return installed;
    }
}
