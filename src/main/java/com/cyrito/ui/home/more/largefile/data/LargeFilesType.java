package com.cyrito.ui.home.more.largefile.data;

/** The large files' groups, in the order the page lists them: images, videos, audio, the rest. */
public enum LargeFilesType {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    OTHER
}
