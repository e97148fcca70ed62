/*
 * Static probes of the device: a decoded prefix looked for in a command's output or in the Build
 * brand and manufacturer, a one-time reflective class check, build markers, and a CPU core count.
 * The core count tries two files read through readIntFromFile and parseVersionNumber, then a
 * directory count, then the runtime, and caches the first positive answer. Every probe swallows
 * its failures and falls back to false, null or -1 rather than throwing.
 */
package com.ralnevan.insight.util;

import app.measurement.StringDecoder;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ralnevan.insight.crashfile.ClassLoadState;

public class DeviceInfo {
    /**
     * Compiled once and shared by parseVersionNumber, which reads capture group 1 from it.
     */
    private static final Pattern numberPattern = Pattern.compile(StringDecoder.decodeString(""));
    private static boolean checked = false;
    /**
     * -1 marks the count as not yet computed; getCpuCoreCount stores a value of at least 1 on its
     * first call.
     */
    private static int cachedCpuCount = -1;

    public static String getSystemProperty() {
        return runCommandFirstLine(StringDecoder.decodeString(""));
    }

    /**
     * An empty or null argument is replaced by the command output from getSystemProperty. If that
     * value does not start with the decoded prefix (compared lower-cased), the answer falls to the
     * brand and manufacturer check.
     */
    public static boolean isVendorRom(String property) {
        if (TextUtils.isEmpty(property)) {
            property = getSystemProperty();
        }
        if (!TextUtils.isEmpty(property) && property.toLowerCase(Locale.getDefault()).startsWith(StringDecoder.decodeString(""))) {
            return true;
        }
        return isBrandOrManufacturerMatch();
    }

    /**
     * Runs a decoded command prefix joined with the suffix and keeps only the first output line.
     * It returns null if the command cannot start, prints nothing, or throws anything.
     */
    private static String runCommandFirstLine(String commandSuffix) {
        BufferedReader reader = null;
        String result = null;
        try {
            Process p = Runtime.getRuntime().exec(StringDecoder.decodeString("") + commandSuffix);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            result = reader.readLine();
            reader.close();
        } catch (Throwable ignored) {
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return result;
    }


    /**
     * Brand is tested first and wins on a match. Manufacturer is consulted only when brand does
     * not match, and an empty manufacturer gives false.
     */
    public static boolean isBrandOrManufacturerMatch() {
        try {
            String brand = Build.BRAND;
            boolean isBrandValid = !TextUtils.isEmpty(brand) && brand.toLowerCase(Locale.getDefault()).startsWith(StringDecoder.decodeString(""));
            if (isBrandValid) {
                return true;
            }
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                return false;
            }
            return manufacturer.toLowerCase(Locale.getDefault()).startsWith(StringDecoder.decodeString(""));
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Returns the parsed first line of the file, or -1 when the file is missing or unreadable, is
     * empty, or its first line does not fit the number pattern.
     */
    private static int readIntFromFile(String filePath) {
        BufferedReader bufferedReader = null;
        try {
            FileInputStream stream = new FileInputStream(filePath);
            bufferedReader = new BufferedReader(new InputStreamReader(stream));
            String str = bufferedReader.readLine();
            if (str != null) {
                return parseVersionNumber(str);
            }
        } catch (Throwable e) {
            return -1;
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException ignored) {
            }
        }
        return -1;
    }

    /**
     * 检查类是否可用
     *
     * @return true 表示可用，false 表示不可用
     */
    public static boolean isClassAvailable() {
        // checked makes the Class.forName probe run once per process. Later calls just return the
        // shared ClassLoadState.loaded flag, which a failed probe leaves unchanged.
        if (!checked) {
            try {
                Class.forName(StringDecoder.decodeString(""));
                ClassLoadState.loaded = true;
                checked = true;
                return true;
            } catch (Exception e) {
                checked = true;
            }
        }
        return ClassLoadState.loaded;
    }


    private static int parseVersionNumber(String version) {
        Matcher matcher = numberPattern.matcher(version);
        // matches() needs the whole line to fit the pattern. The result is one more than the
        // captured number, so a captured 7 gives 8, and a capture too large for int gives -1.
        if (matcher.matches()) {
            String number = matcher.group(1);
            try {
                return Integer.parseInt(number) + 1;
            } catch (NumberFormatException ignored) {

            }
        }
        return -1;
    }

    /**
     * 是否是测试版
     *
     * @return true 表示是，false 表示不是
     */
    public static boolean isTestBuild() {
        // True when the display string contains the decoded marker or the build user equals the
        // other decoded value.
        return Build.DISPLAY.contains(StringDecoder.decodeString(""))
                || Build.USER.equals(StringDecoder.decodeString(""));
    }

    /**
     * 获取 CPU 核心数量
     *
     * @return CPU 核心数量
     */
    public static int getCpuCoreCount() {
        // Each source is tried only while the count is still not positive. For example, if both
        // files give -1 and the directory count gives 6, the runtime is not asked and 6 is cached.
        int cores = cachedCpuCount;
        if (cores > 0) {
            return cores;
        }
        cores = readIntFromFile(StringDecoder.decodeString(""));
        if (cores <= 0) {
            cores = readIntFromFile(StringDecoder.decodeString(""));
        }
        if (cores <= 0) {
            cores = countCpuCoreDirs(StringDecoder.decodeString(""));
        }
        if (cores <= 0) {
            cores = Runtime.getRuntime().availableProcessors();
        }
        // Guarantees a result of at least 1 even when every source fails.
        if (cores <= 0) {
            cores = 1;
        }
        cachedCpuCount = cores;
        return cores;
    }

    private static int countCpuCoreDirs(String file) {
        try {
            File dir = new File(file);

            // Counts only entries whose names fully match the decoded pattern. A missing or
            // unreadable directory makes listFiles return null, which gives -1.
            File[] files = dir.listFiles(new FilenameFilter() {
                private final Pattern pattern = Pattern.compile(StringDecoder.decodeString(""));

                @Override
                public boolean accept(File dir, String name) {
                    return pattern.matcher(name).matches();
                }
            });
            if (files != null && files.length > 0) {
                return files.length;
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }
}
