/*
 * Builds log events as ProtoConfig2 messages and submits them as continuations of a setup task.
 * create starts that task on the executor, a TaskRunnable when sampled and otherwise a SwitchTask.
 * Every log call chains onto its Task with continueWith on the same executor, so no event is
 * handled before setup completes. When not sampled, logEvent builds nothing and chains
 * LogContinuations.DISABLED. The four convenience methods each fill at most one of logEvent's
 * optional exception, event and code.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Executor;

public final class TaskLogger {
    /**
     * Static and volatile: each logEvent reads the current value into its event, so a change from
     * any thread applies to later events.
     */
    public static volatile int logVersion = 1;
    public final Task task;
    public final Executor executor;
    public final Context context;
    public final boolean enabled;

    public static TaskLogger create(@NonNull Context context, @NonNull Executor executor, boolean sampled) {
        TaskCompletionSource tcs = new TaskCompletionSource<>();
        if (sampled) {
            executor.execute(new TaskRunnable(context, tcs, 2));
        } else {
            executor.execute(new SwitchTask(tcs, 6));
        }
        return new TaskLogger(context, executor, tcs.getTask(), sampled);
    }

    /**
     * On the enabled path package name, timestamp and log version are always set; each optional
     * field is set only when its argument is non-null. logCode passes a timestamp of 0.
     */
    public final Task logEvent(int requestId, long fillTime, Exception exception, String event, String code) {
        if (!enabled) {
            return task.continueWith(executor, LogContinuations.DISABLED);
        }
        ProtoConfig2Builder eventBuilder = ProtoConfig2.newBuilder();
        String packageName = context.getPackageName();
        eventBuilder.copyOnWrite();
        ProtoConfig2.setPackageName((ProtoConfig2) eventBuilder.instance, packageName);
        eventBuilder.copyOnWrite();
        ProtoConfig2.setTimestamp((ProtoConfig2) eventBuilder.instance, fillTime);
        int version = TaskLogger.logVersion;
        eventBuilder.copyOnWrite();
        ProtoConfig2.setLogVersion((ProtoConfig2) eventBuilder.instance, version);
        // An exception contributes both its full printed stack trace and its class name.
        if (exception != null) {
            // touches StackTraces so that its class is initialized
            Object stackTraces = StackTraces.marker;
            StringWriter stringWriter = new StringWriter();
            exception.printStackTrace(new PrintWriter(stringWriter));
            String stackTrace = stringWriter.toString();
            eventBuilder.copyOnWrite();
            ProtoConfig2.setStackTrace((ProtoConfig2) eventBuilder.instance, stackTrace);
            String exceptionName = exception.getClass().getName();
            eventBuilder.copyOnWrite();
            ProtoConfig2.setExceptionName((ProtoConfig2) eventBuilder.instance, exceptionName);
        }
        // The names cross here: code is written with setEvent, and event below with setMessage.
        if (code != null) {
            eventBuilder.copyOnWrite();
            ProtoConfig2.setEvent((ProtoConfig2) eventBuilder.instance, code);
        }
        if (event != null) {
            eventBuilder.copyOnWrite();
            ProtoConfig2.setMessage((ProtoConfig2) eventBuilder.instance, event);
        }

        // The builder is handed to the continuation unbuilt, together with requestId.
        return task.continueWith(executor, new SignalSubmitContinuation(eventBuilder, requestId));
    }

    public TaskLogger(@NonNull Context context, @NonNull Executor executor, @NonNull Task task, boolean sampled) {
        this.context = context;
        this.executor = executor;
        this.task = task;
        this.enabled = sampled;
    }

    public final Task logSuccess(int requestId, long fillTime) {
        return logEvent(requestId, fillTime, null, null, null);
    }

    public final Task logError(int requestId, long fillTime, Exception exception) {
        return logEvent(requestId, fillTime, exception, null, null);
    }

    public final Task logMessage(int requestId, long fillTime, String event) {
        return logEvent(requestId, fillTime, null, event, null);
    }

    public final Task logCode(int requestId, String code) {
        return logEvent(requestId, 0L, null, null, code);
    }
}
