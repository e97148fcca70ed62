package com.cyrito.data;

/**
 * The states of a page's animation, as setLottieAnimation reports them: it started, it ended, or its
 * composition has loaded (in that order of ordinal, which some pages read). The pages call the same
 * three states by names of their own; each such name below stands for one of them.
 */
public final class LottieStatus {
    public static final LottieStatus START = new LottieStatus(0, "START");
    public static final LottieStatus END = new LottieStatus(1, "END");
    public static final LottieStatus COMPLETED = new LottieStatus(2, "COMPLETED");

    // The animation started
    public static final LottieStatus Start = START;
    public static final LottieStatus LOADING = START;
    public static final LottieStatus PrepareError = START;

    // The animation ended
    public static final LottieStatus REPEAT = END;
    public static final LottieStatus COMPLETE = END;
    public static final LottieStatus Completed = END;
    public static final LottieStatus SUCCED = END;
    public static final LottieStatus AnimEnd = END;

    // The composition loaded
    public static final LottieStatus LOADED = COMPLETED;
    public static final LottieStatus REPEATED = COMPLETED;
    public static final LottieStatus FAILED = COMPLETED;
    public static final LottieStatus AnimReady = COMPLETED;
    public static final LottieStatus PrepareSuccess = COMPLETED;

    public final int ordinal;
    private final String name;

    private LottieStatus(int ordinal, String name) {
        this.ordinal = ordinal;
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
