package com.cyrito.general.factory;

/** What a PendingIntents pending intent starts: an activity, or a broadcast (DEFAULT: an empty broadcast). */
public enum PendingIntentType {
    ACTIVITY,
    BROADCAST,
    DEFAULT
}
