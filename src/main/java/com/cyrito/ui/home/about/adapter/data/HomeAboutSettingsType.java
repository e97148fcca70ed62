package com.cyrito.ui.home.about.adapter.data;

/** The entries of the about menu. */
public enum HomeAboutSettingsType {
    FEEDBACK,
    ABOUT,
    SETTINGS,
    RATE_US
}
