/*
 * Decides whether the device looks rooted or modified by running a chain of independent checks,
 * each of which returns at its first hit. isRooted works through package lists and file lookups
 * via InstalledChecker, command output scanned for key/value pairs, mount lines parsed by an
 * SDK-dependent column layout, build tags, another command's first output line, a native path scan
 * via RootBeerNative, and a last file lookup. isSuspiciousBuild tests properties read through
 * rdQ_2 and the output of a shell session against markers. isVpnActive asks ConnectivityManager
 * or, below API 23, scans interface names. All three methods are static, share no state, and take
 * every literal they compare from StringDecoder.
 */
package app.rootcheck;

import formatting.MessageFormatter;

import app.measurement.StringDecoder;

import app.paths.InstalledChecker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import builder.TextBuilder;

import com.applovin.impl.mediation.XRJkd_2;
import com.facebook.appevents.rdQ_2;
import com.scottyab.rootbeer.RootBeerNative;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

import logging.Logger;
import app.paths.SearchPaths;
import util.text.TextAppendUtil;

public final class RootDetector {

    /**
     * Returns true as soon as any stage fires, so later stages run only when every earlier one
     * found nothing. Failures in commands or native code are caught, and a failing stage counts as
     * no hit instead of throwing.
     */
    public static boolean isRooted(Context context) {

        InstalledChecker installedChecker = new InstalledChecker(context);

        List<String> binDirs = Arrays.asList(SearchPaths.binDirs);
        List<String> fileNames = new ArrayList<>(binDirs);
        // The binary-directory list and the file-name list each go to anyPackageInstalled, and a
        // hit on either ends the method.
        boolean isFound = installedChecker.anyPackageInstalled(fileNames);

        if (isFound) {
            return true;
        }

        fileNames = new ArrayList<>();
        fileNames.addAll(Arrays.asList(SearchPaths.fileNames));
        isFound = installedChecker.anyPackageInstalled(fileNames);

        if (isFound) {
            return true;
        }

        String fileName = StringDecoder.decodeString("");
        isFound = installedChecker.existsInSearchPaths(fileName);

        if (isFound) {
            return true;
        }

        // Holds a single key/value pair, and a line is flagged only when it contains both the key
        // and the formatted value.
        HashMap<String, String> dangerousProps = new HashMap<>();
        dangerousProps.put(XRJkd_2.xQ("", dangerousProps, StringDecoder.decodeString(""), ""), StringDecoder.decodeString(""));

        String[] lines = null;
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decodeString(""));

            InputStream inputStream = process.getInputStream();
            // next() returns the output up to the first match of the decoded delimiter, and that
            // text is split on newlines. Empty output makes next() throw NoSuchElementException,
            // which is caught below and leaves lines null.
            if (inputStream != null) lines = new Scanner(inputStream).useDelimiter(StringDecoder.decodeString("")).next().split("\n");

        } catch (IOException | NoSuchElementException e) {
            // Stack traces print only when Logger.level is positive; otherwise the failure is
            // silent and the stage passes.
            boolean isDebug = Logger.level > 0;
            if (isDebug) e.printStackTrace();
        }

        boolean propsReading = false;
        if (lines != null) {
            for (String line : lines)
                for (String key : dangerousProps.keySet())

                    if (line.contains(key)) {
                        String badValue = dangerousProps.get(key);
                        // The value is rebuilt through MessageFormatter before matching, so the
                        // line must contain that formatted form.
                        badValue = MessageFormatter.appendStringAndGet("", new StringBuilder(), badValue, "");
                        if (line.contains(badValue)) {

                            String logResult = TextBuilder.start(key).append(StringDecoder.decodeString("")).append(badValue)
                                    .append(StringDecoder.decodeString("")).toString();
                            Logger.info(logResult);
                            // There is no break here, so every line is tested against every key
                            // and each match is logged.
                            propsReading = true;
                        }
                    }
        }

        if (propsReading) {
            return true;
        }

        boolean mountsReading = false;

        lines = null;
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decodeString(""));
            InputStream inputStream = process.getInputStream();
            if (inputStream != null) {
                lines = new Scanner(inputStream).useDelimiter(StringDecoder.decodeString("")).next().split("\n");
            }

        } catch (IOException | NoSuchElementException e) {
            boolean isDebug = Logger.level > 0;
            if (isDebug) e.printStackTrace();
        }

        if (lines != null) {
            int sdkVersion = Build.VERSION.SDK_INT;
            for (String line : lines) {
                String[] splitLine = line.split(" ");

                // The column layout of the mount output differs above SDK 23
                if (sdkVersion > 23 && splitLine.length < 6 || sdkVersion <= 23 && splitLine.length < 4) {
                    String logResult = StringDecoder.decodeString("") + line;
                    Logger.error(logResult);

                } else {
                    // For example, on SDK 24 or higher a line with at least six space-separated
                    // fields yields field 2 as the mount point and field 5 as the options. On SDK
                    // 23 or lower the same roles go to fields 1 and 3, and only four fields are
                    // required.
                    String mountPoint = sdkVersion > 23 ? splitLine[2] : splitLine[1];
                    String mountOptions = sdkVersion > 23 ? splitLine[5] : splitLine[3];

                    for (String libName : SearchPaths.libNames)
                        if (mountPoint.equalsIgnoreCase(libName)) {
                            if (Build.VERSION.SDK_INT > 23) {
                                // On SDK 24 or higher, two decoded substrings are removed from the
                                // options before they are split.
                                mountOptions = mountOptions.replace(StringDecoder.decodeString(""), "").replace(StringDecoder.decodeString(""), "");
                            }
                            String[] splitOptions = mountOptions.split(StringDecoder.decodeString(""));
                            for (String option : splitOptions)
                                if (option.equalsIgnoreCase(StringDecoder.decodeString(""))) {
                                    String logResult = TextBuilder.start(libName).append(StringDecoder.decodeString("")).append(line).toString();
                                    Logger.info(logResult);
                                    mountsReading = true;
                                    // This break leaves only the option loop, so the remaining lib
                                    // names are still compared against the same line.
                                    break;
                                }
                        }
                }
            }
        }

        if (mountsReading) {
            return true;
        }

        String buildTags = Build.TAGS;

        // Build.TAGS can be null, so it is checked before contains.
        if (buildTags != null && buildTags.contains(StringDecoder.decodeString(""))) {
            return true;
        }

        boolean isOtapackage = false;

        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{StringDecoder.decodeString(""), StringDecoder.decodeString("")});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String result = in.readLine();
            // Any first line on stdout counts as a hit. Any Throwable, including a failed exec,
            // leaves the flag false.
            if (result != null) isOtapackage = true;

        } catch (Throwable e) {
            //do nothing
        } finally {
            if (process != null) {
                // Destroying the process in finally ends it whether or not the read succeeded.
                process.destroy();
            }
        }

        if (isOtapackage) {
            return true;
        }

        // The native check only runs when the native library was loaded
        boolean isRooted = false;
        if (!RootBeerNative.libraryLoaded) {
            Logger.error(StringDecoder.decodeString(""));
        } else {
            String[] paths = SearchPaths.getSearchPaths();
            int len = paths.length;
            String[] updatedPaths = new String[len];
            for (int i = 0; i < len; i++) {
                // Each search path is rebuilt through TextAppendUtil into a new array, and only
                // that array is passed to the native scan.
                updatedPaths[i] = TextAppendUtil.appendStringAndGet(new StringBuilder(), paths[i], "");
            }

            RootBeerNative rootBeerNative = new RootBeerNative();
            try {
                rootBeerNative.setLogDebugMessages(true);
                // A positive result from the native check means rooted. An UnsatisfiedLinkError
                // maps to false, the same as a clean result.
                isRooted = rootBeerNative.checkForRoot(updatedPaths) > 0;
            } catch (UnsatisfiedLinkError e) {
                isRooted = false;
            }
        }

        if (isRooted) {
            return true;
        }

        // In the last stage, one more decoded file name is looked up in the search paths, and that
        // lookup's result is what the method returns.
        fileName = StringDecoder.decodeString("");
        isFound = installedChecker.existsInSearchPaths(fileName);

        return isFound;
    }

    /**
     * Returns true on the first marker found. The checks are an exact tag match, three properties
     * each tested for a lowercase substring, a fourth property tested for a substring, and finally
     * shell output containing either of two markers.
     */
    public static boolean isSuspiciousBuild() {
        String tags = rdQ_2.xQ(StringDecoder.decodeString(""));

        // Each property is read twice per clause, once for the emptiness guard and once for the
        // lowercase contains test. The guard keeps null or empty values out of the test.
        if (StringDecoder.decodeString("").equals(tags) || !TextUtils.isEmpty(rdQ_2.xQ(StringDecoder.decodeString(""))) && rdQ_2.xQ(StringDecoder.decodeString("")).toLowerCase().contains(StringDecoder.decodeString("")) || !TextUtils.isEmpty(rdQ_2.xQ(StringDecoder.decodeString(""))) && rdQ_2.xQ(StringDecoder.decodeString("")).toLowerCase().contains(StringDecoder.decodeString("")) || !TextUtils.isEmpty(rdQ_2.xQ(StringDecoder.decodeString(""))) && rdQ_2.xQ(StringDecoder.decodeString("")).toLowerCase().contains(StringDecoder.decodeString(""))) {
            return true;
        }

        String property = rdQ_2.xQ(StringDecoder.decodeString(""));
        if (!TextUtils.isEmpty(property) && property.contains(StringDecoder.decodeString(""))) {
            return true;
        }

        final String[] CMD_ARGS = new String[]{StringDecoder.decodeString("")};
        BufferedReader reader = null;
        BufferedReader errorReader = null;
        Process process = null;
        DataOutputStream os = null;
        StringBuilder output = null;
        try {
            // Starts a process and writes each command to its stdin followed by a newline, then
            // writes one decoded closing string before waiting for the process to exit.
            process = Runtime.getRuntime().exec(StringDecoder.decodeString(""));
            os = new DataOutputStream(process.getOutputStream());

            for (String cmd : CMD_ARGS) {
                // Null command entries are skipped without writing anything.
                if (cmd == null) {
                    continue;
                }
                os.write(cmd.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            os.writeBytes(StringDecoder.decodeString(""));
            os.flush();

            // waitFor blocks until the process exits, so stdout and stderr are read only after it
            // has finished.
            process.waitFor();
            output = new StringBuilder();

            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, so the markers are matched against one
                // continuous string.
                output.append(line);
            }

            // Drain the error stream
            String readErrorLine = null;
            // The error stream is read to the end and its content discarded; only stdout feeds the
            // result.
            while ((readErrorLine = errorReader.readLine()) != null) {

            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // All three streams are closed in one try block, so an IOException on an earlier close
            // skips the later ones. destroy still runs after them.
            try {
                if (os != null) {
                    os.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (errorReader != null) {
                    errorReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        String result = null;
        // output stays null if the failure happens before waitFor returns, and TextUtils.isEmpty
        // then treats it as no hit. A later failure keeps whatever lines were already read.
        if (output != null) {
            result = output.toString();
        }
        if (!TextUtils.isEmpty(result) && (result.toLowerCase().contains(StringDecoder.decodeString("")) || result.toLowerCase().contains(StringDecoder.decodeString("")))) {
            return true;
        }
        return false;
    }

    /**
     * On API 23 and above, returns true only if the active network's capabilities report a VPN
     * transport; null capabilities give false.
     */
    public static boolean isVpnActive(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decodeString(""));
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        } else {
            try {
                Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
                if (niList != null) {
                    for (NetworkInterface intf : Collections.list(niList)) {
                        // Interfaces that are down or have no addresses are skipped, and any
                        // remaining interface whose name equals either decoded name counts as a
                        // VPN.
                        if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                            continue;
                        }
                        if (StringDecoder.decodeString("").equals(intf.getName()) || StringDecoder.decodeString("").equals(intf.getName())) {
                            return true;
                        }
                    }
                }
            } catch (Throwable t) {
                // Any failure while enumerating interfaces is printed and the method falls through
                // to false.
                t.printStackTrace();
            }
        }
        return false;
    }

}
