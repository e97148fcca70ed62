/*
 * Runs tracker polling on one lazily started HandlerThread that all trackers share. schedule makes
 * sure the thread and WorkerHandler exist, then queues a delayed message whose what is the
 * tracker's tag and whose obj is the tracker. Each handled message runs checkState and updates the
 * timing, then queues the next poll while the tracker is still visible and has not reported.
 * cancel removes pending messages by tag.
 */
package com.bytedance.sdk.openadsdk.visibility;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bytedance.sdk.component.utils.Logger2;

/**
 * 维护独立的 HandlerThread，周期性地驱动所有 tracker。
 */
public class ViewabilityScheduler {

    private static HandlerThread handlerThread;

    private static WorkerHandler handler;


    public static class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        public void enqueue(ViewabilityTracker tracker) {
            if (tracker == null) {
                return;
            }
            int what = tracker.getTrackingTag();
            // There is at most one pending poll per tag. hasMessages checks only the what field,
            // so two trackers with equal tags share this slot.
            if (hasMessages(what)) {
                return;
            }
            Message message = Message.obtain();
            message.what = what;
            message.obj = tracker;
            sendMessageDelayed(message, tracker.getDelayMs());
        }

        @Override
        public void handleMessage(Message msg) {
            ViewabilityTracker tracker = (ViewabilityTracker) msg.obj;
            if (tracker == null) {
                return;
            }
            // State 1 runs scheduleCheck, which may start the timer or send the report. State 2
            // resets the timer but still falls through to the requeue check. Any other state
            // removes the tracker and ends the chain.
            int state = tracker.checkState();
            if (state == 1) { // 可见，继续轮询
                tracker.scheduleCheck();
            } else if (state == 2) {
                tracker.resetVisibleTime();
            } else {
                ViewabilityManager.remove(tracker.getTrackingTag());
                return;
            }
            // checkState returns 1 for a tracker that has already reported, so that tracker
            // reaches this branch and is removed without another poll.
            if (tracker.isReported()) {
                ViewabilityManager.remove(tracker.getTrackingTag());
            } else {
                // When the visible flag is false the chain stops here, and only a later
                // markVisible (false to true) queues a new poll.
                if (tracker.isVisible()) {
                    enqueue(tracker); // 继续轮询
                }
            }
        }
    }

    /**
     * 调度 tracker：保证线程存在并为 tracker 安排轮询。
     */
    public static void schedule(ViewabilityTracker tracker) {
        if (tracker == null) {
            return;
        }
        ensureThread();
        if (handler != null) {
            handler.enqueue(tracker);
        }
    }

    public static void cancel(ViewabilityTracker tracker) {
        if (tracker == null) {
            return;
        }
        if (handler != null) {
            try {
                int tag = tracker.getTrackingTag();
                if (handler.hasMessages(tag)) { // 如果已经在队列中，则移除
                    handler.removeMessages(tag);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void ensureThread() {
        // Once handler is set, this returns at once and does not check whether the thread is still
        // alive.
        if (handler != null) {
            return;
        }
        try {
            // The thread is checked again after taking the class lock, so two callers racing here
            // start only one thread.
            if (handlerThread == null || !handlerThread.isAlive()) {
                synchronized (ViewabilityScheduler.class) {
                    if (handlerThread == null || !handlerThread.isAlive()) {
                        handlerThread = new HandlerThread(StringDecoder.decodeString(""));
                        handlerThread.start();
                        // HandlerThread.getLooper blocks until the new thread has prepared its
                        // looper.
                        handler = new WorkerHandler(handlerThread.getLooper());
                    }
                }
            }
        } catch (Throwable e) {
            // On failure handler stays null, and schedule then skips queuing.
            Logger2.e(StringDecoder.decodeString(""), e.getMessage());
        }
    }

    public static void release() {
    }
}
