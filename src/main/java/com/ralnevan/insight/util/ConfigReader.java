/*
 * Builds a string describing the device's OS display version. It checks manufacturer, brand,
 * display and system-property markers, and for the case that matches it joins the first output
 * line of a shell command with a Build field. getOsDisplayVersion is the entry point: it tries
 * each case in a fixed order and returns the result of the first case that applies, or
 * Build.DISPLAY if none does. The other public methods are the probes and formatters it picks
 * from. Several of them start a new process on every call, and nothing is cached between calls.
 */
package com.ralnevan.insight.util;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import android.os.Build;
import android.text.TextUtils;

import builder.TextBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public class ConfigReader {

    private static final CharSequence vendorMarker = StringDecoder.decodeString("");

    /**
     * The marker is decoded once when the class loads. hasDisplayMarker then looks for it in the
     * lower-cased Build.DISPLAY.
     */
    private static final CharSequence displayMarker = StringDecoder.decodeString("");

    /**
     * The marker is decoded once when the class loads. hasPropertyMarker then looks for it in the
     * lower-cased first line of a command's output.
     */
    private static final CharSequence propertyMarker = StringDecoder.decodeString("");

    /**
     * getOsDisplayVersion picks this when isMarkedBrand holds. The command's first output line
     * goes through ParamUtils.appendDecoded, and Build.DISPLAY is always appended after it.
     */
    public static String getPropDisplay() {
        StringBuilder sb = new StringBuilder();
        ParamUtils.appendDecoded(sb,
            execAndReadLine(StringDecoder.decodeString("")), "");
        sb.append(Build.DISPLAY);
        return sb.toString();
    }

    /**
     * hasCommandOutput starts one process and the body starts another, so a successful call runs
     * two commands. The empty string means the probe printed nothing, and getOsDisplayVersion
     * treats that as a reason to fall through to Build.DISPLAY.
     */
    public static String getCommandDisplay() {
        if (hasCommandOutput()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(sb,
                execAndReadLine(StringDecoder.decodeString("")), "");
            sb.append(Build.DISPLAY);
            return sb.toString();
        }
        return "";
    }

    /**
     * Returns "" unless DeviceInfo.isClassAvailable holds. When it holds, the result is a decoded
     * prefix, the command line and Build.VERSION.INCREMENTAL, in that order.
     */
    public static String getIncrementalVersion() {
        if (DeviceInfo.isClassAvailable()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(sb,
                execAndReadLine(StringDecoder.decodeString("")), "");
            sb.append(Build.VERSION.INCREMENTAL);
            return sb.toString();
        }
        return "";
    }

    /**
     * A null property gives "". Otherwise the property must contain a decoded marker once
     * lower-cased in the default locale. The result is the original-case property, a decoded
     * separator and Build.DISPLAY.
     */
    public static String getMarkedPropertyVersion() {
        String display = DeviceInfo.getSystemProperty();
        if (display == null) {
            return "";
        }
        if (display.toLowerCase(Locale.getDefault()).contains(StringDecoder.decodeString(""))) {
            return TextBuilder.newBuilder(display)
                .append(StringDecoder.decodeString(""))
                .append(Build.DISPLAY)
                .toString();
        }
        return "";
    }

    /**
     * This repeats the isMarkedManufacturer check that getOsDisplayVersion has already made, so it
     * also works on its own and returns "" for other manufacturers.
     */
    public static String getManufacturerDisplay() {
        if(isMarkedManufacturer()){
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(sb,
                execAndReadLine(StringDecoder.decodeString("")), "");
            sb.append(Build.DISPLAY);
            return sb.toString();
        }
        return "";
    }

    /**
     * The first check that matches returns at once, even if its result is empty. For example, when
     * isTestBuild holds but Build.DISPLAY lacks the getLowerDisplay marker, this returns ""
     * instead of trying later cases. Only the marked-property case and the final command case fall
     * through on an empty result. Reordering the checks changes which string a device reports.
     */
    public static String getOsDisplayVersion() {
        if (DeviceInfo.isClassAvailable()) {
            return getIncrementalVersion();
        }
        if (DeviceInfo.isTestBuild()) {
            return getLowerDisplay();
        }
        if (isMarkedManufacturer()) {
            return getManufacturerDisplay();
        }
        String markedVersion = getMarkedPropertyVersion();
        if (!TextUtils.isEmpty(markedVersion)) {
            return markedVersion;
        }
        // From this point on, every path starts at least one process, because hasPropertyMarker
        // runs a command before the display and brand checks are reached.
        if (hasPropertyMarker()) {
            return getBuildPropPair();
        } else if (hasDisplayMarker()) {
            return getDisplayWithCommand();
        } else if (isMarkedBrand()) {
            return getPropDisplay();
        } else {
            String cmdDisplay = getCommandDisplay();
            if (!TextUtils.isEmpty(cmdDisplay)) {
                return cmdDisplay;
            }
        }
        return Build.DISPLAY;
    }

    /**
     * The decoded prefix is put in front of cmd, and only the first line of standard output is
     * read through a 1024-char buffer. BufferedReader.readLine returns null when the command
     * prints nothing, so the result can be null. If anything throws, the method returns what was
     * read so far, which is "" if the process never started.
     */
    private static String execAndReadLine(String cmd) {
        BufferedReader bufferedReader = null;
        String content = "";
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decodeString("") + cmd);
            bufferedReader = new BufferedReader(
                new InputStreamReader(process.getInputStream()), 1024);
            content = bufferedReader.readLine();
            process.destroy();
        } catch (Throwable e) {
            IoUtils.closeQuietly(bufferedReader);
            return content;
        }
        IoUtils.closeQuietly(bufferedReader);
        return content;
    }

    /**
     * MANUFACTURER and BRAND are joined and lower-cased in the default locale. A match on either
     * decoded substring anywhere in that joined text counts.
     */
    public static boolean isMarkedBrand() {
        String builder = Build.MANUFACTURER + Build.BRAND;
        if (TextUtils.isEmpty(builder)) {
            return false;
        }
        String lowerBuilder = builder.toLowerCase(Locale.getDefault());
        return lowerBuilder.contains(StringDecoder.decodeString("")) ||
            lowerBuilder.contains(StringDecoder.decodeString(""));
    }

    /**
     * Runs two commands and joins their first lines with a decoded separator. A null line is
     * concatenated by Java as the text "null".
     */
    public static String getBuildPropPair() {

        return execAndReadLine(StringDecoder.decodeString("")) +
            StringDecoder.decodeString("") + execAndReadLine(StringDecoder.decodeString(""));

    }


    public static boolean hasPropertyMarker() {
        String hostInfo = execAndReadLine(StringDecoder.decodeString(""));
        return !TextUtils.isEmpty(hostInfo) &&
            hostInfo.toLowerCase(Locale.getDefault()).contains(propertyMarker);
    }

    /**
     * Reads no command output. It only checks the lower-cased Build.DISPLAY against displayMarker,
     * so it costs no process.
     */
    public static boolean hasDisplayMarker() {
        String display = Build.DISPLAY;
        return !TextUtils.isEmpty(display) &&
            display.toLowerCase(Locale.getDefault()).contains(displayMarker);
    }

    public static String getDisplayWithCommand() {

        return Build.DISPLAY + StringDecoder.decodeString("") + execAndReadLine(StringDecoder.decodeString(""));
    }

    public static boolean hasCommandOutput() {
        String szCmdContent = execAndReadLine(StringDecoder.decodeString(""));
        return !TextUtils.isEmpty(szCmdContent);
    }


    /**
     * The marker test is made on the lower-cased text, but the original-case Build.DISPLAY is what
     * gets returned. It returns "" when the marker is absent or the display is null.
     */
    public static String getLowerDisplay() {
        String display = Build.DISPLAY;
        if (display == null) {
            return "";
        }
        String displayLower = display.toLowerCase(Locale.getDefault());
        if (displayLower.contains(StringDecoder.decodeString(""))) {
            return display;
        }
        return "";
    }

    /**
     * Only Build.MANUFACTURER is checked, and it must contain the decoded marker after
     * lower-casing. An empty or null manufacturer gives false.
     */
    public static boolean isMarkedManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            String manufacturerLower = manufacturer.toLowerCase(Locale.getDefault());
            return manufacturerLower.contains(StringDecoder.decodeString(""));
        }
        return false;

    }

}
