/*
 * Gathers process facts for crash and ANR reports: an ANR error state polled from ActivityManager,
 * memory figures written into a JSONObject, the process name, whether this is the main or
 * foreground process, and two static values read reflectively from a class named after the
 * package. fillMemoryInfo is the JSON entry point; it calls putMemoryInfo, putSystemMemory and
 * putRuntimeMemory in that order, and an exception in any of them skips the steps after it. The
 * process name, the reflected class and its fields are cached in static fields shared by all
 * callers.
 */
package com.ralnevan.insight.util;

import app.measurement.StringDecoder;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;

import com.ralnevan.insight.anr.BackgroundChecker;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.runtime.state.AppStateMonitor;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProcessMemory {
    private static String processName;
    private static Class<?> targetClass;
    private static Field nameField;
    private static Field codeField;
    private static boolean fieldLookupDone;

    /**
     * Converts a kilobyte count to bytes in long arithmetic so large values do not wrap: 3,000,000
     * KB gives 3,072,000,000, which is beyond int range. Negative inputs become 0.
     */
    private static long kbToBytes(int kb) {
        if (kb < 0) {
            return 0L;
        }
        return kb * 1024L;
    }

    /**
     * Polls up to retryCount times for this pid in NOT_RESPONDING state, sleeping 200 ms between
     * polls but not after the last one. A retryCount of 5 waits at most 800 ms, and a retryCount
     * of 0 or less returns null without polling.
     */
    public static ActivityManager.ProcessErrorStateInfo getAnrState(Context
                                                                            context, int retryCount) {
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decodeString(""));
        if (manager == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        for (int i = 0; i < retryCount; i++) {
            List<ActivityManager.ProcessErrorStateInfo> processInfos
                    = manager.getProcessesInErrorState();
            if (processInfos != null) {
                for (ActivityManager.ProcessErrorStateInfo errorStateInfo : processInfos) {
                    if (errorStateInfo.pid == pid &&
                            errorStateInfo.condition
                                    == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return errorStateInfo;
                    }
                }
            }
            if (retryCount == i + 1) {
                return null;
            }
            // Gives up early once the app is reported as being in the background.
            if (BackgroundChecker.isBackground()) {
                return null;
            }
            SystemClock.sleep(200);
        }
        return null;
    }

    /**
     * Reads the file at a decoded path built around the pid, stopping at the first NUL character
     * or end of stream, so only the first NUL-separated field is kept. Returns null on any
     * failure.
     */
    private static String readProcessCmdline() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(StringDecoder.decodeString("") + android.os.Process.myPid() + StringDecoder.decodeString("")), StringDecoder.decodeString("")));
            StringBuilder processName = new StringBuilder();
            int c;
            while ((c = reader.read()) > 0) {
                processName.append((char) (c));
            }
            return processName.toString();
        } catch (Throwable ignored) {

        } finally {
            IoUtils.closeQuietly(reader);
        }
        return null;
    }

    public static void fillMemoryInfo(Context context, JSONObject jsonObject) {
        try {
            putMemoryInfo(jsonObject);
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decodeString(""));
            if (am != null) {
                putSystemMemory(jsonObject, am);
            }
            // Called even when am is null; in that case putRuntimeMemory skips only the
            // memory-class entries.
            putRuntimeMemory(jsonObject, am);
        } catch (Throwable ignored) {
        }
    }

    public static void setProcessName(String pName) {
        processName = pName;
    }

    private static void putMemoryInfo(JSONObject jsonObject) throws JSONException {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        JSONObject obj = new JSONObject();
        // The Debug.MemoryInfo fields are kilobyte counts; those wrapped in kbToBytes are stored
        // as bytes under decoded keys.
        obj.put(StringDecoder.decodeString(""), kbToBytes(memoryInfo.dalvikPrivateDirty));
        obj.put(StringDecoder.decodeString(""), kbToBytes(memoryInfo.dalvikPss));
        obj.put(StringDecoder.decodeString(""), kbToBytes(memoryInfo.dalvikSharedDirty));
        obj.put(StringDecoder.decodeString(""), kbToBytes(memoryInfo.nativePrivateDirty));
        obj.put(StringDecoder.decodeString(""), kbToBytes(memoryInfo.nativePss));
        obj.put(StringDecoder.decodeString(""), kbToBytes(memoryInfo.nativeSharedDirty));
        obj.put(StringDecoder.decodeString(""), kbToBytes(memoryInfo.otherPrivateDirty));
        obj.put(StringDecoder.decodeString(""), kbToBytes(memoryInfo.otherPss));
        obj.put(StringDecoder.decodeString(""), memoryInfo.otherSharedDirty);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Runs only on API 23 and later. A missing or non-integer stat is skipped without
                // aborting the rest of the object.
                String memStat = memoryInfo.getMemoryStat(StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(memStat)) {
                    obj.put(StringDecoder.decodeString(""), kbToBytes(
                            Integer.parseInt(memStat)
                    ));
                }
            } catch (Throwable ignored) {
            }
        }
        obj.put(StringDecoder.decodeString(""), MemoryStats.getTotalPrivateClean(memoryInfo));
        obj.put(StringDecoder.decodeString(""), memoryInfo.getTotalPrivateDirty());
        obj.put(StringDecoder.decodeString(""), kbToBytes(
                memoryInfo.getTotalPss()
        ));
        obj.put(StringDecoder.decodeString(""), MemoryStats.getTotalSharedClean(memoryInfo));
        obj.put(StringDecoder.decodeString(""), kbToBytes(
                memoryInfo.getTotalSharedDirty()
        ));
        obj.put(StringDecoder.decodeString(""), kbToBytes(
                MemoryStats.getTotalSwappablePss(memoryInfo)
        ));
        // Nested under one decoded key, so the caller's object gains a single entry for all these
        // figures.
        jsonObject.put(StringDecoder.decodeString(""), obj);
    }

    private static void putRuntimeMemory(JSONObject jsonObject, ActivityManager
            activityManager) throws JSONException {
        JSONObject nativeHeap = new JSONObject();
        long allocatedSize = Debug.getNativeHeapAllocatedSize();
        // The flag is true when native allocation exceeds 200 MiB, that is 209,715,200 bytes. The
        // allocated size is read again below, so the flag and the stored number can differ
        // slightly.
        CrashEntity.putField(jsonObject, StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                String.valueOf(allocatedSize > 200 * 1024 * 1024L)
        );
        nativeHeap.put(StringDecoder.decodeString(""), Debug.getNativeHeapSize());
        nativeHeap.put(StringDecoder.decodeString(""), Debug.getNativeHeapAllocatedSize());
        nativeHeap.put(StringDecoder.decodeString(""), Debug.getNativeHeapFreeSize());

        Runtime runtime = Runtime.getRuntime();
        long max = runtime.maxMemory();
        long free = runtime.freeMemory();
        long total = runtime.totalMemory();
        nativeHeap.put(StringDecoder.decodeString(""), max);
        nativeHeap.put(StringDecoder.decodeString(""), free);
        nativeHeap.put(StringDecoder.decodeString(""), total);

        // Flags the Java heap as near its limit when used bytes exceed 95% of max. With a 256 MiB
        // max (268,435,456 bytes), the threshold is about 255,013,683 bytes.
        CrashEntity.putField(jsonObject, StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), String.valueOf((total - free) > max * 0.95f));
        if (activityManager != null) {
            nativeHeap.put(StringDecoder.decodeString(""), activityManager.getMemoryClass());
            nativeHeap.put(StringDecoder.decodeString(""),
                    activityManager.getLargeMemoryClass());
        }
        jsonObject.put(StringDecoder.decodeString(""), nativeHeap);
    }

    /**
     * A null context skips the foreground check and relies only on the debugging state.
     */
    public static boolean isForegroundOrDebug(Context ctx) {
        if (ctx == null) {
            return AppStateMonitor.getInstance().isDebugging();
        }
        return AppStateMonitor.getInstance().isDebugging() || isForegroundProcess(ctx);
    }

    private static void putSystemMemory(JSONObject jsonObject, ActivityManager activityManager)
            throws JSONException {
        JSONObject systemMem = new JSONObject();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        systemMem.put(StringDecoder.decodeString(""), memoryInfo.availMem);
        systemMem.put(StringDecoder.decodeString(""), memoryInfo.lowMemory);
        systemMem.put(StringDecoder.decodeString(""), memoryInfo.threshold);
        systemMem.put(StringDecoder.decodeString(""), ActivityMemoryHelper.getMemoryInfoSnapshot
                (memoryInfo));
        jsonObject.put(StringDecoder.decodeString(""), systemMem);
    }

    public static boolean isMainProcess(Context context) {
        String procName = getProcessName(context);
        // Any name containing the decoded marker is rejected first, even one that would otherwise
        // equal the package name.
        if (procName != null && procName.contains(StringDecoder.decodeString(""))) {
            return false;
        }
        if (procName != null && procName.equals(context.getPackageName())) {
            return true;
        }
        // Otherwise the name is compared with the process name taken from ApplicationInfo.
        return procName != null && procName.equals(context.getApplicationInfo().processName);
    }

    public static String getProcessName(Context context) {
        // A cached name is reused; setProcessName can preset it, and an empty or null cache forces
        // a fresh lookup.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decodeString(""));
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                // A null process list throws inside the try and drops through to the cmdline read,
                // just as a missing pid match does.
                for (ActivityManager.RunningAppProcessInfo procInfo : processes) {
                    if (procInfo.pid == pid) {
                        processName = procInfo.processName;
                        return processName;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // A null result is cached as null and reported as "", so the next call looks again.
        processName = readProcessCmdline();
        return processName == null ? "" : processName;
    }

    /**
     * The field lookup is cached only after it succeeds, so a missing field is searched for again
     * on each call. A field holding null yields the string "null".
     */
    public static String getStaticFieldString(Context context) {
        Class target = getTargetClass(context);
        if (nameField == null && target != null) {
            try {
                nameField = target.getDeclaredField(StringDecoder.decodeString(""));
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (nameField != null) {
            try {
                // get(null) reads a static field; any access failure returns "".
                return String.valueOf(nameField.get(null));
            } catch (Throwable ignored) {
            }
        }
        return "";
    }

    public static int getStaticFieldInt(Context context) {
        Class target = getTargetClass(context);
        if (codeField == null && target != null) {
            try {
                codeField = target.getDeclaredField(StringDecoder.decodeString(""));
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (codeField != null) {
            try {
                // Unboxing fails for a null or non-Integer value, and the catch turns that into
                // -1.
                return (Integer) codeField.get(null);
            } catch (Throwable ignored) {
            }
        }
        return -1;
    }

    /**
     * Decides from the first process with foreground importance only: true if its first package is
     * this app's package, false otherwise, without checking later entries.
     */
    private static boolean isForegroundProcess(Context context) {
        String pkg = context.getPackageName();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decodeString(""));
            if (am == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> processesInfo = am.getRunningAppProcesses();
            if (processesInfo != null) {
                for (ActivityManager.RunningAppProcessInfo info : processesInfo) {
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return pkg.equals(info.pkgList[0]);
                    }
                }
            }
        } catch (Throwable ignored) {

        }
        return false;
    }

    private static Class<?> getTargetClass(Context context) {
        // fieldLookupDone limits the Class.forName attempt to one per process. A missing class
        // therefore stays null for good, and the field getters then return their defaults.
        if (targetClass == null && !fieldLookupDone) {
            try {
                targetClass = Class.forName(context.getPackageName() + StringDecoder.decodeString(""));
            } catch (ClassNotFoundException ignored) {
            }
            fieldLookupDone = true;
        }
        return targetClass;
    }
}
