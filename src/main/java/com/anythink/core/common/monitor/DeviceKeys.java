/*
 * Four public string constants, each decoded once when the class is first loaded.
 */
package com.anythink.core.common.monitor;

import app.measurement.StringDecoder;

public final class DeviceKeys {
    public static final String KEY_PRIMARY = StringDecoder.decodeString("");
    public static final String KEY_SECONDARY = StringDecoder.decodeString("");
    public static final String KEY_TERTIARY = StringDecoder.decodeString("");
    public static final String KEY_QUATERNARY = StringDecoder.decodeString("");
}
