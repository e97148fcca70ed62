/*
 * Lets registered handlers receive the first crash report only. A queue of handlers is drained by
 * dispatch(), which wraps the crash JSON in an EventPayload, passes the same payload to each
 * handler in queue order and then drops the queue. EventPayload picks the relevant JSON object by
 * crash type and exposes message, code and stack fields with null or -1 defaults.
 */
package com.ralnevan.insight.crashfile;

import decoder.Strings;

import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CrashEventHandler {
    /**
     * Concurrent queue, so handlers can be polled safely while crash code runs on any thread. It
     * becomes null after the first dispatch.
     */
    private static ConcurrentLinkedQueue<CrashEventHandler> pendingEvents = new ConcurrentLinkedQueue<>();

    public static class EventPayload {
        private CrashType crashType;
        private JSONObject data;
        private JSONObject extras;

        /**
         * For LAUNCH crashes the fields live in the first object of an array inside the JSON, and
         * for every other type in the JSON itself. The extras object is always read from the top
         * level.
         */
        public EventPayload(JSONObject json, CrashType type) {
            this.crashType = type;
            if (type == CrashType.LAUNCH) {
                this.data = ((JSONArray) json.opt(Strings.decodeString(""))).optJSONObject(0);
            } else {
                this.data = json;
            }
            this.extras = json.optJSONObject(Strings.decodeString(""));
        }

        @Nullable
        public String getMessage() {
            // Returns null, not an empty string, when the field is absent.
            return this.data.optString(Strings.decodeString(""), null);
        }

        public long getErrorCode() {
            // Read as an int and widened to long, with -1 when the field is absent or not numeric.
            return this.data.optInt(Strings.decodeString(""), -1);
        }

        @Nullable
        public String getStackTrace() {
            JSONObject source;
            String key;
            // Only JAVA, NATIVE and LAUNCH carry a stack field, and any other crash type yields
            // null. A missing field also yields null.
            switch (this.crashType) {
                case JAVA:
                case NATIVE:
                    source = this.data;
                    key = Strings.decodeString("");
                    break;
                case LAUNCH:
                    source = this.data;
                    key = Strings.decodeString("");
                    break;
                default:
                    return null;
            }
            return source.optString(key, null);
        }
    }

    public abstract void handle(CrashType crashType, EventPayload eventPayload);

    // Hands the crash to every queued handler once; later crashes are not dispatched.
    public static void dispatch(CrashType crashType, JSONObject json) {
        if (pendingEvents != null && !pendingEvents.isEmpty()) {
            // Built once and shared, so every handler sees the same payload objects.
            EventPayload payload = new EventPayload(json, crashType);
            while (!pendingEvents.isEmpty()) {
                CrashEventHandler poll = pendingEvents.poll();
                if (poll != null) {
                    poll.handle(crashType, payload);
                }
            }
            // Nulling the queue makes the guard above fail on later calls.
            pendingEvents = null;
        }
    }
}
