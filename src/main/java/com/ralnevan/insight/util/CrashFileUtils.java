/*
 * Turns crash run directories into crash records and provides the file helpers they rely on.
 * parseLogFile splits a plain-text log into header lines, a crash section and an events section.
 * loadCrashInfo merges that result with numbered JSON resource files and a header object, and
 * buildCrashReport wraps it in a CrashReport with a key and flag from ClassLoadState. The other
 * static methods read text, JSON and properties, write JSON and text, zip files or directory
 * trees, and delete trees. There is no shared state: each call opens and closes its own streams
 * through IoUtils.closeQuietly.
 */
package com.ralnevan.insight.util;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import text.TextBuilder;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ErrorLogger;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.crash.JavaCrashReporter;
import com.ralnevan.insight.crashfile.ClassLoadState;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.CrashReport;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.nativecrash.NativeImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashFileUtils {
    /**
     * Returns an entity holding four values: crash text, title, header and the isANR flag. A
     * missing, unreadable or empty file still yields an entity, with a default crash text chosen
     * by isANR and a null title and header.
     */
    public static CrashEntity parseLogFile(File file, boolean isANR) {
        String title = null;
        String header = null;
        String crashData = null;
        CrashEntity crashEntity = new CrashEntity();
        if (file.exists()) {
            String content = null;
            try {
                // A read failure is swallowed, so content stays null and is handled like an empty
                // file.
                content = readFileTextByPath(file.getAbsolutePath(), "\n");
            } catch (IOException e) {
            }

            if (!TextUtils.isEmpty(content)) {
                String[] lines = content.split("\n");
                List<String> headerLines = new ArrayList<String>();
                StringBuilder crashDataBuilder = new StringBuilder();
                StringBuilder eventsDataBuilder = new StringBuilder();
                boolean foundCrashData = false;
                boolean foundEventsData = false;

                // Lines before the first marker are header lines. After the crash marker, lines go
                // to the crash section. After the events marker, every later line goes to the
                // events section, because foundEventsData is checked before foundCrashData. Each
                // marker line is consumed and never copied.
                for (String line : lines) {
                    if (!foundCrashData && line.startsWith(StringDecoder.decodeString(""))) {
                        foundCrashData = true;
                    } else if (!foundEventsData && line.startsWith(StringDecoder.decodeString(""))) {
                        foundEventsData = true;
                    } else {
                        if (foundEventsData) {
                            eventsDataBuilder.append(line).append("\n");
                        } else if (foundCrashData) {
                            crashDataBuilder.append(line).append("\n");
                        } else {
                            headerLines.add(line);
                        }
                    }
                }

                // Only the first four header lines are used; a fifth header line is dropped. For
                // example, with two header lines, title and title2 are set, and title3 and header0
                // stay null.
                title = headerLines.size() >= 1 ? headerLines.get(0) : null;
                String title2 = headerLines.size() >= 2 ? headerLines.get(1) : null;
                String title3 = headerLines.size() >= 3 ? headerLines.get(2) : null;
                String header0 = headerLines.size() >= 4 ? headerLines.get(3) : null;
                // With no crash-section text, the fallback is built from the third header line,
                // then the second, then a default alone. For example, a file with only two header
                // lines and no markers gives title2 joined with an ANR-dependent suffix.
                if (foundCrashData && crashDataBuilder.length() > 0) {
                    crashData = crashDataBuilder.toString();
                } else if (title3 != null) {
                    crashData = TextBuilder.from(title3).append(StringDecoder.decodeString("")).append(!isANR ? StringDecoder.decodeString("") : StringDecoder.decodeString("")).toString();
                } else if (title2 != null) {
                    crashData = TextBuilder.from(title2).append(StringDecoder.decodeString("")).append(!isANR ? StringDecoder.decodeString("") : StringDecoder.decodeString("")).toString();
                } else {
                    crashData = !isANR ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
                }
                header = header0;
                // Event lines are appended after whichever crash text was chosen above, so a log
                // with events but no crash section still carries its events.
                if (foundEventsData && eventsDataBuilder.length() > 0) {
                    crashData = TextBuilder.from(crashData).append(StringDecoder.decodeString("")).append(eventsDataBuilder).toString();
                }
            } else {
                crashData = !isANR ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
            }
        } else {
            crashData = !isANR ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
        }
        crashEntity.put(StringDecoder.decodeString(""), (Object) crashData);
        crashEntity.put(StringDecoder.decodeString(""), (Object) title);
        crashEntity.put(StringDecoder.decodeString(""), (Object) header);
        crashEntity.put(StringDecoder.decodeString(""), Boolean.valueOf(isANR));
        return crashEntity;
    }

    /**
     * The run directory's name supplies the dump time. The report key depends on type, and the
     * flag is read from ClassLoadState at the moment of the call.
     */
    public static CrashReport buildCrashReport(File runPath, CrashType type) {
        CrashEntity crashEntity = loadCrashInfo(runPath);
        String dumpFileName = runPath.getName();
        // The dump time is everything after the last underscore. For example, a name of "run_42"
        // gives "42". A name with no underscore gives the whole name, because lastIndexOf returns
        // -1 and substring then starts at 0.
        String dumpTime = dumpFileName.substring(dumpFileName.lastIndexOf('_') + 1);
        JSONObject header = crashEntity.getJson();
        JSONObject config = header.optJSONObject(StringDecoder.decodeString(""));
        // An id is added only when the config object lacks one, so an id already merged from a
        // resource file is kept. Any failure while composing the id is only printed.
        if (config.optString(StringDecoder.decodeString(""), null) == null) {
            try {
                String crashUUID = StringDecoder.decodeString("") + InsightCore.getConfig().getId() + StringDecoder.decodeString("") + dumpTime + StringDecoder.decodeString("") + CrashType.LAUNCH;
                config.put(
                        StringDecoder.decodeString(""),
                        crashUUID
                );
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        CrashReport crash = new CrashReport();
        // LAUNCH crashes get the launch key; every other type gets the default key.
        crash.setKey(
                type == CrashType.LAUNCH ?
                        ClassLoadState.getLaunchKey() : ClassLoadState.getDefaultKey()
        );
        crash.setJson(crashEntity.getJson());
        crash.setFlag(ClassLoadState.getFlag());
        return crash;
    }

    /**
     * The log file is treated as an ANR log when the directory name contains a marker.
     */
    public static CrashEntity loadCrashInfo(File runPath) {
        CrashEntity crashEntity = CrashFileUtils.parseLogFile(
                new File(runPath, StringDecoder.decodeString("")),
                runPath.getName().contains(StringDecoder.decodeString(""))
        );

        boolean hasJson = false;
        // Resource files are tried in index order from 0 up to the report version minus one. Later
        // files are merged over earlier ones. Missing files are skipped, and unreadable or
        // malformed files are silently ignored.
        for (int i = 0; i < JavaCrashReporter.getReportVersion(); i++) {
            File resFile = CrashFiles.resolveChild(runPath, StringDecoder.decodeString("") + i);
            if (resFile.exists()) {
                try {
                    String resourceJson = CrashFileUtils.readFileAsStringByPath(resFile.getAbsolutePath());
                    JSONObject originResource = new JSONObject(resourceJson);
                    crashEntity.mergeJson(originResource);
                    hasJson = true;
                } catch (Throwable ignored) {
                }
            }
        }

        // Records whether at least one resource file was merged, storing one of two decoded
        // values.
        crashEntity.put(StringDecoder.decodeString(""), StringDecoder.decodeString(hasJson ? "" : ""));
        JSONObject oldHeader = crashEntity.getJson().optJSONObject(StringDecoder.decodeString(""));
        // A fresh header is always built from the context and a long read from the entity,
        // defaulting to 0 when absent. When a header is already stored, that existing object stays
        // attached and is passed to mergeMissingKeys together with the fresh one.
        JSONObject prevHeader = Header.create(InsightCore.getContext(), crashEntity.getJson().optLong(StringDecoder.decodeString(""), 0)).toJson();
        if (oldHeader == null) {
            crashEntity.setHeader(prevHeader);
        } else {
            JsonMerger.mergeMissingKeys(oldHeader, prevHeader);
        }

        return crashEntity;
    }

    /**
     * Returns null when the path is empty or when reading or parsing fails. Absent fields fall
     * back to optString's empty string, a null object and false.
     */
    public static CrashReport readReportFromPath(String path) {
        try {
            String content = readFileAsStringByPath(path);
            if (content == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(content);
            CrashReport crash = new CrashReport();
            crash.setKey(jsonObject.optString(StringDecoder.decodeString("")));
            crash.setJson(jsonObject.optJSONObject(StringDecoder.decodeString("")));
            crash.setExtra(jsonObject.optString(StringDecoder.decodeString("")));
            crash.setFlag(jsonObject.optBoolean(StringDecoder.decodeString(""), false));
            return crash;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Returns null on an IOException or JSONException, including a tag element that getString
     * cannot read. Tags are set only when the array exists, so a report without it keeps the
     * CrashReport default.
     */
    public static CrashReport readReportFieldsFromPath(String path) {
        CrashReport report;
        try {
            String content = readFileAsStringByPath(path);
            JSONObject jsonObject = new JSONObject(content);
            report = new CrashReport();
            report.setTitle(jsonObject.optString(StringDecoder.decodeString("")));
            report.setSummary(jsonObject.optString(StringDecoder.decodeString("")));
            report.setDetail(jsonObject.optString(StringDecoder.decodeString("")));
            List<String> crashTags = new ArrayList<String>();
            JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decodeString(""));
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    crashTags.add(jsonArray.getString(i));
                }
                report.setTags(crashTags);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }

        return report;
    }

    /**
     * An empty or null path returns null without touching the file system. Other failures
     * propagate as IOException.
     */
    public static String readFileTextByPath(final String filePath, String lineSep) throws IOException {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return readFileText(new File(filePath), lineSep);
    }

    public static String readFileAsString(File file) throws IOException {
        return readFileText(file, "\n");
    }

    public static String readFileAsStringByPath(final String path) throws IOException {
        return readFileTextByPath(path, "\n");
    }

    public static String readFileText(File file, String lineSep) throws IOException {
        return readFileText(file, lineSep, -1);
    }

    /**
     * The separator goes only between lines, never after the last one. A null separator
     * concatenates lines directly. Because the check uses the builder length, leading empty lines
     * add no separator: lines "", "a" give "a". A positive offset skips that many characters and
     * then drops the rest of that partial line. For example, offset 5 on "abc\ndefgh\nij" skips
     * "abc\nd", drops "efgh" and returns "ij".
     */
    public static String readFileText(File file, String lineSep, long offset) throws IOException {
        String line;
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            if (offset > 0) {
                reader.skip(offset);
                reader.readLine();
            }
            while ((line = reader.readLine()) != null) {
                if (sb.length() != 0 && lineSep != null) {
                    sb.append(lineSep);
                }
                sb.append(line);
            }
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return sb.toString();
    }

    /**
     * Each remaining line becomes one string element, in file order. The offset handling matches
     * readFileText: skip characters, then discard the partial line.
     */
    public static JSONArray readFileAsJsonArray(@NonNull File file, long offset) throws IOException {
        String line;
        JSONArray jsonArray = new JSONArray();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            if (offset > 0) {
                reader.skip(offset);
                reader.readLine();
            }
            while ((line = reader.readLine()) != null) {
                jsonArray.put(line);
            }
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return jsonArray;
    }

    public static String writeJsonFile(File runDir, String fileName, String key, JSONObject json, boolean isJavaCrash) {
        return writeJsonFileWithExtra(runDir, fileName, key, json, null, isJavaCrash);
    }

    /**
     * Creates the run directory if needed. A null extra is stored as an empty string. The path is
     * returned even when the write failed, because writeJsonObject swallows errors and a
     * JSONException here is only printed.
     */
    public static String writeJsonFileWithExtra(File runDir, String fileName, String key, JSONObject json, String extra, boolean isJavaCrash) {
        if (!runDir.exists()) {
            runDir.mkdirs();
        }
        File jsonFile = new File(runDir, fileName);
        JSONObject ret = new JSONObject();
        try {
            ret.put(StringDecoder.decodeString(""), key);
            ret.put(StringDecoder.decodeString(""), json);
            ret.put(StringDecoder.decodeString(""), extra == null ? "" : extra);
            ret.put(StringDecoder.decodeString(""), isJavaCrash);
            writeJsonObject(jsonFile, ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonFile.getAbsolutePath();
    }

    /**
     * Copies in 8 KB chunks until read returns 0 or -1. A null argument returns at once. Any
     * exception is printed rather than thrown, so callers cannot tell a failed copy from a
     * successful one.
     */
    public static void copyFile(File src, File dst) {
        if (src == null || dst == null) {
            return;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // check to make sure the destination location exists before copy their files over
            dst.getParentFile().mkdirs();

            fis = new FileInputStream(src);
            fos = new FileOutputStream(dst);
            byte[] data = new byte[8192];
            int cnt = 0;
            while ((cnt = fis.read(data)) > 0) {
                fos.write(data, 0, cnt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(fos);
        }
    }

    /**
     * Empty or null text returns before any directory is created, so the file is neither created
     * nor truncated. With append false, an existing file is overwritten. Bytes use the platform
     * default charset.
     */
    public static void writeText(@NonNull File file, @NonNull String text, boolean append) throws IOException {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        file.getParentFile().mkdirs();
        FileOutputStream ft = null;
        try {
            ft = new FileOutputStream(file, append);
            ft.write(text.getBytes());
            ft.flush();
        } finally {
            IoUtils.closeQuietly(ft);
        }
    }

    /**
     * Copies every string-valued property into a new HashMap. Returns null after logging when the
     * file cannot be opened or parsed.
     */
    @Nullable
    public static Map<String, String> readPropertiesFile(File file) {

        Properties prop = null;
        FileInputStream fileInputStream = null;
        try {
            prop = new Properties();
            fileInputStream = new FileInputStream(file);
            prop.load(fileInputStream);

            Set<String> set = prop.stringPropertyNames();
            Map<String, String> valueMap = new HashMap<String, String>();
            for (String key : set) {
                String value = prop.getProperty(key);
                valueMap.put(key, value);
            }

            return valueMap;
        } catch (IOException e) {
            ExceptionUtils.logDebugStack(e);
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }

        return null;
    }

    /**
     * Before any file, one entry is opened under a decoded name; each later putNextEntry closes
     * the previous entry. Each argument is added top-level by its own name, and a directory
     * contributes its children one level down. Closing the ZipOutputStream also closes the
     * caller's stream.
     */
    public static void zipFiles(OutputStream outputStream, File... files) throws IOException {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(outputStream);
            zos.putNextEntry(new ZipEntry(StringDecoder.decodeString("")));
            for (File file : files) {
                addFilesToZip(zos, file);
            }
        } finally {
            IoUtils.closeQuietly(zos);
        }
    }

    public static void zipSourceToPath(final String srcPath, final String zipPath) throws IOException {
        zipFileToPath(zipPath, new File(srcPath));
    }

    /**
     * Creates the zip's parent directories. The source is added with an empty entry path, so a
     * directory's children sit at the archive root.
     */
    private static void zipFileToPath(String zipPath, File src) throws IOException {
        ZipOutputStream zos = null;
        try {
            final File zipFile = new File(zipPath);
            zipFile.getParentFile().mkdirs();
            zos = new ZipOutputStream(new FileOutputStream(zipPath));
            addEntryToZip(zos, src, "");
        } finally {
            IoUtils.closeQuietly(zos);
        }
    }

    /**
     * A missing source is skipped, as is a directory that cannot be listed. A directory is
     * expanded one level here, and addEntryToZip then recurses into any subdirectory.
     */
    private static void addFilesToZip(ZipOutputStream zos, File src) throws IOException {
        File[] files;
        if (src == null || !src.exists()) {
            return;
        }
        if (src.isDirectory()) {
            files = src.listFiles();
        } else {
            files = new File[]{src};
        }
        if (files == null) {
            return;
        }

        for (int i = 0; i < files.length; i++) {
            addEntryToZip(zos, files[i], files[i].getName());
        }
    }

    /**
     * A directory that cannot be listed adds no entry at all. Otherwise the directory gets its own
     * entry, and each child's path is built from the prefix plus the child's name. The prefix is
     * empty when entryPath is empty, so children of the root source land at the top. Files are
     * streamed in 4 KB chunks until read returns -1.
     */
    private static void addEntryToZip(ZipOutputStream zos, File input, String entryPath) throws IOException {
        if (null == input || !input.exists()) {
            return;
        }
        if (input.isDirectory()) {
            File[] files = input.listFiles();
            if (files == null) {
                return;
            }
            ZipEntry entry = new ZipEntry(LogStringHelper.appendLocalized("", TextBuilder.from(entryPath)));
            zos.putNextEntry(entry);
            String appendDirName = entryPath.length() == 0 ? "" : LogStringHelper.appendLocalized("", TextBuilder.from(entryPath));
            for (int i = 0; i < files.length; i++) {
                addEntryToZip(zos, files[i], TextBuilder.from(appendDirName).append(files[i].getName()).toString());
            }
        } else {
            ZipEntry entry = new ZipEntry(entryPath);
            zos.putNextEntry(entry);

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(input);
                int cnt = 0;
                byte[] bytes = new byte[4096];
                while (-1 != (cnt = fis.read(bytes))) {
                    zos.write(bytes, 0, cnt);
                }
            } finally {
                IoUtils.closeQuietly(fis);
            }
        }
    }

    /**
     * Overwrites the file, creating parent directories first. Every error is swallowed, so a
     * failed write leaves no trace. The boolean parameter is not read.
     */
    public static void writeJsonObject(@NonNull File jsonFile, @NonNull JSONObject json, boolean colse) {
        if (json == null) {
            return;
        }
        jsonFile.getParentFile().mkdirs();
        BufferedWriter writer = null;

        try {
            writer = new BufferedWriter(new FileWriter(jsonFile));
            JsonWriter2.writeObject(json, writer);
        } catch (Throwable e) {
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    /**
     * Behaves like writeJsonObject, but for an array: parent directories are created, the file is
     * overwritten and every error is swallowed.
     */
    public static void writeJsonArray(@NonNull File jsonFile, @NonNull JSONArray json, boolean close) {
        if (json == null) {
            return;
        }
        jsonFile.getParentFile().mkdirs();
        BufferedWriter writer = null;

        try {
            writer = new BufferedWriter(new FileWriter(jsonFile));
            JsonWriter2.writeArray(json, writer);
        } catch (Throwable e) {
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    /**
     * On failure, the error text is stored into the caller's JSON object in memory, and the
     * failure is reported through ErrorLogger. The file is not rewritten with that error.
     */
    public static void writeJsonObjectWithError(@NonNull File jsonFile, @NonNull JSONObject json, boolean close) {
        if (json == null) {
            return;
        }
        jsonFile.getParentFile().mkdirs();
        BufferedWriter writer = null;

        try {
            writer = new BufferedWriter(new FileWriter(jsonFile));
            JsonWriter2.writeObject(json, writer);
        } catch (Throwable t) {
            try {
                json.put(StringDecoder.decodeString(""), t.toString());
                CrashEntity.putNested(json, StringDecoder.decodeString(""), StringDecoder.decodeString(""), t.getLocalizedMessage());
            } catch (JSONException ignored) {
            }
            ErrorLogger.getInstance().report(
                    StringDecoder.decodeString(""),
                    t
            );
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    /**
     * A null or empty map returns without creating or truncating the file. Parent directories are
     * not created here, so a missing directory surfaces as an IOException, which is logged.
     */
    @Nullable
    public static void writeProperties(File file, Map<String, String> p) {
        if (p == null || p.isEmpty()) {
            return;
        }
        FileOutputStream fos = null;
        try {
            Properties properties = new Properties();
            fos = new FileOutputStream(file);

            String key = null;
            for (Map.Entry<String, String> entry : p.entrySet()) {
                key = entry.getKey();
                properties.setProperty(key, entry.getValue());
            }

            properties.store(fos, StringDecoder.decodeString(""));
        } catch (IOException e) {
            ExceptionUtils.logDebugStack(e);
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }

    /**
     * Returns true for a path that does not exist. Returns false without deleting anything when
     * the top path is not writable. Within a directory, an unwritable child file marks failure but
     * does not stop the others. Results are combined with &=, so one failure makes the result
     * false while every child is still tried. The directory itself is deleted last, which fails if
     * any child remains.
     */
    public static boolean deleteRecursively(@NonNull File file) {
        if (!file.exists()) {
            return true;
        }
        if (!file.canWrite()) {
            return false;
        }

        boolean ret = true;
        if (file.isFile()) {
            ret = file.delete();
        } else if (file.isDirectory()) {
            File[] subFiles = file.listFiles();
            for (int i = 0; subFiles != null && i < subFiles.length; i++) {
                if (subFiles[i].isFile()) {
                    if (subFiles[i].canWrite()) {
                        ret &= subFiles[i].delete();
                    } else {
                        ret = false;
                    }
                } else {
                    ret &= deleteRecursively(subFiles[i]);
                }
            }
            ret &= file.delete();
        }

        return ret;
    }

    /**
     * An empty path returns false, unlike a nonexistent path, which deleteRecursively reports as
     * true.
     */
    public static boolean deletePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursively(new File(path));
    }


    public static boolean isJsonArrayEmpty(JSONArray jsonArray) {
        return jsonArray == null || jsonArray.length() == 0;
    }

    public static JSONArray readLinesAsJsonArray(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return readFileAsJsonArray(new File(path), -1);
    }

    /**
     * The separator is a regular expression, and String.split drops trailing empty strings. For
     * example, "a,,b," split on "," gives ["a","","b"]. A null text or separator gives an empty
     * array.
     */
    public static JSONArray splitToJsonArray(String text, String separator) {
        JSONArray jsonArray = new JSONArray();
        if (text != null && separator != null) {
            String[] split = text.split(separator);
            for (String s : split) {
                jsonArray.put(s);
            }
        }
        return jsonArray;
    }

    /**
     * list returns null for a non-directory or on an I/O error, so a regular file also counts as
     * empty.
     */
    public static boolean isDirEmpty(File file){
        String[] list = file.list();
        return list == null || list.length == 0;
    }

    /**
     * A path that is not a regular file is treated as a directory, and a decoded child name is
     * looked up inside it. A missing file returns false. A positive native result is passed to
     * NativeImpl.a and yields false, a negative result yields true, and zero yields false. Any
     * throwable is reported and yields false.
     */
    public static boolean checkNativeCrashFlag(File flags) {
        if (!flags.isFile()) {
            flags = new File(flags, StringDecoder.decodeString(""));
        }
        if (!flags.exists()) {
            return false;
        }
        try {
            int ret = NativeImpl.c(flags.getAbsolutePath());
            if (ret > 0) {
                NativeImpl.a(ret);
                return false;
            } else if (ret < 0) {
                return true;
            }
        } catch (Throwable e) {
            ErrorLogger.getInstance().report(StringDecoder.decodeString(""), e);
        }
        return false;
    }

    /**
     * createNewFile leaves an existing file untouched. The path is then passed to NativeImpl.c,
     * and its result is ignored. Failures are reported rather than thrown.
     */
    public static void createNativeFlagFile(File libDir) {

        File flagFile = new File(libDir, StringDecoder.decodeString(""));
        try {
            flagFile.createNewFile();
            NativeImpl.c(flagFile.getAbsolutePath());
        } catch (Throwable e) {
            ErrorLogger.getInstance().report(
                    StringDecoder.decodeString(""),
                    e
            );
        }
    }
}
