package com.cyrito.data.enums;

/** Where a page was opened from. The order is read by ordinal: notification clicks first, then the app, charge and function monitors. */
public enum OperateSource {
    NOTIFICATION("notification", "notification"),
    APP_INSTALL("app_install", "app_install"),
    APP_UNINSTALL("app_uninstall", "app_uninstall"),
    INSTALL("install", "install"),
    UNINSTALL("uninstall", "uninstall"),
    AUTO_PUSH("auto_push", "auto_push"),
    CHARGE_MONITOR("charge_monitor", "charge_monitor"),
    n("n", "n"),
    EX("ex", "ex"),
    DEFAULT("default", "default"),
    HOME("home", "home"),
    STARTUP("startup", "startup"),
    SCAN_RESULT("scan_result", "scan_result"),
    RESULT_PAGE("result_page", "result_page"),
    SHORTCUT("shortcut", "shortcut"),
    EXTERNAL("external", "external"),
    WIDGET_PERMISSION("widget_permission", "widget_permission"),
    luceny("luceny", "luceny"),
    phone("phone", "phone"),
    phoneManagerPro("phonemanagerpro", "phonemanagerpro");

    public final String label;
    public final String value;

    OperateSource(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
