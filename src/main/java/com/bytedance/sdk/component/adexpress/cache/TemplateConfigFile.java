/*
 * Holds one parsed template config in a static field and mirrors it to a file in the offline cache
 * directory. loadConfig parses that file into the field, setConfig replaces the field only with a
 * valid config, and saveConfigToFile writes the field back through a temporary file.
 * deleteConfigFiles removes the file and each item's resource file, then clears the field.
 * isVersionOlder ranks a version string against the config's template name.
 */
package com.bytedance.sdk.component.adexpress.cache;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.model.TemplateInfo;
import com.bytedance.sdk.component.utils.EncryptUtils;
import com.bytedance.sdk.component.utils.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class TemplateConfigFile {
    /**
     * getConfig and setConfig lock on the class, while loadConfig and deleteConfigFiles assign
     * this field directly.
     */
    private static TemplateInfo cachedConfig;

    /**
     * The whole file is read into one buffer sized by its length, decoded and parsed. The field
     * changes only when parsing gives a non-null config, with no validity check, and any failure
     * is logged and keeps the previous config.
     */
    public static void loadConfig() {
        FileInputStream fis = null;
        try {
            File cacheDir = OfflineCacheManager.getCacheDir();
            File configFile = new File(cacheDir, StringDecoder.decodeString(""));

            // length() is zero for a file that does not exist, so this test also covers absence.
            Long len = configFile.length();
            if (len > 0 && configFile.exists() && configFile.isFile()) {
                final byte[] arr = new byte[len.intValue()];
                fis = new FileInputStream(configFile);
                fis.read(arr);
                String json = new String(arr, StringDecoder.decodeString(""));
                JSONObject jo = new JSONObject(json);
                TemplateInfo info = TemplateInfo.fromJson(jo);
                if (info != null) {
                    cachedConfig = info;

                    Logger2.debug(
                            StringDecoder.decodeString(""),
                            StringDecoder.decodeString("") + cachedConfig.getTemplateName());
                }
            } else {
                Logger2.debug(
                        StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
            }
        } catch (Throwable t) {
            Logger2.error(
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""),
                    t);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {}
            }
        }
    }

    public synchronized static TemplateInfo getConfig() {
        return cachedConfig;
    }

    /**
     * Does nothing when no config is held or it serializes to an empty string.
     */
    public static void saveConfigToFile() {
        TemplateInfo info = cachedConfig;
        if (info == null) {
            Logger2.debug(
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""));
            return;
        }
        String json = info.toJson();
        if (TextUtils.isEmpty(json)) {
            Logger2.debug(
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""));
            return;
        }
        File cacheDir = OfflineCacheManager.getCacheDir();
        File configFile = new File(cacheDir, StringDecoder.decodeString(""));
        // Written to a temporary file first, then moved over the config file
        File tmpFile = new File(LogStringHelper.appendLocalized("", new StringBuilder().append(configFile)));
        // A temporary file left by an earlier attempt is removed so the write starts fresh.
        if (tmpFile.exists()) tmpFile.delete();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tmpFile);
            fos.write(json.getBytes(StringDecoder.decodeString("")));

            // The old config is deleted first so renameTo can take its name.
            if (configFile.exists()) configFile.delete();
            tmpFile.renameTo(configFile);
        } catch (Throwable t) {
            Logger2.error(
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""),
                    t
            );
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {}
            }
        }
    }

    /**
     * Works from the config in memory, so nothing is deleted when none is loaded. Resource files
     * are named by hashing each item's name. Each failed delete is ignored so the rest still run,
     * and the field is cleared last.
     */
    public static void deleteConfigFiles() {
        TemplateInfo info = getConfig();
        if (info == null) return;
        File cacheDir = OfflineCacheManager.getCacheDir();

        try {
            File configFile = new File(cacheDir, StringDecoder.decodeString(""));
            configFile.delete();
        } catch (Throwable ignored) {}

        if (info.getItems() != null) {
            for (TemplateInfo.TemplateItem item : info.getItems()) {
                try {
                    String hashedFileName = EncryptUtils.hash(item.getName());
                    File resourceFile = new File(cacheDir, hashedFileName);
                    resourceFile.delete();
                } catch (Throwable ignored) {}
            }
        }

        cachedConfig = null;
    }

    // True when no config version is known or the given version is newer than the config's
    public static boolean isVersionOlder(String version) {
        try {
            if (getConfig() == null || TextUtils.isEmpty(getConfig().getTemplateName()))
                return true;
            if (TextUtils.isEmpty(version))
                return false;
            String tempVersion = getConfig().getTemplateName();
            String[] tmpNew = version.split(StringDecoder.decodeString(""));
            String[] tmpOld = tempVersion.split(StringDecoder.decodeString(""));
            // Segments are compared pairwise over the shorter split. A longer segment ranks
            // higher, segments of equal length compare as strings, and if all shared segments
            // match, more segments ranks higher. Example: [2, 10] against [2, 9] is true by length
            // at the second pair, and [3, 4, 1] against [3, 4] is true at the last shared index.
            // Identical input or an exception gives false.
            int minMax = Math.min(tmpNew.length, tmpOld.length);
            for (int i = 0; i < minMax; i++) {
                int isPriority = tmpNew[i].length() - tmpOld[i].length();
                if (isPriority == 0) {
                    int result = tmpNew[i].compareTo(tmpOld[i]);
                    if (result > 0) {
                        return true;
                    } else if (result < 0) {
                        return false;
                    }
                    if (i == minMax - 1) {
                        return tmpNew.length > tmpOld.length;
                    }
                } else {
                    return isPriority > 0;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Null or invalid configs are ignored, so the earlier config stays in place.
     */
    public synchronized static void setConfig(TemplateInfo info) {
        if (info != null && info.isValid()) {
            cachedConfig = info;
        }
    }

    /**
     * Returns the first item with an equal name. Gives null for an empty name, when no valid
     * config with items is held, or when nothing matches.
     */
    public static TemplateInfo.TemplateItem getEntryByName(String name) {
        if (TextUtils.isEmpty(name)) return null;
        if (getConfig() == null || getConfig().getItems() == null || !getConfig().isValid()) return null;
        for (TemplateInfo.TemplateItem item : getConfig().getItems()) {
            if (item.getName() != null && item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }
}
