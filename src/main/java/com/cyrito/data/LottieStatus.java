package com.cyrito.data;

/** The states of a page's animation. */
public enum LottieStatus {
    LOADING,
    LOADED,
    START,
    Start,
    REPEAT,
    REPEATED,
    END,
    COMPLETE,
    COMPLETED,
    Completed,
    SUCCED,
    FAILED,
    AnimReady,
    AnimEnd,
    PrepareSuccess,
    PrepareError
}
