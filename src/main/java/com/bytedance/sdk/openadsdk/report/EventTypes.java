/*
 * Holds three decoded event-type strings in a set that ReportEvent.isTrackedEvent consults, plus a
 * separate check against four decoded constants.
 */
package com.bytedance.sdk.openadsdk.report;

import app.measurement.StringDecoder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class EventTypes {
    public static final Set<String> eventTypes = new HashSet<>(Arrays.asList(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")));

    /**
     * Compares the argument with its own four constants directly and does not consult eventTypes.
     */
    public static boolean isEventType(String eventType) {
        return StringDecoder.decode("").equals(eventType) || StringDecoder.decode("").equals(eventType) || StringDecoder.decode("").equals(eventType) || StringDecoder.decode("").equals(eventType);
    }
}
