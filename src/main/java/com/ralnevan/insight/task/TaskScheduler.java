/*
 * Builds and starts the background tasks for a process. Only the main process gets a PollTask,
 * started immediately and repeating every 15 s, so runAll() in any other process starts nothing.
 * runAll() logs how many tasks there are and starts each one.
 */
package com.ralnevan.insight.task;

import decoder.Strings;

import android.content.Context;
import android.os.Handler;

import com.ralnevan.insight.util.DebugLog;
import com.ralnevan.insight.util.ProcessMemory;

import java.util.ArrayList;
import java.util.List;

public final class TaskScheduler {
    private List<DelayedTask> mTasks = new ArrayList<>(3);

    private TaskScheduler(Handler handler, Context context) {
        // Other processes keep an empty list.
        if (ProcessMemory.isMainProcess(context)) {
            this.mTasks.add(new PollTask(handler, 0, 15000L));
        }
    }

    public static TaskScheduler create(Handler handler, Context context) {
        return new TaskScheduler(handler, context);
    }

    public void runAll() {
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.decodeString(""));
        sb.append(this.mTasks.size());
        DebugLog.logDebugValue(sb.toString());
        for (DelayedTask delayedTask : this.mTasks) {
            try {
                // Each start is isolated, so one failing task does not stop the rest.
                delayedTask.start();
            } catch (Throwable ignored) {
            }
        }
    }
}
