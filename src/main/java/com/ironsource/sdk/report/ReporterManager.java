/*
 * Routes error reports to a single EventSender held by a lazily created singleton. init must run
 * with a non-null config before report can send anything. Until then, report creates the instance
 * but returns without tracking.
 */
package com.ironsource.sdk.report;

import app.measurement.Strings;

import com.ironsource.events.EventConfig;
import com.ironsource.events.EventSender;

import java.util.HashMap;
import java.util.Map;

public final class ReporterManager {
    public EventSender reporter;
    public static ReporterManager instance;

    private ReporterManager() {
    }

    public static void init(EventConfig config, DeviceParams params) {
        if (config != null) {
            try {
                if (instance == null) {
                    instance = new ReporterManager();
                }
                // Each successful init replaces the sender. If the EventSender constructor throws,
                // the exception is printed and the previous sender, or none, stays in place.
                instance.reporter = new EventSender(config, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void report(ErrorCodes.ErrorCode2 errorCode, Map<String, Object> params) {
        if (instance == null) {
            instance = new ReporterManager();
        }
        EventSender eventSender = instance.reporter;
        if (eventSender == null) {
            // reporter was never initialised
            Strings.decodeString("");
            Strings.decodeString("");
            return;
        }
        if (params != null) {
            // The code is added to the caller's map in place; a null map skips this step and is
            // passed to track as null.
            params.put(Strings.decodeString(""), errorCode.code);
        }
        eventSender.track(errorCode.message, params);
    }

    public static void report(ErrorCodes.ErrorCode2 errorCode) {
        // Uses a fresh map so the code can still be added to it.
        report(errorCode, new HashMap<String, Object>());
    }
}
