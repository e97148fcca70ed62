/*
 * Places that request an ad, each holding one string from StringDecoder, which is decoded once
 * when the enum class initializes.
 */
package com.cyrito.data.enums;

import app.measurement.StringDecoder;

/** The place in the app that asks for an ad. */
public enum AdScene {
    /**
     * The 33 constants take ordinals 0 to 32 in declaration order, so moving one changes the
     * ordinal of every later constant.
     */
    DEFAULT(StringDecoder.decodeString("")),
    SPLASH(StringDecoder.decodeString("")),
    SPLASH_RESUME(StringDecoder.decodeString("")),
    INNER(StringDecoder.decodeString("")),
    INTERNAL(StringDecoder.decodeString("")),
    EXTERNAL(StringDecoder.decodeString("")),
    RESULT(StringDecoder.decodeString("")),
    SHORTCUT(StringDecoder.decodeString("")),
    SHORTCUT_RESULT(StringDecoder.decodeString("")),
    SHORTCUT_JUNK(StringDecoder.decodeString("")),
    JUNK(StringDecoder.decodeString("")),
    JUNK_INTER(StringDecoder.decodeString("")),
    JUNK_NATIVE(StringDecoder.decodeString("")),
    JUNK_NATIVE_EXTERNAL(StringDecoder.decodeString("")),
    CLEAN_PRIMARY(StringDecoder.decodeString("")),
    CLEAN_SECONDARY(StringDecoder.decodeString("")),
    NOTIFICATION_JUNK(StringDecoder.decodeString("")),
    NOTIFICATION_INTER(StringDecoder.decodeString("")),
    /**
     * CleanAdCallback sends its event without parameters for this scene alone.
     */
    WIDGET_PERMISSION_INTER(StringDecoder.decodeString("")),
    SOURCE_NATIVE(StringDecoder.decodeString("")),
    ANTIVIRUS(StringDecoder.decodeString("")),
    SPEED_TEST(StringDecoder.decodeString("")),
    OPTIMIZE_SCAN(StringDecoder.decodeString("")),
    OPTIMIZE_SCAN_DEFAULT(StringDecoder.decodeString("")),
    OPTIMIZE_RESULT(StringDecoder.decodeString("")),
    OPTIMIZE_RESULT_DEFAULT(StringDecoder.decodeString("")),
    BATTERY_SCAN(StringDecoder.decodeString("")),
    BATTERY_SCAN_DEFAULT(StringDecoder.decodeString("")),
    BATTERY_RESULT(StringDecoder.decodeString("")),
    BATTERY_RESULT_DEFAULT(StringDecoder.decodeString("")),
    /**
     * The notification cleaner's load listeners report uTSRH (AdCallback) and XnSD3
     * (AdLoadCallback).
     */
    uTSRH(StringDecoder.decodeString("")),
    XnSD3(StringDecoder.decodeString("")),
    NONE(StringDecoder.decodeString(""));

    /**
     * value and tag are both set from the same constructor argument, so for every constant they
     * hold the same string.
     */
    public final String value;
    public final String tag;

    AdScene(String value) {
        this.value = value;
        this.tag = value;
    }
}
