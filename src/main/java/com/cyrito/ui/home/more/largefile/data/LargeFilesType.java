package com.cyrito.ui.home.more.largefile.data;

/** The large files' groups, in the order the page lists them: images, videos, audio, the rest. */
public enum LargeFilesType {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    OTHER;

    // The list adapter's names for the groups it draws apart
    public static final LargeFilesType VIDEO = SECONDARY;
    public static final LargeFilesType AUDIO = TERTIARY;
    public static final LargeFilesType DOCUMENT = OTHER;
}
