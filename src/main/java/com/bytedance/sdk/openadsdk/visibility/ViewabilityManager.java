/*
 * Entry point that keeps a static map from tracking tag to tracker. track creates or reuses the
 * tracker for an ad and starts it, handleEvent forwards an event to the tracker found by the ad's
 * tag, and stop cancels and removes that tracker. The tag comes only from the bid id and ad id, so
 * the same ad reaches the same tracker even when it is shown in a different view. When stop leaves
 * the map empty, it calls ViewabilityScheduler.release.
 */
package com.bytedance.sdk.openadsdk.visibility;

import app.measurement.StringDecoder;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.AdFlagUtils;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * View可见性管理器 - 对外提供 {@link #track(View, AdModel, int)} 与 {@link #handleEvent(AdModel, int)}，
 * 内部管理多个 {@link ViewabilityTracker} 以及 {@link ViewabilityScheduler}。
 */
public class ViewabilityManager {

    /**
     * Entries are added by callers and also removed from the scheduler's handler thread, so the
     * map is a ConcurrentHashMap.
     */
    private static final Map<Integer, ViewabilityTracker> trackers = new ConcurrentHashMap<>();


    public static void track(View view, AdModel adModel, int eventType) {
        if (view == null || adModel == null || adModel.isExpired()) {
            return;
        }
        // The shouldTrack result picks the video or non-video tracker. Flagged ads get event type
        // -1, so their report leaves the type out.
        ViewabilityTracker tracker = getOrCreateTracker(view, adModel, shouldTrack(adModel), AdFlagUtils.isFlagged(adModel) ? -1 : eventType);
        startTracker(tracker);
    }

    public static void remove(Integer trackingTag) {
        if (trackers.containsKey(trackingTag)) {
            trackers.remove(trackingTag);
        }
    }

    /**
     * Returns true only when the model value equals one of three decoded constants, the ad is not
     * flagged, its type is not 5, it passes AdModel.isValid and it has a creative.
     */
    private static boolean shouldTrack(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        String modelValue = DeviceInfo.getModelValue(adModel);
        if ((StringDecoder.decodeString("").equals(modelValue)
                || StringDecoder.decodeString("").equals(modelValue)
                || StringDecoder.decodeString("").equals(modelValue))
                && !AdFlagUtils.isFlagged(adModel)
                && adModel.getType() != 5
                && AdModel.isValid(adModel)
                && adModel.getCreative() != null) {
            return true;
        }
        return false;
    }

    public static Integer getTrackerId(AdModel adModel) {
        // The two ids are joined as strings and then hashed. For example, bid id "b" and ad id "1"
        // give "b1".hashCode().
        return (adModel.getBidId() + adModel.getAdId()).hashCode();
    }

    private static ViewabilityTracker getOrCreateTracker(View view, AdModel adModel, boolean isVideo, int eventType) {
        // An ad without an id gets no tracker, and startTracker then does nothing.
        if (view == null || adModel == null || adModel.getAdId() == null) {
            return null;
        }
        Integer trackingTag = getTrackerId(adModel);
        // An existing tracker is attached to the new view but keeps its timing and reported state.
        // The isVideo and eventType arguments are not used in this case.
        if (trackers.containsKey(trackingTag)) {
            ViewabilityTracker viewabilityTracker = trackers.get(trackingTag);
            if (viewabilityTracker != null) {
                viewabilityTracker.attachView(view);
            }
            return viewabilityTracker;
        }
        ViewabilityTracker viewabilityTracker = ViewabilityTracker.create(isVideo, trackingTag, view, adModel, eventType);
        trackers.put(trackingTag, viewabilityTracker);
        return viewabilityTracker;
    }

    private static void startTracker(ViewabilityTracker tracker) {
        if (tracker == null) {
            return;
        }
        // Starting means markVisible, which queues the first poll only if the visible flag was
        // false.
        tracker.markVisible();
    }

    public static void handleEvent(AdModel adModel, int event) {
        if (adModel == null || adModel.getAdId() == null) {
            return;
        }
        Integer trackingTag = getTrackerId(adModel);
        ViewabilityTracker tracker = trackers.get(trackingTag);
        // An unknown tag gives null, and dispatchEvent then does nothing.
        dispatchEvent(tracker, event);
    }

    public static void dispatchEvent(ViewabilityTracker tracker, int event) {
        if (tracker == null) {
            return;
        }
        tracker.onEvent(event);
    }

    public static void stop(AdModel adModel) {
        if (adModel == null || adModel.getAdId() == null) {
            return;
        }
        Integer trackingTag = getTrackerId(adModel);
        ViewabilityTracker tracker = trackers.get(trackingTag);
        if (tracker != null) {
            // Cancelling first removes queued poll messages, so no more polls run for this tracker
            // once it leaves the map.
            tracker.cancel();
        }
        remove(trackingTag);

        if (trackers.size() <= 0) {
            ViewabilityScheduler.release();
        }
    }


    public static ViewabilityTracker getTracker(Integer tag) {
        return trackers.get(tag);
    }

}
