/*
 * A video tracker that lets visibility timing run only while its playback state is 1. Event 0 sets
 * the state to 1. Events 5 and 6 set it to 0, and events 2 and 3 set it to 2, and each of these
 * also clears the visible-since time. It passes the base class a 2000 ms continuous-visibility
 * threshold and polls every 200 ms, and it ties visible and viewable to the playback state instead
 * of only the flag.
 */
package com.bytedance.sdk.openadsdk.visibility;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

/**
 * 视频广告的可见性实现，扩展基类以考虑不同视频播放状态。
 */
public class VideoViewabilityTracker extends ViewabilityTracker {
    //视频专用
    private int visibilityState = 0; // 1 表示可计时，0 和 2 表示不可计时

    public VideoViewabilityTracker(Integer trackingTag, View view, AdModel adModel, int eventType) {
        super(trackingTag, view, adModel, 2000, eventType);
    }

    @Override
    public void markVisible() {
        // ViewabilityManager.track calls markVisible right away. For video, that call does nothing
        // until an event 0 has set the state to 1.
        if (visibilityState != 1) {
            return;
        }
        super.markVisible();
    }

    @Override
    public void handleEvent(int event) {
        // Once a report has been sent, later events no longer change the state.
        if (isReported()) { //如果一旦上报完毕 就终止掉
            return;
        }
        if (event == 6 || event == 5) {
            visibilityState = 0;
            resetVisibleTime();
        }
        if (event == 3 || event == 2) {
            visibilityState = 2;
            resetVisibleTime();
        }
        // Event 0 from state 0 or 2 switches to state 1 and schedules polling. markVisible
        // schedules only if the visible flag was false.
        if (visibilityState != 1) {
            if (event == 0) {
                visibilityState = 1;
                markVisible();
            }
        }
    }

    /**
     * 视频：由 handleEvent 控制 visible（仅在需要时切回 false）。
     */
    @Override
    public boolean isVisible() {
        // In state 0 or 2 it clears the flag and then returns the now-false base value, so the
        // scheduler stops requeuing. In state 1 it returns true whatever the flag is.
        boolean needupdate = false;
        // 状态为 0 或 2 时视为不可见
        if (visibilityState == 2 || visibilityState == 0) {
            needupdate = true;
        }
        if (needupdate) {
            visible.set(false);
        }
        if (needupdate) {
            return super.isVisible();
        }
        return true;
    }


    /**
     * 视频：不依赖上方手动可见性，直接看 view 自身可见性与视频状态。
     */
    @Override
    public boolean isViewable() {
        View view = viewRef.get();
        // The view must pass ErrorCode2.isViewVisible and the state must be 1. viewRef always
        // holds a reference after attachView, but get may return null.
        return ErrorCode2.isViewVisible(view) && visibilityState == 1;
    }

    @Override
    public void report() {
        super.report();
    }

    @Override
    public int getDelayMs() {
        return 200;
    }

}
