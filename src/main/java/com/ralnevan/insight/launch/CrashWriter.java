/*
 * Turns a Java throwable delivered through CrashCallback into a LAUNCH crash entity on disk.
 * onCrash delegates to handleLaunchCrash, which creates the crash directory, registers it as a
 * marker and lets CrashHandlerManager drive a step callback that fills the entity in stages. After
 * each stage the callback writes a JSON snapshot into the directory. The finished entity then gets
 * its elapsed-time fields. The method is synchronized, so simultaneous crashes are written one
 * after another.
 */
package com.ralnevan.insight.launch;

import decoder.Strings;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ErrorLogger;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.anr.EventCollector;
import com.ralnevan.insight.anr.MessageQueueUtil;
import com.ralnevan.insight.crash.CrashCallback;
import com.ralnevan.insight.crash.CrashHandler;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.RuntimeState;
import com.ralnevan.insight.runtime.ThreadInfoCollector;
import com.ralnevan.insight.runtime.crash.CrashHandlerManager;
import com.ralnevan.insight.runtime.crash.EventBuilderConfig;
import com.ralnevan.insight.runtime.crash.MemoryStats;
import com.ralnevan.insight.storage.StartupMarker;
import com.ralnevan.insight.util.AppDirs;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.FeatureFlags;
import com.ralnevan.insight.util.ProcessMemory;
import com.ralnevan.insight.util.ThrowableUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashWriter implements CrashCallback {
    private Context context;

    public CrashWriter(@NonNull Context context) {
        this.context = context;
    }

    /**
     * The file parameter is passed through from onCrash. Timing values are taken from crashTime,
     * which is in wall-clock milliseconds.
     */
    private synchronized void handleLaunchCrash(final long crashTime, final Thread thread, final Throwable throwable, final String dirName, File file, final String extraInfo, final boolean extraFlag) {
        final File crashDir = new File(AppDirs.getSettingsDir(this.context), dirName);
        // The directory name is registered with CrashHandler before anything is written.
        CrashHandler.getInstance().addMarker(crashDir.getName());
        crashDir.mkdirs();
        // The flag file is placed in the freshly created directory before any step data is
        // written.
        CrashFileUtils.createNativeFlagFile(crashDir);
        // Computed once. It decides whether memory info is taken early at step 2 or normally at
        // step 4.
        final boolean outOfMemory = ThrowableUtils.isOutOfMemory(throwable);
        EventBuilderConfig.EventFillCallback callback = new EventBuilderConfig.EventFillCallback() {
            public long stepStart = 0;

            @Override
            public CrashEntity onStepDone(int step, CrashEntity crashEntity, boolean done) {
                // When the feature flag for this step is set, the snapshot is skipped and the
                // entity is returned unchanged.
                if (FeatureFlags.isFlagSet(FeatureFlags.stepFlag(step))) {
                    return crashEntity;
                }
                try {
                    // Each step gets its own file, named with the directory name, a suffix and the
                    // step number. A write error is printed and does not stop later steps.
                    CrashFileUtils.writeJsonObject(new File(crashDir, crashDir.getName() + Strings.decodeString("") + step), crashEntity.getJson(), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return crashEntity;
            }

            // Fills the entity step by step: 0 basic crash info, 1 thread info, 2 runtime state, 3 stacks, 4 memory, 5 directory.
            @Override
            public CrashEntity onStep(int step, CrashEntity crashEntity) {
                this.stepStart = SystemClock.uptimeMillis();
                if (step != 0) {
                    boolean markerCreated = false;
                    // Step 1 records time, process kind, thread name (empty when thread is null),
                    // thread id and native readiness. It then hands the partly filled entity to
                    // the registered crash callbacks.
                    if (step == 1) {
                        crashEntity.put(Strings.decodeString(""), Long.valueOf(crashTime));
                        crashEntity.put(Strings.decodeString(""), Boolean.valueOf(ProcessMemory.isMainProcess(context)));
                        crashEntity.put(Strings.decodeString(""), CrashType.JAVA);
                        String threadKey = Strings.decodeString("");
                        crashEntity.put(threadKey, thread != null ? (Object) thread.getName() : "");
                        crashEntity.put(Strings.decodeString(""), Integer.valueOf(android.os.Process.myTid()));
                        crashEntity.put(Strings.decodeString(""), Npth.hasCrashWhenJavaCrash() ? Strings.decodeString("") : Strings.decodeString(""));
                        crashEntity.put(Strings.decodeString(""), NativeImpl.isNativeReady() ? Strings.decodeString("") : Strings.decodeString(""));
                        CrashHandler.getInstance().notifyCrashCallbacks(thread, throwable, true, crashEntity);
                        return crashEntity;
                    } else if (step != 2) {
                        if (step != 3) {
                            if (step != 4) {
                                if (step == 5) {
                                    crashEntity.put(Strings.decodeString(""), (Object) dirName);
                                }
                            } else if (!outOfMemory) {
                                // Non-OOM crashes collect memory info here, after stacks and
                                // thread info are captured.
                                ProcessMemory.fillMemoryInfo(context, crashEntity.getJson());
                            }
                            return crashEntity;
                        }
                        // Thread stacks are requested with the current thread's name, and they are
                        // added only when the result is not null.
                        JSONObject threadStackTraces = ThrowableUtils.getThreadStackTraces(Thread.currentThread().getName());
                        if (threadStackTraces != null) {
                            crashEntity.put(Strings.decodeString(""), threadStackTraces);
                        }
                        crashEntity.put(Strings.decodeString(""), (Object) ThreadInfoCollector.collect(InsightCore.getSessionId()));
                        return crashEntity;
                    } else {
                        if (outOfMemory) {
                            // For OOM crashes, memory info is gathered at step 2, ahead of the
                            // heavier stack and thread collection.
                            ProcessMemory.fillMemoryInfo(context, crashEntity.getJson());
                        }
                        crashEntity.put(Strings.decodeString(""), (Object) DeviceId.getDeviceId(context));
                        JSONArray events = EventCollector.getInstance().getEvents();
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Events, the snapshot and queued messages all share one uptime reading,
                        // so they describe the same moment.
                        JSONObject snapshot = EventCollector.getInstance().snapshot(uptimeMillis).toJson();
                        JSONArray collectMessages = MessageQueueUtil.collectMessages(100, uptimeMillis);
                        crashEntity.put(Strings.decodeString(""), (Object) events);
                        crashEntity.put(Strings.decodeString(""), snapshot);
                        crashEntity.put(Strings.decodeString(""), (Object) collectMessages);
                        crashEntity.put(Strings.decodeString(""), String.valueOf(RuntimeState.getStatus()));
                        String markerKey = Strings.decodeString("");
                        if (StartupMarker.ensureMarkerCreated()) {
                            markerCreated = true;
                        }
                        // Records whether StartupMarker reports the marker as created by this
                        // call.
                        crashEntity.put(markerKey, String.valueOf(markerCreated));
                        return crashEntity;
                    }
                } else {
                    // Step 0 records the throwable text, the OOM flag, the crash time and the
                    // MemoryStats count and duration.
                    crashEntity.put(Strings.decodeString(""), (Object) ThrowableUtils.throwableToString(throwable));
                    crashEntity.put(Strings.decodeString(""), (Object) Strings.decodeString(""));
                    crashEntity.put(Strings.decodeString(""), Boolean.valueOf(outOfMemory));
                    crashEntity.put(Strings.decodeString(""), Long.valueOf(crashTime));
                    crashEntity.put(Strings.decodeString(""), Integer.valueOf(MemoryStats.getCount()));
                    crashEntity.put(Strings.decodeString(""), Long.valueOf(MemoryStats.getDuration()));
                    // Without extraInfo the step ends here. When present, it is stored under two
                    // keys.
                    if (extraInfo == null) {
                        return crashEntity;
                    }
                    crashEntity.put(Strings.decodeString(""), (Object) extraInfo);
                    crashEntity.put(Strings.decodeString(""), extraInfo);
                    // The flag is stored only when true, so its absence means false.
                    if (!extraFlag) {
                        return crashEntity;
                    }
                    crashEntity.put(Strings.decodeString(""), String.valueOf(extraFlag));
                    return crashEntity;
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        };
        // The final argument is true, as is the third argument of notifyCrashCallbacks at step 1.
        CrashEntity process = CrashHandlerManager.getInstance().process(CrashType.LAUNCH, null, callback, true);
        // Elapsed wall-clock time from the crash until processing finished.
        long currentTimeMillis = System.currentTimeMillis() - crashTime;
        try {
            process.put(Strings.decodeString(""), Strings.decodeString(""));
            process.putTag(Strings.decodeString(""), String.valueOf(currentTimeMillis));
            // Stored as text in whole seconds by integer division. For example, 2500 ms becomes
            // the tag "2500" and the field "2".
            process.put(Strings.decodeString(""), String.valueOf(currentTimeMillis / 1000));
        } catch (Throwable error) {
            // A failure here is logged and does not undo the files already written by the steps.
            ErrorLogger.getInstance().logError(Strings.decodeString(""), error);
        }
        if (FeatureFlags.isFlagSet(4)) {
            return;
        }
        if (!Npth.isStopUpload() && !FeatureFlags.isFlagSet(2048)) {
            return;
        }
    }

    @Override
    public void onCrash(long crashTime, Thread thread, Throwable throwable, String dirName, File file, String extraInfo, boolean extraFlag) {
        handleLaunchCrash(crashTime, thread, throwable, dirName, file, extraInfo, extraFlag);
    }

    @Override
    public boolean canHandle(Throwable throwable) {
        // Accepts every throwable, so this callback is offered all crashes.
        return true;
    }
}
