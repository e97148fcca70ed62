package com.cyrito.data.enums;

/** The place in the app that asks for an ad. */
public enum AdScene {
    DEFAULT("default"),
    SPLASH("splash"),
    SPLASH_RESUME("splash_resume"),
    INNER("inner"),
    INTERNAL("internal"),
    EXTERNAL("external"),
    RESULT("result"),
    SHORTCUT("shortcut"),
    SHORTCUT_RESULT("shortcut_result"),
    SHORTCUT_JUNK("shortcut_junk"),
    JUNK("junk"),
    JUNK_INTER("junk_inter"),
    JUNK_NATIVE("junk_native"),
    JUNK_NATIVE_EXTERNAL("junk_native_external"),
    CLEAN_PRIMARY("clean_primary"),
    CLEAN_SECONDARY("clean_secondary"),
    NOTIFICATION_JUNK("notification_junk"),
    NOTIFICATION_INTER("notification_inter"),
    WIDGET_PERMISSION_INTER("widget_permission_inter"),
    SOURCE_NATIVE("source_native"),
    ANTIVIRUS("antivirus"),
    SPEED_TEST("speed_test"),
    OPTIMIZE_SCAN("optimize_scan"),
    OPTIMIZE_SCAN_DEFAULT("optimize_scan_default"),
    OPTIMIZE_RESULT("optimize_result"),
    OPTIMIZE_RESULT_DEFAULT("optimize_result_default"),
    BATTERY_SCAN("battery_scan"),
    BATTERY_SCAN_DEFAULT("battery_scan_default"),
    BATTERY_RESULT("battery_result"),
    BATTERY_RESULT_DEFAULT("battery_result_default"),
    uTSRH("utsrh"),
    XnSD3("xnsd3"),
    NONE("none");

    public final String value;

    AdScene(String value) {
        this.value = value;
    }
}
