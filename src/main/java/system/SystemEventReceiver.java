package system;

import app.measurement.StringDecoder;

import base.BaseRebootReceiver;

/** The system events that CyriToManagerPro registers at run time; each restarts the service and the monitors. */
public final class SystemEventReceiver extends BaseRebootReceiver {
    public static final SystemEventReceiver INSTANCE = new SystemEventReceiver();
    public static final String ACTION_PRIMARY = StringDecoder.decodeString("");
    public static final String ACTION_SECONDARY = StringDecoder.decodeString("");
    public static final String ACTION_TERTIARY = StringDecoder.decodeString("");
}
