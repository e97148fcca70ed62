package events;

import model.DeviceInfo2;

/** The session data that a recorded event carries to the crash bridge. */
public class EventDetails extends DeviceInfo2 {
}
