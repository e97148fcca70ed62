/*
 * The logger plays one of two roles, set by its constructor. With a session prefix and a result
 * queue, it turns load-lifecycle callbacks into timestamped events tagged with a session id and
 * pushes each to the queue; loaded and ready go out at most once. With a LogDispatcher, it keeps a
 * protobuf log buffer that callbacks edit while logging is enabled. It then either appends a
 * formatted copy to a file on external storage or uploads the serialised buffer through the
 * dispatcher.
 */
package app.ads;

import android.os.Environment;
import android.util.Base64;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.ads.internal.zzt;

import app.measurement.StringDecoder;
import app.tasks.IndexedRunnable;
import app.text.Strings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.concurrent.GuardedBy;

public final class EventLogger implements LoadListener
{
    public final String sessionPrefix;
    public final ResultListener2 eventQueue;
    public final zzj adUtil;
    public boolean readyLogged = false;
    public boolean loadedLogged = false;

    /**
     * Event-queue role: logging is off, and the dispatcher and buffer fields stay null.
     */
    public EventLogger(String url, ResultListener2 saxQueue)
    {
        sessionPrefix = url;
        eventQueue = saxQueue;
        adUtil = (zzj)zzt.zzo().R();
        enabled = false;
        executor = null;
        logBuffer = null;
    }

    /**
     * Every event carries the elapsed realtime in base 10 and a session id. The id is blank when
     * zzP() returns true.
     */
    public final TimedParamsBuilder buildEvent(String type)
    {
        String sessionId = adUtil.zzP() ? "" : sessionPrefix;
        TimedParamsBuilder eventBuilder = TimedParamsBuilder.of(type);
        eventBuilder.put(StringDecoder.decodeString(""), Long.toString(zzt.zzB().elapsedRealtime(), 10));
        eventBuilder.put(StringDecoder.decodeString(""), sessionId);
        return eventBuilder;
    }

    @Override
    public final void logEvent(String eventName)
    {
        TimedParamsBuilder eventBuilder = buildEvent(StringDecoder.decodeString(""));
        eventBuilder.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        eventQueue.onResult(eventBuilder);
    }

    @Override
    public final void logMessage(String message)
    {
        TimedParamsBuilder eventBuilder = buildEvent(StringDecoder.decodeString(""));
        eventBuilder.put(StringDecoder.decodeString(""), message);
        eventQueue.onResult(eventBuilder);
    }

    @Override
    public final void logDetail(String detail)
    {
        TimedParamsBuilder eventBuilder = buildEvent(StringDecoder.decodeString(""));
        eventBuilder.put(StringDecoder.decodeString(""), detail);
        eventQueue.onResult(eventBuilder);
    }

    @Override
    public final void logPair(String action, String detail)
    {
        // Action and detail go under separate keys so they arrive as one event.
        TimedParamsBuilder eventBuilder = buildEvent(StringDecoder.decodeString(""));
        eventBuilder.put(StringDecoder.decodeString(""), action);
        eventBuilder.put(StringDecoder.decodeString(""), detail);
        eventQueue.onResult(eventBuilder);
    }

    @Override
    public final synchronized void logLoaded()
    {
        // The flag is checked and set inside a synchronized method, so concurrent callers send at
        // most one loaded event per logger.
        if (!loadedLogged)
        {
            eventQueue.onResult(buildEvent(StringDecoder.decodeString("")));
            loadedLogged = true;
        }
    }

    @Override
    public final synchronized void logReady()
    {
        // The same once-only guard as logLoaded, with its own flag.
        if (!readyLogged)
        {
            eventQueue.onResult(buildEvent(StringDecoder.decodeString("")));
            readyLogged = true;
        }
    }

    public final boolean enabled;
    public final LogDispatcher executor;
    /**
     * Changed only inside synchronized methods. It accumulates across addLogEvent calls, and
     * formatLog does not reset it.
     */
    @GuardedBy("this")
    public final ProtoConfigBuilder logBuffer;

    /**
     * Buffer role with logging off; enabled is final, so addLogEvent and logIfEnabled do nothing
     * on this instance.
     */
    public EventLogger() {
        this.logBuffer = ProtoConfig.newBuilder();
        this.enabled = false;
        this.executor = new LogDispatcher();
        this.sessionPrefix = null;
        this.eventQueue = null;
        this.adUtil = null;
    }

    public EventLogger(LogDispatcher enabledExecutor) {
        this.logBuffer = ProtoConfig.newBuilder();
        this.executor = enabledExecutor;
        // The eventLogging setting is read once here and cannot change for this instance
        // afterwards.
        this.enabled = (Boolean) zzba.zzc().e0nA(AdSettingsKt.eventLogging);
        this.sessionPrefix = null;
        this.eventQueue = null;
        this.adUtil = null;
    }

    public final synchronized String formatLog(int logSource) {
        // One line is built from the keyset name, elapsed realtime, the zero-based source (source
        // 3 prints 2) and the Base64 buffer. Flags 3 combine NO_PADDING and NO_WRAP, so the
        // payload is unpadded and has no line breaks.
        return String.format(Strings.decodeString(""),
                ((ProtoConfig) this.logBuffer.instance).getKeysetName(),
                zzt.zzB().elapsedRealtime(),
                logSource - 1,
                Base64.encodeToString(((ProtoConfig) this.logBuffer.build()).toByteArray(), 3));
    }

    public final synchronized void addLogEvent(LogEventCallback logEvent) {
        if (this.enabled) {
            try {
                // A NullPointerException from the callback is reported and swallowed, so later
                // events can still be logged. Other exceptions propagate to the caller.
                logEvent.apply(this.logBuffer);
            } catch (NullPointerException e) {
                zzt.zzo().XRJkd(e, Strings.decodeString(""));
            }
        }
    }

    public final synchronized void sendLog(int source) {
        MessageBuilder2 builder = this.logBuffer;
        // copyOnWrite makes the builder's instance mutable before it is edited directly, here and
        // again before addAllKeys.
        builder.copyOnWrite();
        // The key list is rebuilt from the test device ids on each send, so ids from earlier sends
        // do not pile up.
        ProtoConfig.clearKeyList((ProtoConfig) builder.instance);
        List recurse = AdSettingsKt.getTestDeviceIds();
        ArrayList arrayList = new ArrayList();
        Iterator it = recurse.iterator();
        while (it.hasNext()) {
            // Each id string is split and each part parsed as a long. For example, parts 12 and x
            // add 12, while x is logged and skipped.
            for (String part : ((String) it.next()).split(Strings.decodeString(""))) {
                try {
                    arrayList.add(Long.valueOf(part));
                } catch (NumberFormatException e) {
                    zze.zza(Strings.decodeString(""));
                }
            }
        }
        builder.copyOnWrite();
        ProtoConfig.addAllKeys((ProtoConfig) builder.instance, arrayList);
        LogUploadTask uploadTask = new LogUploadTask(this.executor, ((ProtoConfig) this.logBuffer.build()).toByteArray());
        // The upload task and the closing message both use the zero-based source; source 2 becomes
        // 1.
        int logSource = uploadTask.logSource = source - 1;
        synchronized (uploadTask) {
            // The upload runs on the dispatcher's executor, so sendLog returns without waiting for
            // it.
            this.executor.executor.execute(new IndexedRunnable(uploadTask, 1));
        }
        zze.zza(Strings.decodeString("").concat(String.valueOf(Integer.toString(logSource, 10))));
    }

    public final synchronized void writeLogToFile(int logCategory) {
        // With no external storage directory, nothing is written.
        File storageDir = Environment.getExternalStorageDirectory();
        if (storageDir == null) {
            return;
        }
        FileOutputStream fileOutputStream;
        File logFile = new File(storageDir, Strings.decodeString(""));
        try {
            // Append mode makes each call add its line after earlier ones.
            fileOutputStream = new FileOutputStream(logFile, true);
            try {
                fileOutputStream.write(formatLog(logCategory).getBytes());
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    zze.zza(Strings.decodeString(""));
                }
            } catch (IOException e2) {
                // A failed write is logged, and the stream is still closed.
                zze.zza(Strings.decodeString(""));
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                    zze.zza(Strings.decodeString(""));
                }
            } catch (Throwable th) {
                // Any other throwable closes the stream and is rethrown.
                try {
                    fileOutputStream.close();
                } catch (IOException e4) {
                    zze.zza(Strings.decodeString(""));
                }
                throw th;
            }
        } catch (FileNotFoundException e5) {
            // If the file cannot be opened, the write is skipped after logging.
            zze.zza(Strings.decodeString(""));
            return;
        }
    }

    public final synchronized void logIfEnabled(int option) {
        if (this.enabled) {
            // This setting is read on each call and chooses between the file and the upload.
            // Neither runs while logging is disabled.
            if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.eventLogToFile)).booleanValue()) {
                writeLogToFile(option);
            } else {
                sendLog(option);
            }
        }
    }
}
