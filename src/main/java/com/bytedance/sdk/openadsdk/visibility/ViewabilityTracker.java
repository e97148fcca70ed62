/*
 * Base tracker for one ad. It holds the view through a weak reference, a visible flag, the time
 * visibility started and a one-shot reported flag. markVisible sets the flag and hands the tracker
 * to ViewabilityScheduler. Each poll calls checkState and then scheduleCheck, which records the
 * start time on the first visible poll and reports once the view has stayed visible for
 * visibleDurationMs. Events arrive through onEvent: 4, 8 and 9 are handled here, and every other
 * event goes to the subclass handleEvent.
 */
package com.bytedance.sdk.openadsdk.visibility;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 抽象单个广告的可见性统计器。
 * 子类根据是否视频覆写 isViewable 等逻辑。
 */
public abstract class ViewabilityTracker {

    /**
     * 广告所对应的 View 以弱引用保存，避免内存泄漏。
     */
    public WeakReference<View> viewRef;
    /**
     * 广告唯一标识（bid + adId 的 hash）。
     */
    private final Integer trackingTag;
    /**
     * 可见时间阈值，展示广告时用户必须可见的连续时间。
     */
    private final int visibleDurationMs;
    /**
     * 当前广告模型，用于上报和标记发送状态。
     */
    public AdModel adModel;
    /**
     * 是否被 ViewabilityManager 或调用方显式取消。
     */
    private volatile boolean cancelled;
    /**
     * 上报时附带的事件类型，-1 表示不附带。
     */
    private final int eventType;


    /**
     * 业务层通过外部事件（Show/Hide/Report）通知当前可见状态。
     */
    public final AtomicBoolean visible;

    /**
     * 视图开始被判定为可见的起始时间戳，-1 表示尚未进入可见状态。
     */
    private final AtomicLong visibleSinceMs;
    /**
     * 标记上报是否已完成，防止重复曝光上报。
     */
    private final AtomicBoolean reported;


    public ViewabilityTracker(Integer trackingTag, View view, AdModel adModel, int visibleDurationMs, int eventType) {
        this.trackingTag = trackingTag;
        this.visibleDurationMs = visibleDurationMs;
        this.adModel = adModel;
        this.cancelled = false;
        this.eventType = eventType;
        // attachView reads getTrackingTag, so trackingTag has to be assigned before this call.
        attachView(view);
        this.visible = new AtomicBoolean(false);
        this.visibleSinceMs = new AtomicLong(-1);
        this.reported = new AtomicBoolean(false);
    }

    /**
     * 工厂方法：根据视频标记创建不同的可见性判定实现。
     */
    public static ViewabilityTracker create(boolean isVideo, Integer trackingTag, View view, AdModel adModel, int eventType) {
        // isVideo is the result of ViewabilityManager.shouldTrack.
        if (isVideo) {
            return new VideoViewabilityTracker(trackingTag, view, adModel, eventType);
        } else {
            return new NonVideoViewabilityTracker(trackingTag, view, adModel, eventType);
        }
    }


    public int checkState() {
        // 已上报过直接返回，防止重复操作
        if (isReported()) {
            // Returning 1 here lets the scheduler reach its isReported check and remove the
            // tracker.
            return 1;
        }

        View view = viewRef != null ? viewRef.get() : null;
        // View 已经被回收或被显式取消，则无需再继续追踪
        if (view == null || cancelled) {
            // State 3 makes the scheduler drop the tracker from the manager without requeuing it.
            return 3;
        }

        // 防止因 View 复用导致 trackingTag 不再匹配的情况
        if (!getTrackingTag().equals(view.getTag(33554433))) {
            cancel();
            ViewabilityManager.remove(getTrackingTag());
            return 3;
        }

        // 连续校验 trackingTag、可见阈值等条件
        boolean isViewable = getTrackingTag().equals(view.getTag(33554433)) && isViewable();

        return isViewable ? 1 : 2; // 1：可见；2：暂不可见
    }

    /**
     * 上报入口：只允许触发一次。
     */
    public void report() {
        // compareAndSet makes a forced report from event 9 and a report from polling send only
        // once between them.
        if (reported.compareAndSet(false, true)) {
            ViewEventReporter.report(adModel, getViewMetrics(), eventType);
        }
    }

    public ViewMetrics getViewMetrics() {
        // Reading the field once keeps the check and the get on the same reference, even if
        // attachView replaces it at the same time.
        Reference<View> ref = viewRef;
        if (ref == null) {
            return new ViewMetrics(-1, -1, -1);
        }
        View view = ref.get();
        if (view == null) {
            return new ViewMetrics(0, 0, 0);
        }
        return new ViewMetrics(view.getWidth(), view.getHeight(), view.getAlpha());
    }

    /**
     * 每次轮询调用，负责判断是否需要终止或触发上报。
     */
    public void scheduleCheck() {
        if (isReported()) { //如果一旦上报完毕 就终止掉
            return;
        }
        if (!visible.get()) {  // 不可见，重置计时
            resetVisibleTime();
            return;
        }

        // The first visible poll only records the start time. For example, with video's 2000 ms
        // threshold and 200 ms delay, starting at time t, the report fires on the first later poll
        // where now minus t is at least 2000.
        if (visibleSinceMs.compareAndSet(-1, System.currentTimeMillis())) {
            return;
        }
        // 如果可见持续时间已经满足要求，则上报
        if (System.currentTimeMillis() - visibleSinceMs.get() >= visibleDurationMs) {
            report();
        }
    }

    public void cancel() {
        cancelled = true;
        // A poll that is already running still sees cancelled in checkState and returns 3.
        ViewabilityScheduler.cancel(this);
    }

    public void markHidden() {
        visible.set(false);
        resetVisibleTime();
    }

    public void markVisible() {
        // Only the change from false to true schedules a poll. Calls made while already visible
        // rely on the scheduler's requeuing.
        if (visible.compareAndSet(false, true)) {
            ViewabilityScheduler.schedule(this);
        }
    }

    /**
     * ViewabilityManager -> Tracker 的统一出口，外部事件在此转层业务事件。
     */
    public void onEvent(int event) {
        // 外部事件：显示/隐藏/强制上报
        if (event == 4) {
            markVisible();
        } else if (event == 8) {
            // The next poll then finds the flag false, and the chain stops until the ad is marked
            // visible again.
            markHidden();
        } else if (event == 9) {
            report();
        } else {
            handleEvent(event);
        }
    }

    public void attachView(View view) {
        if (view != null) {
            // The view may be null. The weak reference then holds null, and checkState returns 3.
            view.setTag(33554433, getTrackingTag());
        }
        this.viewRef = new WeakReference<>(view);
    }

    public abstract void handleEvent(int event);

    public abstract boolean isViewable();


    /**
     * 轮询间隔（毫秒）。
     */
    public abstract int getDelayMs();

    public void resetVisibleTime() {
        // -1 means no start time, so the next visible poll starts a new interval.
        visibleSinceMs.set(-1);
    }

    public boolean isReported() {
        return this.reported.get();
    }

    /**
     * 外部用于定位 tracker 的唯一标识。
     */
    public Integer getTrackingTag() {
        return trackingTag;
    }

    /**
     * 当前是否处于可见（需继续轮询）状态。
     */
    public boolean isVisible() {
        return visible.get();
    }

}
