/*
 * Installs itself as the process-wide default uncaught-exception handler, keeping the handler it
 * replaced, and turns each uncaught Java throwable into an on-disk crash log plus callback
 * notifications. For each crash, uncaughtException loops over handleCrash. handleCrash writes the
 * log through writeLogFile and asks plugins and the configured ignore rule whether to intercept.
 * It then records the crash and invokes either the launch or the java CrashCallback. Intercepted
 * crashes go to dispatchAfterCrash, which can keep the main looper running. Other crashes wait for
 * dump files and for concurrent crashes before being chained to the previous handler. Static state
 * (the crashing flag, a per-thread handling flag and the plugin list) is exposed through
 * isCrashing and isInJavaCrash.
 */
package com.ralnevan.insight.crash;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ErrorLogger;
import com.ralnevan.insight.ExtendedCallback;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.ICrashFilter;
import com.ralnevan.insight.IOOMCallback;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.crashfile.CrashFileManager;
import com.ralnevan.insight.crashfile.CrashReportStore;
import com.ralnevan.insight.crashfile.DumpStatus;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.record.CrashRecorder;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.RuntimeConfig;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.crash.CrashHandlerManager;
import com.ralnevan.insight.util.AppDirs;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.ExceptionUtils;
import com.ralnevan.insight.util.FeatureFlags;
import com.ralnevan.insight.util.IoUtils;
import com.ralnevan.insight.util.NativeFiles;
import com.ralnevan.insight.util.ProcessMemory;
import com.ralnevan.insight.util.ThrowableUtils;
import com.ralnevan.insight.util.filter.LineFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created on the first getInstance call; creating it is what installs the handler.
     */
    private static CrashHandler instance;
    /**
     * Set to true on a thread that enters handleCrash while another crash is already being
     * handled; isInJavaCrash reads it.
     */
    private static volatile ThreadLocal<Boolean> handlingThread = new ThreadLocal();
    /**
     * Only ever set to true in this class, on the first handled crash.
     */
    private static volatile boolean crashing;
    /**
     * Consulted in list order by notifyPlugins before callbacks and by dispatchAfterCrash on the
     * intercepted path.
     */
    private static ArrayList<CrashPlugin> plugins = new ArrayList();
    /**
     * The handler found at install time; callPreviousHandler passes non-intercepted crashes to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private CrashCallback launchCallback;
    private CrashCallback javaCallback;
    /**
     * Crashes counted so far; once it reaches 3, handleCrash drops further crashes unless flag
     * 65536 is set. The intercepted path decrements it again.
     */
    private volatile int crashCount = 0;
    /**
     * Crashes that entered handleCrash but have not yet reached waitForOtherCrashes; a finishing
     * crash waits for this to reach zero.
     */
    private volatile int pendingCount = 0;
    private ConcurrentHashMap<String, Object> markers = new ConcurrentHashMap();
    /**
     * Log files written by writeLogFile, keyed by file name; cleared when flag 1 is set.
     */
    private ConcurrentHashMap<String, Object> files = new ConcurrentHashMap();
    /**
     * Common parameters collected for the latest crash; passed to ExtendedCallback
     * implementations.
     */
    private JSONArray extras;

    /**
     * ORs together every plugin's onCrash result; handleCrash treats bit 1 as "intercept".
     * Example: plugins returning 0 and 1 give 1, so the crash is intercepted. A plugin that throws
     * is logged and skipped.
     */
    private static int notifyPlugins(Throwable throwable, Thread thread) {
        int result = 0;

        for(int i = 0; i < plugins.size(); ++i) {
            try {
                CrashPlugin plugin = (CrashPlugin)plugins.get(i);

                try {
                    result |= plugin.onCrash(throwable, thread);
                } catch (Throwable pluginError) {
                    ErrorLogger.getInstance().logError(StringDecoder.decodeString(""), pluginError);
                }
            } catch (Throwable ignored) {
                // A failure reading the list itself ends the scan and returns the bits gathered so
                // far.
                break;
            }
        }

        return result;
    }

    private CrashHandler() {
        this.installHandler();
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }

        return instance;
    }

    /**
     * A non-null result comes only from the intercepted path, as an exception thrown by a plugin's
     * afterCrash or escaping Looper.loop. The loop then processes it as a fresh crash on the same
     * thread.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Handling may hand back a new throwable, which is handled in turn
        do {
            e = this.handleCrash(t, e);
        } while(e != null);

    }

    /**
     * Appends a header (memory description, message, throwable, thread name), a marker line and
     * the stack trace to logFile. It returns the first-stack digest from writeThrowableWithDigest,
     * or null on the low-memory path, when the file cannot be opened, or when the digest writer
     * fails.
     */
    private String writeLogFile(File logFile, boolean oom, Throwable crash, String crashTime, Thread thread, boolean lowMemory) {
        String logPath = logFile.getAbsolutePath();
        this.files.put(logFile.getName(), logFile);

        // Failures creating the directory or file are ignored; the later open decides whether
        // anything is written.
        try {
            logFile.getParentFile().mkdirs();
            logFile.createNewFile();
            NativeImpl.prepareFile(logPath);
        } catch (Throwable ignored) {
        }

        String firstStack = null;
        if (lowMemory) {
            // Under memory pressure the log is written through a native file descriptor
            int fd = NativeImpl.openFile(logPath);
            // If the descriptor cannot be opened, nothing is written and null is returned.
            if (fd > 0) {
                try {
                    NativeImpl.writeFile(fd, ProcessMemory.describe(InsightCore.getContext()));
                    NativeImpl.writeFile(fd, "\n");
                    NativeImpl.writeFile(fd, crash.getMessage());
                    NativeImpl.writeFile(fd, "\n");
                    NativeImpl.writeFile(fd, crash.getClass().getName());
                    if (crash.getMessage() != null) {
                        NativeImpl.writeFile(fd, StringDecoder.decodeString(""));
                        NativeImpl.writeFile(fd, crash.getMessage());
                    }

                    NativeImpl.writeFile(fd, "\n");
                    NativeImpl.writeFile(fd, thread.getName());
                    NativeImpl.writeFile(fd, "\n");
                } catch (Throwable ignored) {
                }

                // A separate try, so a failure in the header writes still lets the marker and the
                // stack trace be written.
                try {
                    NativeImpl.writeFile(fd, StringDecoder.decodeString(""));
                    NativeImpl.writeFile(fd, "\n");
                } catch (Throwable ignored) {
                }

                ThrowableUtils.writeThrowable(crash, fd);
                NativeImpl.closeFile(fd);
            }
        } else {
            FileOutputStream fos;
            try {
                // Opened in append mode; if opening fails, the method returns null and no digest
                // is available to the ignore check.
                fos = new FileOutputStream(logFile, true);
            } catch (Throwable openError) {
                return firstStack;
            }

            try {
                // With flag 32768 set, the throw jumps to the catch, skipping only the header;
                // later sections still run.
                if (FeatureFlags.isEnabled(32768)) {
                    throw new RuntimeException(StringDecoder.decodeString(""));
                }

                fos.write((ProcessMemory.describe(InsightCore.getContext()) + "\n").getBytes());
                fos.write((crash.getMessage() + "\n").getBytes());
                fos.write((crash + "\n").getBytes());
                fos.write((thread.getName() + "\n").getBytes());
            } catch (Throwable ignored) {
            }

            try {
                fos.write(StringDecoder.decodeString("").getBytes());
            } catch (Throwable ignored) {
            }

            try {
                // With flag 8192 set, the digest writer is skipped and control falls to the
                // printStackTrace fallback, leaving firstStack null.
                if (FeatureFlags.isEnabled(8192)) {
                    throw new RuntimeException(StringDecoder.decodeString(""));
                }

                PrintStream ps = new PrintStream(fos);
                LineFilter callback;
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    // On the main thread, lines are kept only until the first matching one
                    callback = new LineFilter() {
                        // Once set it stays set, so every later line is rejected as well.
                        public boolean matched = false;

                        @Override
                        public boolean accept(String line) {
                            // The matching line itself is rejected, because matched flips before
                            // the return. Example: for lines A, B (matching) and C, only A is
                            // kept.
                            if (!this.matched && line.contains(StringDecoder.decodeString(""))) {
                                this.matched = true;
                            }

                            return !this.matched;
                        }
                    };
                } else {
                    callback = new LineFilter();
                }

                firstStack = ThrowableUtils.writeThrowableWithDigest(crash, thread, ps, callback);
                IoUtils.closeQuietly(fos);
            } catch (Throwable writeError) {
                try {
                    // With flag 16384 set, the plain stack trace is skipped too, leaving only the
                    // marker and the two error descriptions.
                    if (FeatureFlags.isEnabled(16384)) {
                        throw new RuntimeException(StringDecoder.decodeString(""));
                    }

                    crash.printStackTrace(new PrintStream(fos));
                } catch (Throwable printError) {
                    try {
                        fos.write(StringDecoder.decodeString("").getBytes());
                        fos.write((writeError + "\n").getBytes());
                        fos.write((printError + "\n").getBytes());
                    } catch (Throwable ignored) {
                    }
                }
            }

            IoUtils.closeQuietly(fos);
        }

        return firstStack;
    }

    /**
     * Returns null normally, or a throwable from dispatchAfterCrash that uncaughtException then
     * handles as a new crash.
     */
    private Throwable handleCrash(final Thread t, Throwable e) {
        // After three counted crashes, later ones return at once: no log, no callbacks and no
        // chaining to the previous handler, unless flag 65536 is set.
        if (this.crashCount >= 3 && !FeatureFlags.isEnabled(65536)) {
            return null;
        }

        ++this.crashCount;
        ++this.pendingCount;
        // This test must come before setting crashing, so only a crash that overlaps an earlier
        // one marks its thread.
        if (crashing) {
            handlingThread.set(true);
        }

        crashing = true;
        long now = System.currentTimeMillis();
        boolean inLaunchScene = isLaunchTime(now);
        boolean oom = false;

        try {
            oom = ThrowableUtils.isOutOfMemory(e);
        } catch (Throwable ignored) {
        }

        boolean lowMemory = false;

        try {
            // lowMemory needs both the OOM check and the message check. It switches writeLogFile
            // to the native-descriptor path and triggers the OOM callbacks.
            if (oom && ThrowableUtils.isOutOfMemoryMessage(e)) {
                lowMemory = true;
            }
        } catch (Throwable ignored) {
        }

        CrashType crashType = inLaunchScene ? CrashType.LAUNCH : CrashType.JAVA;
        boolean crashAnr = false;
        boolean nativeCrash = false;

        try {
            // The last argument picks the directory-name variant: false here, true for the rename
            // used when the crash is intercepted or extras are missing.
            String logFile = InsightCore.createCrashDirName(now, crashType, oom, false);
            File crashDir = new File(AppDirs.getSettingsDir(InsightCore.getContext()), logFile);
            File dumpFile = new File(crashDir, StringDecoder.decodeString(""));
            String firstStack = this.writeLogFile(dumpFile, oom, e, logFile, t, lowMemory);
            // Crashes flagged by a plugin or ignored by the config are not passed on to the previous handler
            boolean intercept = (notifyPlugins(e, t) & 1) != 0;
            // Intercepted if any plugin sets bit 1 or the config ignores the digest. With a null
            // digest (low-memory or fallback writing), only plugins can intercept.
            crashAnr = intercept || firstStack != null && InsightCore.getConfig().isCrashIgnored(firstStack);
            this.extras = CommonParams.collect(e, t, crashDir);
            // The renamed directory's name then becomes logFile, which is what the recorder and
            // the callbacks receive.
            if (this.extras == null || crashAnr) {
                logFile = InsightCore.createCrashDirName(now, crashType, oom, true);
                File manDumpFile = new File(AppDirs.getSettingsDir(InsightCore.getContext()), logFile);
                crashDir.renameTo(manDumpFile);
                dumpFile = new File(manDumpFile, StringDecoder.decodeString(""));
            }

            NativeFiles.initNativeFiles();
            CrashFileManager.getInstance().scheduleSend();
            nativeCrash = this.checkNativeCrash();
            // When checkNativeCrash is true, the OOM callbacks run here, before the crash
            // callbacks and even for an intercepted crash. Otherwise they run in the finally
            // block, and only on the non-intercepted path.
            if (lowMemory && nativeCrash) {
                this.notifyOomCallbacks(t, e, inLaunchScene, now);
            }

            if (FeatureFlags.isEnabled(1)) {
                this.files.clear();
            }

            crashType = inLaunchScene ? CrashType.LAUNCH : CrashType.JAVA;
            ExceptionUtils.logDebugValue(StringDecoder.decodeString("") + inLaunchScene);
            CrashRecorder.getInstance().record(crashType, now, logFile);
            // A filter returning false suppresses both callbacks but not the recording or the
            // chaining to the previous handler.
            boolean crashFilterAccept = this.applyCrashFilter(t, e);
            // The launch callback is used only inside the launch window and when it can handle the
            // throwable. Otherwise the java callback is tried. Example: a launch callback whose
            // canHandle returns false falls through to the java callback.
            if (crashFilterAccept && this.launchCallback != null && inLaunchScene && this.launchCallback.canHandle(e)) {
                this.launchCallback.onCrash(now, t, e, logFile, dumpFile, firstStack, crashAnr);
                ExceptionUtils.logDebugValue(StringDecoder.decodeString("") + e.toString());
            } else if (crashFilterAccept && this.javaCallback != null && this.javaCallback.canHandle(e)) {
                this.javaCallback.onCrash(now, t, e, logFile, dumpFile, firstStack, crashAnr);
                ExceptionUtils.logDebugValue(StringDecoder.decodeString("") + e.toString());
            }
        } catch (Throwable error) {
            // Failures above are logged unless they are themselves OOM; the finally block still
            // runs either way.
            if (!ThrowableUtils.isOutOfMemory(error)) {
                ExceptionUtils.logDebugThrowable(error);
            }
        } finally {
            // Rolling both counts back means an intercepted crash uses none of the three slots and
            // does not hold other crashes in waitForOtherCrashes. The return inside finally
            // replaces the method's normal result.
            if (crashAnr) {
                synchronized(this) {
                    --this.pendingCount;
                    --this.crashCount;
                }

                return this.dispatchAfterCrash(e, t);
            }

            // Order for non-intercepted crashes: any pending OOM callbacks, a wait of up to 10 s
            // for native dump status, a wait of up to 10 s for other crashes, then the previous
            // handler.
            try {
                if (lowMemory && !nativeCrash) {
                    this.notifyOomCallbacks(t, e, inLaunchScene, now);
                }

                this.waitForDumpFiles();
                this.waitForOtherCrashes();
                this.callPreviousHandler(t, e);
            } catch (Throwable ignored) {
            }
        }

        return null;
    }

    /**
     * Calls each registered OOM callback, giving extras to ExtendedCallback implementations; a
     * throwing callback is logged and the rest still run.
     */
    private void notifyOomCallbacks(Thread thread, Throwable crash, boolean inLaunchScene, long crashTime) {
        List<IOOMCallback> oomCallbacks = CallbackRegistry.getInstance().getOomCallbacks();
        CrashType crashType = inLaunchScene ? CrashType.LAUNCH : CrashType.JAVA;

        for (IOOMCallback callback : oomCallbacks) {
            try {
                if (callback instanceof ExtendedCallback) {
                    ((ExtendedCallback)callback).onCrashWithExtras(crashType, crash, thread, crashTime, this.extras);
                } else {
                    callback.onCrash(crashType, crash, thread, crashTime);
                }
            } catch (Throwable callbackError) {
                ExceptionUtils.logDebugStack(callbackError);
            }
        }

    }

    /**
     * Ignores null. Otherwise it posts work that builds an entity from the current time, the
     * context and the throwable, and sets an integer 1 under a key. The entity goes through
     * CrashHandlerManager and is uploaded only if process returns non-null. Failures, including
     * posting, are swallowed.
     */
    public static void reportCustomException(final Throwable throwable) {
        if (throwable != null) {
            try {
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Context context = InsightCore.getContext();
                            CrashEntity crashEntity = CrashEntity.create(System.currentTimeMillis(), context, null, throwable);
                            crashEntity.put(StringDecoder.decodeString(""), Integer.valueOf(1));
                            crashEntity = CrashHandlerManager.getInstance().process(CrashType.CUSTOM_JAVA, crashEntity);
                            if (crashEntity != null) {
                                CrashReportStore.getInstance().uploadAsync(crashEntity.getJson());
                            }
                        } catch (Throwable ignored) {
                        }

                    }
                });
            } catch (Throwable ignored) {
            }

        }
    }

    public void setLaunchCallback(CrashCallback launchCallback) {
        this.launchCallback = launchCallback;
    }

    /**
     * Only key presence matters, as checked by hasMarker; adding the same name twice just replaces
     * the value.
     */
    public void addMarker(String markerName) {
        this.markers.put(markerName, new Object());
    }

    public static boolean isLaunchTime(long now) {
        return LaunchTimer.isLaunchTime(now);
    }

    /**
     * Picks the launch or java callback list from the registry and passes each callback the
     * stringified throwable. Elapsed uptime per callback is stored in crashEntity extras under a
     * prefix plus the class name, on both success and failure. Example: a callback taking 120 ms
     * records "120".
     */
    public void notifyCrashCallbacks(Thread thread, Throwable crash, boolean inLaunchScene, CrashEntity crashEntity) {
        List callbacks;
        CrashType crashType;
        if (inLaunchScene) {
            callbacks = CallbackRegistry.getInstance().getLaunchCallbacks();
            crashType = CrashType.LAUNCH;
        } else {
            callbacks = CallbackRegistry.getInstance().getJavaCallbacks();
            crashType = CrashType.JAVA;
        }

        for (Object o : callbacks) {
            ICrashCallback callback = (ICrashCallback) o;
            long callbackStartTime = SystemClock.uptimeMillis();

            try {
                if (callback instanceof ExtendedCallback) {
                    ((ExtendedCallback) callback).onCrashWithExtras(crashType, ThrowableUtils.throwableToString(crash), thread, this.extras);
                } else {
                    callback.onCrash(crashType, ThrowableUtils.throwableToString(crash), thread);
                }

                crashEntity.putExtra(StringDecoder.decodeString("") + callback.getClass().getName(), String.valueOf(SystemClock.uptimeMillis() - callbackStartTime));
            } catch (Throwable throwable) {
                ExceptionUtils.logDebugStack(throwable);
                crashEntity.putExtra(StringDecoder.decodeString("") + callback.getClass().getName(), String.valueOf(SystemClock.uptimeMillis() - callbackStartTime));
            }
        }

    }

    public void setJavaCallback(CrashCallback javaCallback) {
        this.javaCallback = javaCallback;
    }

    /**
     * Runs each plugin's afterCrash; the first exception one throws is returned at once, skipping
     * the remaining plugins and the looper step.
     */
    private Throwable dispatchAfterCrash(Throwable exception, Thread thread) {
        for(int i = 0; i < plugins.size(); ++i) {
            try {
                CrashPlugin plugin = (CrashPlugin)plugins.get(i);

                try {
                    plugin.afterCrash(exception, thread);
                } catch (Throwable pluginError) {
                    return pluginError;
                }
            } catch (Throwable ignored) {
                break;
            }
        }

        try {
            // Keeps the main thread's message loop running after the crash
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Looper.loop();
            }

            return null;
        } catch (Throwable loopError) {
            return loopError;
        }
    }

    public static boolean isCrashing() {
        return crashing;
    }

    public boolean hasMarker(String markerName) {
        return this.markers.containsKey(markerName);
    }

    /**
     * Returns true when no filter is configured or the filter throws, so callbacks still run in
     * those cases.
     */
    private boolean applyCrashFilter(Thread t, Throwable e) {
        ICrashFilter filter = InsightCore.getSettings().getCrashFilter();
        if (filter != null) {
            try {
                return filter.onJavaCrashFilter(e, t);
            } catch (Throwable ignored) {
            }
        }

        return true;
    }

    /**
     * Like reportCustomException, but the entity holds only the message and the integer flag, with
     * no context or throwable.
     */
    public static void reportCustomMessage(final String message) {
        if (message != null) {
            try {
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CrashEntity exception = new CrashEntity();
                            exception.put(StringDecoder.decodeString(""), (Object) message);
                            exception.put(StringDecoder.decodeString(""), Integer.valueOf(1));
                            exception = CrashHandlerManager.getInstance().process(CrashType.CUSTOM_JAVA, exception);
                            if (exception != null) {
                                CrashReportStore.getInstance().uploadAsync(exception.getJson());
                            }
                        } catch (Throwable ignored) {
                        }

                    }
                });
            } catch (Throwable ignored) {
            }

        }
    }

    private void callPreviousHandler(Thread t, Throwable e) {
        // Skipped when there is no previous handler, when it is this instance (which would
        // recurse), or when flag 512 is set.
        if (this.defaultHandler != null && this.defaultHandler != this && !FeatureFlags.isEnabled(512)) {
            this.defaultHandler.uncaughtException(t, e);
        }

    }

    public static boolean isInJavaCrash() {
        // The ThreadLocal yields null on threads that never set it, and that reads as false.
        Boolean handling = (Boolean)handlingThread.get();
        return handling != null && handling;
    }

    private void installHandler() {
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // If this instance is already the default, nothing changes and the stored previous handler
        // is kept.
        if (defaultHandler != this) {
            this.defaultHandler = defaultHandler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

    }

    /**
     * This crash removes itself from the pending count, then polls every 50 ms until no other
     * crash is pending or 10 s have passed. Example: with two crashes on different threads, the
     * first to arrive waits until the second reaches this point.
     */
    private void waitForOtherCrashes() {
        synchronized(this) {
            --this.pendingCount;
        }

        long start = SystemClock.uptimeMillis();

        while(this.pendingCount != 0 && SystemClock.uptimeMillis() - start < 10000L) {
            SystemClock.sleep(50L);
        }

    }

    private void waitForDumpFiles() {
        File newPath = AppDirs.getSettingsDir(InsightCore.getContext());
        File oldPath = AppDirs.getDefaultCacheDir();
        // The wait happens only if either crash directory holds files; DumpStatus is then polled
        // every 500 ms for up to 10 s.
        if (!CrashFileUtils.isEmpty(newPath) || !CrashFileUtils.isEmpty(oldPath)) {
            long start = SystemClock.uptimeMillis();

            while(!DumpStatus.isDone() && SystemClock.uptimeMillis() - start < 10000L) {
                try {
                    SystemClock.sleep(500L);
                } catch (Throwable ignored) {
                }
            }

        }
    }

    private boolean checkNativeCrash() {
        // Reads an integer at a two-element config key path; only the value 1 counts as true.
        return RuntimeConfig.getInt(new String[]{StringDecoder.decodeString(""), StringDecoder.decodeString("")}) == 1;
    }
}
