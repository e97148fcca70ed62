/*
 * Turns a Java crash into a crash record on disk. onCrash creates a directory and flag file for
 * the crash, then hands an EventFillCallback to CrashHandlerManager, which builds a CrashEntity
 * through numbered steps. onStep fills fields for steps 0 to 5: stack and memory level, thread
 * names and callbacks, recent events and the message queue, thread lists, memory info, and the
 * UUID. afterStep writes a snapshot of the event to a step-numbered file in the crash directory
 * whenever the storage flag for that step is off. After collection, onCrash adds elapsed-time
 * fields to the returned entity.
 */
package com.ralnevan.insight.crash;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.SystemClock;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ErrorLogger;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.anr.EventCollector;
import com.ralnevan.insight.anr.MessageQueueUtil;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.RuntimeState;
import com.ralnevan.insight.runtime.ThreadInfoCollector;
import com.ralnevan.insight.runtime.crash.CrashHandlerManager;
import com.ralnevan.insight.runtime.crash.EventBuilderConfig;
import com.ralnevan.insight.runtime.crash.MemoryStats;
import com.ralnevan.insight.storage.StartupMarker;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.CrashFiles;
import com.ralnevan.insight.util.ProcessMemory;
import com.ralnevan.insight.util.StorageChecker;
import com.ralnevan.insight.util.ThrowableUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Crash callback whose onCrash collects and stores a Java crash; the context is used to find the
 * crash directory and to read memory info.
 */
public class JavaCrashReporter implements CrashCallback {

    private Context context;

    public JavaCrashReporter(Context context) {
        this.context = context;
    }

    /**
     * Fixed report format number, returned unchanged on every call.
     */
    public static int getReportVersion() {
        return 6;
    }

    @Override
    public void onCrash(long crashTimestamp, final Thread crashThread, final Throwable crashThrowable, String crashUUID, File file, String RuntimeParams, boolean justJavacrash) {
        // Each crash gets its own directory, named by crashUUID under the crash root, so reports
        // from different crashes never share files; the same name is registered as a marker with
        // CrashHandler.
        final File directory = new File(CrashFiles.getCrashDir(context), crashUUID);
        CrashHandler.getInstance().addMarker(directory.getName());
        /*
         * 先将crash标记写入到磁盘
         */
        directory.mkdirs();
        // The directory and flag file exist before any data is gathered, so if the process dies
        // during collection a trace of the crash still remains on disk.
        CrashFileUtils.createNativeFlagFile(directory);
        // Computed once and captured by the callback, because steps 0, 2 and 4 all branch on it.
        final boolean isOom = ThrowableUtils.isOutOfMemory(crashThrowable);
        CrashEntity javaCrash = CrashHandlerManager.getInstance().processWithCallback(
                CrashType.JAVA,
                null,
                new EventBuilderConfig.EventFillCallback() {
                    public long startTime = 0L;

                    // Called with a step index; an index outside 0 to 5 falls through the switch
                    // and returns the event unchanged. Each case only adds to the same
                    // CrashEntity, which is returned for the next step.
                    @Override
                    public CrashEntity onStep(int index, CrashEntity event) {
                        startTime = SystemClock.uptimeMillis();
                        switch (index) {
                            case 0:
                                event.put(StringDecoder.decodeString(""), ThrowableUtils.getStackTrace(crashThrowable));
                                event.put(StringDecoder.decodeString(""), isOom);
                                event.put(StringDecoder.decodeString(""), 1);
                                event.put(StringDecoder.decodeString(""), crashTimestamp);
                                event.put(StringDecoder.decodeString(""), MemoryStats.getLevel());
                                event.put(StringDecoder.decodeString(""), MemoryStats.getSize());
                                // The runtime parameters and the justJavacrash flag are written
                                // only when RuntimeParams is non-null; with null params the
                                // justJavacrash value is not recorded at all.
                                if (RuntimeParams != null) {
                                    event.put(StringDecoder.decodeString(""), RuntimeParams);
                                    event.putString(StringDecoder.decodeString(""), RuntimeParams);
                                    if (justJavacrash)
                                        event.putString(StringDecoder.decodeString(""), String.valueOf(justJavacrash));
                                }
                                break;
                            case 1:
                                event.put(StringDecoder.decodeString(""), crashThread != null ? crashThread.getName() : "");
                                // myTid is the thread running this callback, which may differ from
                                // crashThread.
                                event.put(StringDecoder.decodeString(""), android.os.Process.myTid());
                                event.putString(StringDecoder.decodeString(""), Npth.hasCrashWhenJavaCrash() ? StringDecoder.decodeString("") : StringDecoder.decodeString(""));
                                event.putString(StringDecoder.decodeString(""), NativeImpl.isLoaded() ? StringDecoder.decodeString("") : StringDecoder.decodeString(""));
                                // Callbacks run after the thread fields are in, so the event they
                                // receive already carries the data of steps 0 and 1.
                                CrashHandler.getInstance().notifyCrashCallbacks(crashThread, crashThrowable, false, event);
                                break;
                            case 2:
                                // Memory info is filled once per crash. For an out-of-memory crash
                                // it is filled here, so it is captured as early as possible; any
                                // other crash gets it in step 4.
                                if (isOom) {
                                    ProcessMemory.fillMemoryInfo(context, event.getJson());
                                }
                                JSONArray events = EventCollector.getInstance().getEvents();
                                // One timestamp is shared by the event snapshot and the
                                // message-queue dump so both describe the same moment; 100 is
                                // passed to collectMessages along with it.
                                long start = SystemClock.uptimeMillis();
                                JSONObject clip = EventCollector.getInstance().snapshot(start).toJson();
                                JSONArray msgs = MessageQueueUtil.collectMessages(100, start);
                                event.put(StringDecoder.decodeString(""), events);
                                event.put(StringDecoder.decodeString(""), clip);
                                event.put(StringDecoder.decodeString(""), msgs);
                                event.putString(StringDecoder.decodeString(""), String.valueOf(RuntimeState.getStatus()));
                                event.putString(StringDecoder.decodeString(""), String.valueOf(StartupMarker.ensureMarkerCreated()));
                                break;
                            case 3:
                                // Reads info for the thread running the callback, not crashThread;
                                // a null result is skipped rather than stored.
                                JSONObject j = ThrowableUtils.getThreadInfo(Thread.currentThread().getName());
                                if (j != null)
                                    event.put(StringDecoder.decodeString(""), j);
                                JSONArray arr = ThreadInfoCollector.collect(InsightCore.getProcessName());
                                event.put(StringDecoder.decodeString(""), arr);
                                break;
                            case 4:
                                if (!isOom)
                                    ProcessMemory.fillMemoryInfo(context, event.getJson());
                                break;
                            case 5:
                                event.put(StringDecoder.decodeString(""), crashUUID);
                                break;
                        }
                        return event;
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    // Persists the event after a step only when the flag for that step is not
                    // enabled. For step 3 with UUID "abc", the file is "abc" plus a decoded
                    // separator plus "3" inside the crash directory. A write failure is printed
                    // and the event is still returned, so collection continues.
                    @Override
                    public CrashEntity afterStep(int step, CrashEntity event, boolean issueFixed) {
                        int level = StorageChecker.flagOf(step);
                        if (!StorageChecker.isEnabled(level)) {
                            try {
                                CrashFileUtils.writeText(new File(directory, directory.getName() + StringDecoder.decodeString("") + step), event.getJson(), false);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return event;
                        } else {
                            return event;
                        }
                    }
                }, true);

        // Wall-clock time since the crash, which assumes crashTimestamp is also wall-clock
        // milliseconds. For example, 2500 ms elapsed gives "2500" as an extra and 2 whole seconds
        // in the second-based field after integer division.
        long duration = System.currentTimeMillis() - crashTimestamp;
        // Errors while adding these fields are logged and swallowed, so onCrash does not throw
        // from this block.
        try {
            javaCrash.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            javaCrash.putExtra(StringDecoder.decodeString(""), String.valueOf(duration));
            javaCrash.putString(StringDecoder.decodeString(""), String.valueOf(duration / 1000L));
        } catch (Throwable e) {
            ErrorLogger.getInstance().logError(StringDecoder.decodeString(""), e);
        }

        // When flag 4 is enabled the method ends here.
        if (StorageChecker.isEnabled(4)) {
            return;
        }

        StorageChecker.isEnabled(2048);
    }

    @Override
    public boolean isIgnorable(Throwable crash) {
        return true;
    }

}
