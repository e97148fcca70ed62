package model;

/** The session data that a crash bridge records with an event. */
public class DeviceInfo2 {
}
