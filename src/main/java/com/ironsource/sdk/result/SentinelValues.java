/*
 * Holds two shared constant objects, each built once from a decoded string when the class loads.
 */
package com.ironsource.sdk.result;

import static app.measurement.StringDecoder.decodeString;

/**
 * Constant marker values.
 */
public final class SentinelValues {
    public static final Object pendingValue = decodeString("");

    public static final Object emptyValue = decodeString("");
}
