/*
 * Creates, on first use, the files the native crash layer writes into, and hands each new path to
 * a matching NativeImpl init call. The dump file sits in a per-crash subdirectory and is reused
 * only once it is non-empty. The state, thread, info and maps files sit in the data directory and
 * are reused as soon as they exist, so their init call runs only when the file was just created.
 * getLogcatFile instead copies a bounded slice of a decoded source file into the data directory.
 */
package com.ralnevan.insight.util;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.RuntimeState;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class NativeFiles {

    @NonNull
    public static File getNativeDumpFile(String crashUUID, int dumpLogCount, int logcatLevel) {
        // A file that exists but is still empty is treated like a missing one, so the native init
        // runs again for it.
        File file = new File(AppDirs.getNamedSubDir(InsightCore.getContext(),
                crashUUID), StringDecoder.decodeString(""));
        if (file.exists() && file.length() > 0) {
            return file;
        }
        // Failures of mkdirs and createNewFile are ignored; the native init is still called with
        // the path either way.
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException ignored) {
        }
        // Count and level cross to native code as decimal strings, so 500 becomes "500".
        NativeImpl.initDumpFile(
                file.getAbsolutePath(),
                String.valueOf(dumpLogCount),
                String.valueOf(logcatLevel)
        );
        return file;
    }

    public static void initNativeFiles() {
        // Any Throwable, including one from the config lookups, ends the whole sequence, so files
        // later in this order are then not initialised.
        try {
            int dumpLogCount = InsightCore.getConfig().getLogcatDumpCount();
            int logcatLevel = InsightCore.getConfig().getLogcatLevel();
            getNativeDumpFile(InsightCore.getNativeDumpName(), dumpLogCount, logcatLevel);
            getNativeStateFile();
            getNativeThreadFile();
            getNativeInfoFile();
            getNativeMapsFile();
        } catch (Throwable ignored) {

        }
    }

    @NonNull
    public static File getNativeStateFile() {
        File stateFile = new File(AppDirs.getOrCreateDataDir(InsightCore.getContext()), StringDecoder.decodeString(""));
        if (stateFile.exists()) {
            return stateFile;
        }
        stateFile.getParentFile().mkdirs();
        try {
            stateFile.createNewFile();
        } catch (IOException ignored) {
        }
        NativeImpl.initStateFile(stateFile.getAbsolutePath());
        return stateFile;
    }

    @NonNull
    public static File getNativeInfoFile() {
        File crashInfo = new File(AppDirs.getOrCreateDataDir(InsightCore.getContext()), StringDecoder.decodeString(""));
        if (crashInfo.exists()) {
            return crashInfo;
        }
        crashInfo.getParentFile().mkdirs();
        try {
            crashInfo.createNewFile();
        } catch (IOException ignored) {
        }
        NativeImpl.initInfoFile(crashInfo.getAbsolutePath());
        return crashInfo;
    }

    public static File getNativeThreadFile() {
        File crash = new File(AppDirs.getOrCreateDataDir(InsightCore.getContext()), StringDecoder.decodeString(""));
        if (crash.exists()) {
            return crash;
        }
        crash.getParentFile().mkdirs();
        try {
            crash.createNewFile();
        } catch (IOException ignored) {
        }
        NativeImpl.initThreadFile(crash.getAbsolutePath());
        return crash;
    }

    public static File getNativeMapsFile() {
        File crash = new File(AppDirs.getOrCreateDataDir(InsightCore.getContext()), StringDecoder.decodeString(""));
        if (crash.exists()) {
            return crash;
        }
        crash.getParentFile().mkdirs();
        try {
            crash.createNewFile();
        } catch (IOException ignored) {
        }
        NativeImpl.initMapsFile(crash.getAbsolutePath());
        return crash;
    }


    public static File getLogcatFile() {
        File logcatFile = new File(AppDirs.getOrCreateDataDir(InsightCore.getContext()), StringDecoder.decodeString(""));
        if (logcatFile.exists()) {
            return logcatFile;
        }
        // When the runtime is not active, the returned path may not exist on disk; callers get a
        // File either way.
        if (!RuntimeState.isActive()) {
            return logcatFile;
        }
        File source = new File(StringDecoder.decodeString(""));
        if (!source.exists()) {
            return logcatFile;
        }
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            logcatFile.getParentFile().mkdirs();
            reader = new BufferedReader(new FileReader(source));
            writer = new BufferedWriter(new FileWriter(logcatFile));
            String line;
            // copy at most about 1 MB of characters
            for (int total = 0; (line = reader.readLine()) != null; ) {
                writer.write(line);
                writer.write(10);
                total += line.length();
                if (total >= 1048576) {
                    break;
                }
            }
        } catch (IOException ignored) {

        } finally {
            // An IOException mid-copy leaves a partial file behind. Because later calls return any
            // existing file, that partial copy is what they get.
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(writer);
        }
        return logcatFile;
    }
}
