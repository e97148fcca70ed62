/*
 * Tracks a network request job as an integer state that starts at STATE_1, next to a public
 * AdResponse2 listener. The private helpers sort states into groups: STATE_8 and STATE_16 count as
 * terminal, STATE_2 as started, STATE_4 as paused and STATE_32 as cancelled.
 */
package com.anythink.expressad.net;

/**
 *  网络请求job 的状态
 */
public class LoadStateBase {
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_4 = 4;
    public static final int STATE_8 = 8;
    public static final int STATE_16 = 16;
    public static final int STATE_32 = 32;
    public AdResponse2 listener;

    private int state = STATE_1;

    private int getState() {
        return this.state;
    }

    private void setState(int state) {
        this.state = state;
    }

    private void setListener(AdResponse2 adResponse2) {
        this.listener = adResponse2;
    }

    private boolean isTerminal() {
        return
                this.state == STATE_8 || this.state == STATE_16;
    }

    private boolean isStarted() {
        return this.state == STATE_2;
    }

    private boolean isCancelled() {
        return this.state == STATE_32;
    }

    private boolean isPaused() {
        return this.state == STATE_4;
    }

    /**
     * Moves the job to STATE_8, which isTerminal counts as terminal rather than as the STATE_32
     * that isCancelled checks. PageLoader replaces this method.
     */
    public void markCancelled() {
        this.state = STATE_8;
    }
}
