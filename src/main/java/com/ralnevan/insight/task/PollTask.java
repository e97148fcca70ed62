/*
 * Polls for an ID from InsightCore's parameters until one usable value is stored in the ID store.
 * Each run reschedules itself after the configured interval while no usable ID is available. Once
 * the store holds an ID, runs do nothing.
 */
package com.ralnevan.insight.task;

import decoder.Strings;

import android.os.Handler;
import android.text.TextUtils;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.util.DebugLog;

public class PollTask extends DelayedTask {
    public PollTask(Handler handler, long delay, long interval) {
        super(handler, delay, interval);
    }

    @Override
    public void run() {
        StringBuilder sb;
        // Once the store has an ID, the run neither stores, logs nor reschedules.
        if (!InsightCore.getIdStore().hasId()) {
            String id = InsightCore.getParams().getId();
            // Rejects an empty ID and one that equals a decoded string.
            if (!TextUtils.isEmpty(id) && !Strings.decodeString("").equals(id)) {
                InsightCore.getIdStore().setId(id);
                sb = new StringBuilder();
                sb.append(Strings.decodeString(""));
                sb.append(id);
            } else {
                // Tries again after one interval, 15 s as created by TaskScheduler.
                reschedule(getInterval());
                sb = new StringBuilder();
                sb.append(Strings.decodeString(""));
            }
            DebugLog.logDebugValue(sb.toString());
        }
    }
}
