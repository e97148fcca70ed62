/*
 * Works out a ROM or OS build label for the device. getRomVersion returns the in-memory value,
 * otherwise a value stored through AdGlobalManager, otherwise the result of detectRomVersion.
 * detectRomVersion tries brand, class and property checks in a fixed order and builds a label from
 * Build fields and system properties. Properties come through getPropertyOrFetch, which checks an
 * in-memory map, then a string stored in multi-process preferences, then runs an external command
 * on a worker thread with a one-second wait. One-time checks keep their results in static fields
 * with no locking.
 */
package com.bytedance.sdk.openadsdk.device;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import android.os.Build;
import android.text.TextUtils;

import text.TextBuilder;

import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.executor.TimedFuture;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSpProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RomUtils {
    private static final CharSequence labelText = StringDecoder.decodeString("");
    /**
     * Lower-case marker that hasDisplayKeyword looks for inside Build.DISPLAY.
     */
    private static final CharSequence displayKeyword = StringDecoder.decodeString("");
    /**
     * Lower-case marker that propertyContainsKeyword looks for inside a fetched property value.
     */
    private static final CharSequence propertyKeyword = StringDecoder.decodeString("");
    /**
     * Memoized result of getRomVersion. It is filled from storage or detection and is not reset
     * anywhere in this class.
     */
    private static String romName = null;
    private static AtomicInteger counter = new AtomicInteger(0);
    /**
     * State for hasVendorClass. checked becomes true after the first lookup attempt, and
     * classFound becomes true only if Class.forName succeeded. Both are public, so outside code
     * can change them.
     */
    public static boolean classFound = false;
    public static boolean checked = false;
    /**
     * Cache for isManufacturerMatch: Integer.MAX_VALUE means not yet computed, 1 means matched and
     * 0 means not matched.
     */
    private static int romKind = Integer.MAX_VALUE;
    /**
     * Maps a property name to its value. PropertyFetcher writes to it from the worker thread
     * whenever a result is non-null, and getPropertyOrFetch reads it first.
     */
    private static final HashMap<String, String> propertyCache = new HashMap<>();

    /**
     * An empty detected result is still written back, but because the in-memory and stored checks
     * both treat empty as missing, the next call runs detection again.
     */
    public static String getRomVersion() {
        if (!TextUtils.isEmpty(romName)) {
            return romName;
        }
        // Stored value is kept for seven days
        if (TextUtils.isEmpty(romName = com.bytedance.sdk.openadsdk.core.AdGlobalManager.getValue(StringDecoder.decodeString(""), 604800000L))) {
            romName = detectRomVersion();
            com.bytedance.sdk.openadsdk.core.AdGlobalManager.putValue(StringDecoder.decodeString(""), romName);
        }
        return romName;
    }

    /**
     * Calls readPropertyByCommand directly with no caching, so every call runs the external
     * command; getPropertyOrFetch is the cached route.
     */
    public static String getSystemProperty(String str) {
        return readPropertyByCommand(str);
    }

    /**
     * The constants are on the left of equalsIgnoreCase, so a null Build.MANUFACTURER or
     * Build.BRAND yields false instead of a NullPointerException.
     */
    public static boolean isSupportedManufacturer() {
        return StringDecoder.decodeString("").equalsIgnoreCase(Build.MANUFACTURER) || StringDecoder.decodeString("").equalsIgnoreCase(Build.BRAND);
    }

    /**
     * The label is built by passing the fetched property through ParamUtils.appendDecoded, then
     * appending Build.DISPLAY.
     */
    public static String getKnownBrandVersion() {
        StringBuilder sb = new StringBuilder();
        ParamUtils.appendDecoded(sb, getPropertyOrFetch(StringDecoder.decodeString("")), "");
        return sb.append(Build.DISPLAY).toString();
    }

    /**
     * String concatenation turns a null field into the text "null", so the empty check only trips
     * when both fields are empty strings. The lower-cased result is then searched for either of
     * two constants.
     */
    public static boolean isKnownBrand() {
        String str = Build.MANUFACTURER + Build.BRAND;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String lowerCase = str.toLowerCase();
        return lowerCase.contains(StringDecoder.decodeString("")) || lowerCase.contains(StringDecoder.decodeString(""));
    }

    /**
     * Probes for a class by name only until checked is set. Any Exception, such as
     * ClassNotFoundException, counts as the class being absent. An Error thrown by Class.forName
     * escapes and leaves checked false, so the probe runs again on the next call.
     */
    public static boolean hasVendorClass() {
        if (!checked) {
            try {
                Class.forName(StringDecoder.decodeString(""));
                classFound = true;
                checked = true;
            } catch (Exception e) {
                checked = true;
            }
        }
        return classFound;
    }

    /**
     * Joins two property values with a separator constant. getPropertyOrFetch never returns null,
     * so a property that cannot be read adds an empty piece rather than the text "null".
     */
    public static String getVersionName() {
        return getPropertyOrFetch(StringDecoder.decodeString("")) + StringDecoder.decodeString("") + getPropertyOrFetch(StringDecoder.decodeString(""));
    }

    /**
     * An empty or unreadable property always yields false; otherwise the lower-cased value is
     * searched for propertyKeyword.
     */
    public static boolean propertyContainsKeyword() {
        String propertyOrFetch = getPropertyOrFetch(StringDecoder.decodeString(""));
        return !TextUtils.isEmpty(propertyOrFetch) && propertyOrFetch.toLowerCase().contains(propertyKeyword);
    }

    public static boolean hasDisplayKeyword() {
        String str = Build.DISPLAY;
        return !TextUtils.isEmpty(str) && str.toLowerCase().contains(displayKeyword);
    }

    /**
     * Returns empty unless hasPropertyValue finds a non-empty property. Otherwise the label is a
     * prefix constant, the fetched property, then Build.DISPLAY.
     */
    public static String getPrefixedDisplayVersion() {
        if (!hasPropertyValue()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        ParamUtils.appendDecoded(sb, getPropertyOrFetch(StringDecoder.decodeString("")), "");
        return sb.append(Build.DISPLAY).toString();
    }

    /**
     * Same shape as the display label, but gated on hasVendorClass and ending with
     * Build.VERSION.INCREMENTAL instead of Build.DISPLAY.
     */
    public static String getIncrementVersion() {
        if (!hasVendorClass()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        ParamUtils.appendDecoded(sb, getPropertyOrFetch(StringDecoder.decodeString("")), "");
        return sb.append(Build.VERSION.INCREMENTAL).toString();
    }

    /**
     * When the lower-cased default property contains the marker constant, the label is that
     * property, a separator and Build.DISPLAY; otherwise it is empty, which lets detectRomVersion
     * move on to its next check.
     */
    public static String getDefaultPropertyVersion() {
        String defaultProperty = getDefaultProperty();
        if (defaultProperty == null || !defaultProperty.toLowerCase().contains(StringDecoder.decodeString(""))) {
            return "";
        }
        return TextBuilder.from(defaultProperty).append(StringDecoder.decodeString("")).append(Build.DISPLAY).toString();
    }

    /**
     * Other manufacturers get Build.DISPLAY unchanged. The same fallback applies if building the
     * prefixed property label throws.
     */
    public static String getDisplayPropertyVersion() {
        if (!isSupportedManufacturer()) {
            return Build.DISPLAY;
        }
        try {
            return StringDecoder.decodeString("") + getPropertyOrFetch(StringDecoder.decodeString(""));
        } catch (Throwable th) {
            return Build.DISPLAY;
        }
    }

    /**
     * Returns Build.DISPLAY as it is when its lower-case form contains the marker, otherwise
     * empty.
     */
    public static String getDisplayIfMatch() {
        String str = Build.DISPLAY;
        return (str == null || !str.toLowerCase().contains(StringDecoder.decodeString(""))) ? "" : str;
    }

    /**
     * Computed only on the first call. The marker passes through DeviceInfo.normalizeString before
     * the lower-cased manufacturer is searched for it, and a null or empty manufacturer records no
     * match.
     */
    public static boolean isManufacturerMatch() {
        if (romKind == Integer.MAX_VALUE) {
            String str = Build.MANUFACTURER;
            String normalizeString = DeviceInfo.normalizeString(StringDecoder.decodeString(""));
            if (TextUtils.isEmpty(str) || !str.toLowerCase().contains(normalizeString)) {
                romKind = 0;
            } else {
                romKind = 1;
            }
        }
        return romKind == 1;
    }

    /**
     * Uses a constant normalized by DeviceInfo.normalizeString as the property name to fetch. The
     * label is a prefix constant, that property, then Build.DISPLAY.
     */
    public static String getManufacturerVersion() {
        if (!isManufacturerMatch()) {
            return "";
        }
        String normalizeString = DeviceInfo.normalizeString(StringDecoder.decodeString(""));
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        ParamUtils.appendDecoded(sb, getPropertyOrFetch(normalizeString), "");
        return sb.append(Build.DISPLAY).toString();
    }

    /**
     * Checks the brand first and then the manufacturer, each lower-cased and matched by prefix;
     * any throwable yields false.
     */
    public static boolean isPreferredBrand() {
        try {
            String str = Build.BRAND;
            if (!TextUtils.isEmpty(str) && str.toLowerCase().startsWith(StringDecoder.decodeString(""))) {
                return true;
            }
            String str2 = Build.MANUFACTURER;
            if (TextUtils.isEmpty(str2)) {
                return false;
            }
            return str2.toLowerCase().startsWith(StringDecoder.decodeString(""));
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Returns the live map itself, so PropertyFetcher's writes go straight into the cache that
     * getPropertyOrFetch reads.
     */
    public static HashMap getPropertyCache() {
        return propertyCache;
    }

    /**
     * Callable that reads one property through the external command and logs its value and the
     * elapsed milliseconds. A non-null result is cached in propertyCache, and a non-empty one is
     * also saved to multi-process preferences, where storage failures are ignored.
     */
    public static class PropertyFetcher implements Callable {
        private String property;

        public PropertyFetcher(String str) {
            this.property = str;
        }

        public String fetchProperty() throws Exception {
            long currentTimeMillis = System.currentTimeMillis();
            String systemProperty = RomUtils.getSystemProperty(this.property);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            Logger2.logMessage(StringDecoder.decodeString(""), StringDecoder.decodeString("") + systemProperty + StringDecoder.decodeString("") + currentTimeMillis2);
            // An empty string is still cached, so later lookups of this name return empty without
            // running the command again; only a null result is left out.
            if (systemProperty != null) {
                RomUtils.getPropertyCache().put(this.property, systemProperty);
            }
            if (!TextUtils.isEmpty(systemProperty)) {
                try {
                    Logger2.logNotice(StringDecoder.decodeString(""), StringDecoder.decodeString("") + systemProperty);
                    MultiProcessSpProxy.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), systemProperty);
                } catch (Throwable th) {
                }
            }
            return systemProperty;
        }

        /**
         * Delegates to fetchProperty so TimedFuture can run the lookup as a Callable.
         */
        @Override
        public Object call() throws Exception {
            return fetchProperty();
        }
    }

    public static String getDefaultProperty() {
        return getPropertyOrFetch(StringDecoder.decodeString(""));
    }

    /**
     * Checks run in priority order and the first match decides. Each branch returns its label even
     * when empty, except the default-property and prefixed-display steps, which fall through when
     * empty. Build.DISPLAY is the final fallback.
     */
    private static String detectRomVersion() {
        if (isSupportedManufacturer()) {
            return getDisplayPropertyVersion();
        }
        if (hasVendorClass()) {
            return getIncrementVersion();
        }
        if (matchesDisplayOrUser()) {
            return getDisplayIfMatch();
        }
        if (isManufacturerMatch()) {
            return getManufacturerVersion();
        }
        String defaultPropertyVersion = getDefaultPropertyVersion();
        if (!TextUtils.isEmpty(defaultPropertyVersion)) {
            return defaultPropertyVersion;
        }
        if (propertyContainsKeyword()) {
            return getVersionName();
        }
        if (hasDisplayKeyword()) {
            return getDisplayWithProperty();
        }
        if (isKnownBrand()) {
            return getKnownBrandVersion();
        }
        String prefixedVersion = getPrefixedDisplayVersion();
        if (!TextUtils.isEmpty(prefixedVersion)) {
            return prefixedVersion;
        }
        return Build.DISPLAY;
    }

    /**
     * True when the fetched property is non-empty; this gates getPrefixedDisplayVersion.
     */
    public static boolean hasPropertyValue() {
        return !TextUtils.isEmpty(getPropertyOrFetch(StringDecoder.decodeString("")));
    }

    /**
     * Reads a stored string, defaulting to empty, from multi-process preferences and logs it. Any
     * throwable also yields empty, and empty makes getPropertyOrFetch run the command.
     */
    private static String readCachedRom() {
        try {
            String string = MultiProcessSpProxy.getString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), "");
            Logger2.logText(StringDecoder.decodeString(""), StringDecoder.decodeString("") + string);
            return string;
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Build.DISPLAY is searched for one constant, and Build.USER must equal another exactly.
     */
    public static boolean matchesDisplayOrUser() {
        return Build.DISPLAY.contains(StringDecoder.decodeString("")) || Build.USER.equals(StringDecoder.decodeString(""));
    }

    /**
     * Never returns null. A missing value, any thrown exception, or a wait longer than the time
     * limit, which makes get throw, all end up as an empty string.
     */
    private static String getPropertyOrFetch(String str) {
        String str2;
        Logger2.logParts(StringDecoder.decodeString(""), StringDecoder.decodeString(""), str, StringDecoder.decodeString(""));
        String str3 = propertyCache.get(str);
        if (str3 != null) {
            return str3;
        }
        try {
            str2 = readCachedRom();
            if (TextUtils.isEmpty(str2)) {
                // Run the lookup on a worker and wait at most one second for it
                final PropertyFetcher propertyFetcher = new PropertyFetcher(str);
                final TimedFuture timedFuture = new TimedFuture(propertyFetcher, 5, 2);
                ExecutorUtils.submitTask(new NamedRunnable(StringDecoder.decodeString("")) {
                    @Override
                    public void run() {
                        timedFuture.run();
                    }
                });
                str2 = (String) timedFuture.get(1L, TimeUnit.SECONDS);
            }
        } catch (Throwable th) {
            str2 = "";
        }
        return str2 == null ? "" : str2;
    }

    /**
     * Runs a command made of a constant prefix plus the property name and reads only the first
     * output line. The result is that line, or null when the command prints nothing. It stays
     * empty when exec or reading fails before a line arrives.
     */
    private static String readPropertyByCommand(String str) {
        String str2 = "";
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec(StringDecoder.decodeString("") + str);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            str2 = bufferedReader.readLine();
            // Throws IllegalThreadStateException while the command is still running
            process.exitValue();
        } catch (IllegalThreadStateException e) {
            try {
                process.destroy();
            } catch (Throwable th) {
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    Logger2.logThrowable(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e2);
                }
            }
            return str2;
        } catch (Throwable th) {
            try {
                Logger2.logThrowable(StringDecoder.decodeString(""), StringDecoder.decodeString("") + str, th);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        Logger2.logThrowable(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e2);
                    }
                }
            }
            return str2;
        }
        // Reached only when the command had already exited, so only the reader needs closing.
        try {
            bufferedReader.close();
        } catch (IOException e) {
            Logger2.logThrowable(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
        }
        return str2;
    }

    /**
     * Build.DISPLAY, a separator constant, then a fetched property; the property part is empty
     * when it cannot be read.
     */
    public static String getDisplayWithProperty() {
        return Build.DISPLAY + StringDecoder.decodeString("") + getPropertyOrFetch(StringDecoder.decodeString(""));
    }

    /**
     * An empty argument falls back to getDefaultProperty. A prefix match on the lower-cased value
     * returns true; otherwise the answer comes from isPreferredBrand.
     */
    public static boolean isSpecificRom(String str) {
        if (TextUtils.isEmpty(str)) {
            str = getDefaultProperty();
        }
        if (!TextUtils.isEmpty(str) && str.toLowerCase().startsWith(StringDecoder.decodeString(""))) {
            return true;
        }
        return isPreferredBrand();
    }
}
