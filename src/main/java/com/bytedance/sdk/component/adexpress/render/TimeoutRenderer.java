/*
 * Loads an ad in a web view holder while a scheduled task enforces the host's render timeout.
 * render schedules a TimeoutTask for getRenderTimeout milliseconds and starts loadAd. A success
 * cancels the timer and hands the holder to the session listener. A load failure or the timer
 * firing both go through handleFailure, and a timeout uses code 107. handleFailure cancels the
 * timer, reports the error to the monitor, then either hands control to the session's next
 * renderer or reports the failure, and finally sets the finished flag that makes later calls
 * return at once.
 */
package com.bytedance.sdk.component.adexpress.render;

import decoder.Strings;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.view.BaseWebViewHolder;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Time Out Renderer
 */
public class TimeoutRenderer implements Renderable {
    private Context context;

    private ScheduledFuture<?> timeoutFuture;
    private AdModel host;
    /**
     * Set at the end of handleFailure; while it is true, further failures from the load callback
     * or the timer are ignored.
     */
    private AtomicBoolean finished;
    private BaseWebViewHolder renderer;

    private AdClickListener eventReporter;

    public TimeoutRenderer(
            Context context, AdModel host,
            BaseWebViewHolder webViewHolder,
            AdClickListener eventReporter
    ) {
        this.context = context;
        this.host = host;
        this.eventReporter = eventReporter;

        finished = new AtomicBoolean(false);
        renderer = webViewHolder;
        renderer.setClickListener(this.eventReporter);
    }

    /**
     * Only stage 1 acts: it pauses the holder and then reports failure code 107 through
     * handleFailure.
     */
    public class TimeoutTask implements Runnable {
        private int stage;
        public RenderSession session;

        public TimeoutTask (
                int stage, RenderSession session
        ) {
            this.stage = stage;
            this.session = session;
        }

        @Override
        public void run() {
            if (stage == 1) {
                Logger2.debug(
                        Strings.decodeString(""),
                        Strings.decodeString("")
                );

                renderer.setPaused(true);

                delegateFailure(TimeoutRenderer.this, session, 107);
            }
        }
    }

    /**
     * Starts the render with a timeout and reports the outcome to the session.
     *
     * @return always true
     */
    @Override
    public boolean render(final RenderSession session) {
        // A negative timeout fails at once with 107 and never starts the load. A value of 0
        // schedules the timeout task with no delay.
        int duration = host.getRenderTimeout();
        if (duration < 0) {
            handleFailure(session, 107);
        } else {
            timeoutFuture = ThreadPools.getScheduledExecutor().schedule(
                    new TimeoutTask(1, session), duration, TimeUnit.MILLISECONDS);

            renderer.loadAd(new AdRenderCallback() {
                        @Override
                        public void onRenderSuccess(View view, AdRenderResult renderResult) {
                            // The timer is cancelled before the completion check, so it cannot
                            // fire after a success even if the session is already completed.
                            cancelTimeout(TimeoutRenderer.this);

                            if (session.isCompleted()) {
                                return;
                            }

                            CrashFiles callback = session.getListener();
                            if (callback == null) {
                                return;
                            }
                            callback.onRenderSuccess(rendererOf(TimeoutRenderer.this), renderResult);

                            session.setCompleted(true);
                        }

                        @Override
                        public void onRenderFail(int errorCode) {
                            delegateFailure(TimeoutRenderer.this, session, errorCode);
                        }
                    }
            );
        }

        return true;
    }

    private void handleFailure(RenderSession session, int errorCode) {
        // Both guards come first, so a failure after completion or after an earlier handled
        // failure has no effect.
        if (session.isCompleted()) {
            return;
        }

        if (finished.get()) {
            return;
        }

        // Cancelling here stops a pending timeout from reporting a second failure after a load
        // error.
        cancelTimer();

        host.getRenderMonitor().onRenderError(errorCode);

        // Falls back to the session's next renderer when there is one; otherwise the listener, if
        // present, receives the code.
        if (session.hasNextRenderer(this)) {
            session.renderNext(this);
        } else {
            CrashFiles callback = session.getListener();
            if (callback == null) {
                return;
            }
            callback.onRenderFail(errorCode);
        }

        finished.getAndSet(true);
    }

    @Override
    public void pause() {
        renderer.onPause();
    }

    @Override
    public void resume() {
        renderer.onResume();
    }

    @Override
    public void destroy() {
        // Releases the holder and stops any pending timeout so it cannot fire after destruction.
        renderer.release();
        cancelTimer();
    }

    /**
     * These static entry points let the anonymous callback and TimeoutTask reach cancelTimer,
     * handleFailure and the holder.
     */
    public static void cancelTimeout(TimeoutRenderer r) {
        r.cancelTimer();
    }

    public static void delegateFailure(TimeoutRenderer r, RenderSession session, int errorCode) {
        r.handleFailure(session, errorCode);
    }

    public static BaseWebViewHolder rendererOf(TimeoutRenderer r) {
        return r.renderer;
    }

    public BaseWebViewHolder getRenderer() {
        return renderer;
    }

    /**
     * cancel(false) lets a timeout task that is already running finish. The reference is cleared
     * only when a cancel request is made, and any exception is printed and then swallowed.
     */
    private void cancelTimer() {
        try {
            if (timeoutFuture != null) {
                if (!timeoutFuture.isCancelled()) {
                    timeoutFuture.cancel(false);
                    timeoutFuture = null;
                }
            }

            Logger2.debug(
                    Strings.decodeString(""),
                    Strings.decodeString("")
            );
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
