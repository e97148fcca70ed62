package com.cyrito.data.enums;

import app.measurement.StringDecoder;

/**
 * The functions that pages, notifications and popups report and route by, one constant each, in the order
 * that the switches on their ordinals imply (the result page's typed(), its navigator, FunMonitor.getParams):
 * junk, antivirus, boost, running apps, battery saver, battery info, compress, speed test, speaker,
 * notification cleaner, large files. The files name some functions in several ways; those names refer to the
 * same constant.
 */
public enum ActionType {
    JUNK(StringDecoder.decodeString("")),
    ANTIVIRUS(StringDecoder.decodeString("")),
    BOOST(StringDecoder.decodeString("")),
    APP_PROCESS(StringDecoder.decodeString("")),
    BATTERY(StringDecoder.decodeString("")),
    BATTERY_RESULT(StringDecoder.decodeString("")),
    COMPRESS(StringDecoder.decodeString("")),
    SPEED_TEST(StringDecoder.decodeString("")),
    SPEAKER(StringDecoder.decodeString("")),
    EX(StringDecoder.decodeString("")),
    LARGE_FILE(StringDecoder.decodeString("")),
    LONG_TIME_CLEAN(StringDecoder.decodeString("")),
    O4t0Y(StringDecoder.decodeString("")),
    n(StringDecoder.decodeString("")),
    tq(StringDecoder.decodeString(""));

    public static final ActionType JUNK_CLEAN = JUNK;
    public static final ActionType ANTI_VIRUS = ANTIVIRUS;
    public static final ActionType BOOSTER = BOOST;
    public static final ActionType OPTIMIZE_PHONE = BOOST;
    public static final ActionType PAGE_VIEW = BOOST;
    public static final ActionType BOOST_OPTIMIZATION = APP_PROCESS;
    public static final ActionType MANAGE_BATTERY = BATTERY;
    public static final ActionType POWER_CONSUMPTION = BATTERY_RESULT;
    public static final ActionType SPEAKER_PAGE = SPEAKER;
    public static final ActionType SPEAKER_CLEANER = SPEAKER;
    public static final ActionType LONG_TIME = LONG_TIME_CLEAN;

    public final String value;
    public final String label;
    public final String key;

    ActionType(String value) {
        this.value = value;
        this.label = value;
        this.key = value;
    }
}
