package com.cyrito.data.enums;

/** The functions and events that pages, notifications and popups report and route by. */
public enum ActionType {
    JUNK_CLEAN("junk_clean"),
    JUNK("junk"),
    LONG_TIME("long_time"),
    LONG_TIME_CLEAN("long_time_clean"),
    ANTIVIRUS("antivirus"),
    ANTI_VIRUS("anti_virus"),
    BOOST("boost"),
    BOOSTER("booster"),
    BOOST_OPTIMIZATION("boost_optimization"),
    OPTIMIZE_PHONE("optimize_phone"),
    BATTERY("battery"),
    MANAGE_BATTERY("manage_battery"),
    BATTERY_RESULT("battery_result"),
    POWER_CONSUMPTION("power_consumption"),
    APP_PROCESS("app_process"),
    SPEED_TEST("speed_test"),
    SPEAKER("speaker"),
    SPEAKER_PAGE("speaker_page"),
    SPEAKER_CLEANER("speaker_cleaner"),
    COMPRESS("compress"),
    LARGE_FILE("large_file"),
    EXIT("exit"),
    PAGE_EXIT("page_exit"),
    PAGE_VIEW("page_view"),
    REQUEST("request"),
    LOAD("load"),
    LOADED("loaded"),
    AD_LOADED("ad_loaded"),
    AD_SHOW("ad_show"),
    EX("ex"),
    F("f"),
    jb("jb"),
    PGV8("pgv8"),
    qZ("qz"),
    qkg("qkg"),
    O4t0Y("o4t0y"),
    n("n"),
    tq("tq"),
    Faw5v("faw5v");

    public final String value;

    ActionType(String value) {
        this.value = value;
    }
}
