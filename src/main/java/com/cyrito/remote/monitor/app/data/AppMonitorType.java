package com.cyrito.remote.monitor.app.data;

/** What the install monitor saw: an app added (install) or removed (uninstall). */
public enum AppMonitorType {
    INSTALL,
    UNINSTALL
}
