/*
 * Collects one ad's tracking entries, grouped by lifecycle event, and sends the matching group
 * when load, start, play, pause, resume, end, stop, click, close or finish is reported. Progress
 * entries live in two sorted lists, one keyed by fraction of the duration and one by elapsed
 * milliseconds. reportProgress picks the entries reached at each throttled tick. The same tick
 * reports the 25, 50 and 75 percent milestones once each, both as a JSON event through AdReporter
 * and as a state sent to an OmidSessionManager. Every send goes through AdCandidate.report with
 * the host's icon value and, for some events, a context built from adModel; entries can also be
 * merged from another tracker and round-tripped through JSON.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.omid.loader.AdEventListener;
import com.bytedance.sdk.openadsdk.core.tracking.AdCandidate;
import com.bytedance.sdk.openadsdk.core.tracking.PercentOffsetEvent;
import com.bytedance.sdk.openadsdk.core.tracking.TimeOffsetEvent;
import com.bytedance.sdk.openadsdk.report.AdReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Omid 播放监测摘要：把广告生命周期内“该打哪些上报、何时打”这件事集中管理。
 */
public class PlayTracker {
    /**
     * Source of the value passed to every report as host.getIcon(); if it is null, null is passed
     * instead.
     */
    private AdInfo2 host;
    /**
     * Null until setAdModel is called. It goes into the contexts built for click, start, end and
     * progress reports, and into milestone JSON events.
     */
    private AdModel adModel;
    /**
     * Set through setAdTag and used only as the tag argument of milestone events in
     * reportTagEvent.
     */
    private String adTag;

    // Omid 生命周期/交互事件对应的监测项（已解析的 AdCandidate 列表）。
    public List<AdCandidate> loadTrackers = new ArrayList<>();
    /**
     * The lists are public and are only ever appended to, never cleared, so loading the same JSON
     * twice doubles every entry.
     */
    public List<AdCandidate> startTrackers = new ArrayList<>();
    public List<AdCandidate> pauseTrackers = new ArrayList<>();
    public List<AdCandidate> resumeTrackers = new ArrayList<>();
    public List<AdCandidate> endTrackers = new ArrayList<>();
    public List<AdCandidate> playTrackers = new ArrayList<>();
    public List<AdCandidate> stopTrackers = new ArrayList<>();
    public List<AdCandidate> clickTrackers = new ArrayList<>();
    public List<AdCandidate> closeTrackers = new ArrayList<>();
    public List<AdCandidate> finishTrackers = new ArrayList<>();

    // 基于进度百分比/实际时长的事件（有序 list）。
    public List<PercentOffsetEvent> valueTrackers = new ArrayList<>();
    /**
     * Kept sorted after every add, so collectTriggered visits entries in their natural order;
     * Collections.sort needs both event types to be Comparable.
     */
    public List<TimeOffsetEvent> durationTrackers = new ArrayList<>();

    // 25%/50%/75% 进度是否已上报。
    private boolean quarterReported;
    /**
     * Once set, these flags stay set for the tracker's life, and neither mergeFrom nor toJson
     * carries them.
     */
    private boolean halfReported;
    private boolean threeQuarterReported;

    // 进度回调的节流，单位 ms。
    private long lastProgressTime;
    /**
     * Minimum wall-clock gap between accepted progress ticks. lastProgressTime starts at 0, so the
     * first call always passes.
     */
    private static final long PROGRESS_INTERVAL = 1000L;

    /**
     * These thresholds are compared with currentMs divided by durationMs; the else-if chain in
     * reportProgress tests them from lowest to highest.
     */
    private static final float PROGRESS_QUARTER = 0.25f;
    private static final float PROGRESS_HALF = 0.5f;
    private static final float PROGRESS_THREE_QUARTER = 0.75f;

    // start/play 只上报一次。
    private final AtomicBoolean startSent = new AtomicBoolean(false);
    /**
     * compareAndSet on these lets only the first caller through, even when calls race across
     * threads; they are never reset.
     */
    private final AtomicBoolean playSent = new AtomicBoolean(false);

    public PlayTracker(AdInfo2 info) {
        this.host = info;
    }

    /**
     * Appends without removing duplicates. The argument must not be null, because addAll
     * dereferences it.
     */
    public void addStartTrackers(List<AdCandidate> list) {
        startTrackers.addAll(list);
    }

    public void addPauseTrackers(List<AdCandidate> list) {
        pauseTrackers.addAll(list);
    }

    public void addResumeTrackers(List<AdCandidate> list) {
        resumeTrackers.addAll(list);
    }

    public void addEndTrackers(List<AdCandidate> list) {
        endTrackers.addAll(list);
    }

    public void addPlayTrackers(List<AdCandidate> list) {
        playTrackers.addAll(list);
    }

    public void addStopTrackers(List<AdCandidate> list) {
        stopTrackers.addAll(list);
    }

    public void addClickTrackers(List<AdCandidate> list) {
        clickTrackers.addAll(list);
    }

    public void addCloseTrackers(List<AdCandidate> list) {
        closeTrackers.addAll(list);
    }

    public void addLoadTrackers(List<AdCandidate> list) {
        loadTrackers.addAll(list);
    }

    public void addFinishTrackers(List<AdCandidate> list) {
        finishTrackers.addAll(list);
    }

    /**
     * Re-sorts the whole list after each append, so entries added in any order end up ordered.
     */
    public void addValueTrackers(List<PercentOffsetEvent> list) {
        valueTrackers.addAll(list);

        Collections.sort(valueTrackers);
    }

    public void addDurationTrackers(List<TimeOffsetEvent> list) {
        durationTrackers.addAll(list);

        Collections.sort(durationTrackers);
    }

    /**
     * Load is the only report that passes a listener, and it uses -1 in place of a playback
     * position.
     */
    public void reportLoad(AdEventListener listener) {
        sendTrackers(-1, loadTrackers, listener);
    }

    /**
     * Click, start, end and progress reports carry an AdItemContext built with adModel; the other
     * events pass no context.
     */
    public void reportClick(long position) {
        sendTrackers(position, clickTrackers, null, new AdCandidate.AdItemContext(StringDecoder.decodeString(""), adModel));
    }

    /**
     * 只上报一次 play。
     */
    public void reportPlay(long position) {
        // Only the first call flips the flag and sends; later calls send nothing.
        if (playSent.compareAndSet(false, true)) {
            sendTrackers(position, playTrackers, null);
        }
    }

    /**
     * 只上报一次 start。
     */
    public void reportStart(long position) {
        if (startSent.compareAndSet(false, true)) {
            sendTrackers(position, startTrackers, null, new AdCandidate.AdItemContext(StringDecoder.decodeString(""), adModel));
        }
    }

    public void reportEnd(long position) {
        // End's context carries an extra 1, unlike the contexts for start and click.
        sendTrackers(position, endTrackers, null, new AdCandidate.AdItemContext(StringDecoder.decodeString(""), adModel, 1));
    }

    public void reportPause(long position) {
        sendTrackers(position, pauseTrackers, null);
    }

    public void reportResume(long position) {
        sendTrackers(position, resumeTrackers, null);
    }

    public void reportStop(long position) {
        sendTrackers(position, stopTrackers, null);
    }

    public void reportClose(long position) {
        sendTrackers(position, closeTrackers, null);
    }

    public void reportFinish(long position) {
        sendTrackers(position, finishTrackers, null);
    }

    /**
     * 进度写入点：由外部把当前 position 和 duration 传进来，内部自行判定是否进入 25/50/75% 回调。
     */
    public void reportProgress(long currentMs, long durationMs, OmidSessionManager manager) {
        // Calls within 1000 ms of the last accepted tick return at once. For example, if a tick
        // was accepted at t=5000, a call at t=5600 sees elapsed 600 and is dropped, while one at
        // t=6000 goes through.
        long elapsed = System.currentTimeMillis() - lastProgressTime;
        if (elapsed < PROGRESS_INTERVAL) return;
        // 位置或时长不合法时直接忽略。
        if (currentMs < 0 || durationMs <= 0) return;

        // The timestamp is updated only after validation, so rejected calls do not push back the
        // next valid one.
        lastProgressTime = System.currentTimeMillis();

        // For example, 15000 ms out of 60000 ms gives a ratio of 0.25.
        float ratio = currentMs / (float) durationMs;
        // Triggered entries are picked from the raw ratio, before any milestone adjustment below.
        List<AdCandidate> valueCandidates = collectTriggered(currentMs, ratio);

        float effectiveRatio = ratio;
        // The else-if chain reports at most one milestone per tick, lowest unreported first. For
        // example, if the first accepted tick already has ratio 0.8, only 25% is reported; 50% and
        // 75% follow on the next two accepted ticks, each at least a second apart, provided the
        // ratio is still at or above them.
        if (ratio >= PROGRESS_QUARTER && !quarterReported) {
            reportTagEvent(StringDecoder.decodeString(""));
            quarterReported = true;
            effectiveRatio = PROGRESS_QUARTER;
            // A null manager skips only the state update; the JSON event is still sent and the
            // milestone still counts as reported.
            if (manager != null) {
                postCallback(manager, 6);
            }
        } else if (ratio >= PROGRESS_HALF && !halfReported) {
            reportTagEvent(StringDecoder.decodeString(""));
            halfReported = true;
            effectiveRatio = PROGRESS_HALF;
            if (manager != null) {
                postCallback(manager, 7);
            }
        } else if (ratio >= PROGRESS_THREE_QUARTER && !threeQuarterReported) {
            reportTagEvent(StringDecoder.decodeString(""));
            threeQuarterReported = true;
            effectiveRatio = PROGRESS_THREE_QUARTER;
            if (manager != null) {
                postCallback(manager, 8);
            }
        }

        // effectiveRatio holds the milestone value on a milestone tick and the raw ratio
        // otherwise, and anything below 0.03 is sent as 0. For example, 1200 ms of 60000 ms gives
        // 0.02, which becomes 0.
        if (effectiveRatio < 0.03f) {
            effectiveRatio = 0f;
        }

        // This call is made on every accepted tick, including ticks where valueCandidates is
        // empty.
        sendTrackers(currentMs, valueCandidates, null, new AdCandidate.AdItemContext(StringDecoder.decodeString(""), adModel, effectiveRatio));
    }

    /**
     * 收集当前进度下命中的百分比/时长监测项。
     */
    public List<AdCandidate> collectTriggered(long positionMs, float ratio) {
        // Percent entries are tested with isReachedAt(ratio) and time entries with
        // isDueAt(positionMs). The result keeps list order, with all matching percent entries
        // before the time entries.
        List<AdCandidate> result = new ArrayList<>();
        for (int index = 0; index < valueTrackers.size(); index++) {
            PercentOffsetEvent event = valueTrackers.get(index);
            if (event.isReachedAt(ratio)) {
                result.add(event);
            }
        }
        for (int index = 0; index < durationTrackers.size(); index++) {
            TimeOffsetEvent event = durationTrackers.get(index);
            if (event.isDueAt(positionMs)) {
                result.add(event);
            }
        }
        return result;
    }

    /**
     * 上报进度节点事件。
     */
    private void reportTagEvent(String tag) {
        // Builds a one-key JSON object holding the tag and sends it with adModel and adTag; any
        // failure, including a JSONException, is dropped.
        try {
            JSONObject extra = new JSONObject();
            extra.put(StringDecoder.decodeString(""), tag);
            AdReporter.reportJsonEvent(AppContext.getContext(), adModel, adTag, StringDecoder.decodeString(""), extra);
        } catch (Throwable ignored) {
        }
    }

    private void postCallback(OmidSessionManager manager, int state) {
        // Posts to the main handler even when already on it, so the state arrives after the
        // current tick returns; updateState then takes its direct main-thread branch.
        HandlerHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (manager != null) {
                    manager.updateState(state);
                }
            }
        });
    }

    /**
     * Overload for reports that pass no context.
     */
    private void sendTrackers(long position, List<AdCandidate> candidates, AdEventListener listener) {
        sendTrackers(position, candidates, listener, null);
    }

    private void sendTrackers(long position, List<AdCandidate> candidates, AdEventListener listener, AdCandidate.AdItemContext context) {
        // Every report path ends here, and host.getIcon() is read at send time rather than when
        // the tracker is constructed.
        AdCandidate.report(candidates, listener, position, host != null ? host.getIcon() : null, context);
    }

    public void addValueTracker(String url, float ratio) {
        // A null or empty url, or a negative ratio, is ignored silently; a valid entry goes
        // through addValueTrackers, which re-sorts the list.
        if (!TextUtils.isEmpty(url) && !(ratio < 0)) {
            this.addValueTrackers(
                    Collections.singletonList(
                            new PercentOffsetEvent.PercentOffsetBuilder(url, ratio).build()
                    )
            );
        }
    }

    public void addDurationTracker(String url, long positionMs) {
        // Zero is accepted as a position, while negative positions and null or empty urls are
        // dropped.
        if (!TextUtils.isEmpty(url) && positionMs >= 0) {
            this.addDurationTrackers(
                    Collections.singletonList(
                            new TimeOffsetEvent.TimeOffsetBuilder(url, positionMs).build()
                    )
            );
        }
    }

    /**
     * Appends every list of other to this tracker; other must not be null. The one-shot flags,
     * milestone flags, adModel, adTag and host are not copied, and the value and duration lists
     * are re-sorted after the merge.
     */
    public void mergeFrom(PlayTracker other) {
        this.addLoadTrackers(other.loadTrackers);
        this.addStartTrackers(other.startTrackers);
        this.addPauseTrackers(other.pauseTrackers);
        this.addResumeTrackers(other.resumeTrackers);
        this.addEndTrackers(other.endTrackers);
        this.addPlayTrackers(other.playTrackers);
        this.addStopTrackers(other.stopTrackers);
        this.addClickTrackers(other.clickTrackers);
        this.addCloseTrackers(other.closeTrackers);
        this.addFinishTrackers(other.finishTrackers);
        this.addValueTrackers(other.valueTrackers);
        this.addDurationTrackers(other.durationTrackers);
    }

    /**
     * Serializes each of the twelve lists. The sent flags, milestone flags and adModel are not
     * written, so a tracker rebuilt through fromJson starts with those cleared.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(StringDecoder.decodeString(""), AdCandidate.toJsonArray(loadTrackers));
        object.put(StringDecoder.decodeString(""), AdCandidate.toJsonArray(startTrackers));
        object.put(StringDecoder.decodeString(""), AdCandidate.toJsonArray(pauseTrackers));
        object.put(StringDecoder.decodeString(""), AdCandidate.toJsonArray(resumeTrackers));
        object.put(StringDecoder.decodeString(""), AdCandidate.toJsonArray(endTrackers));
        object.put(StringDecoder.decodeString(""), AdCandidate.toJsonArray(playTrackers));
        object.put(StringDecoder.decodeString(""), AdCandidate.toJsonArray(stopTrackers));
        object.put(StringDecoder.decodeString(""), AdCandidate.toJsonArray(clickTrackers));
        object.put(StringDecoder.decodeString(""), AdCandidate.toJsonArray(closeTrackers));
        object.put(StringDecoder.decodeString(""), AdCandidate.toJsonArray(finishTrackers));
        object.put(StringDecoder.decodeString(""), valueTrackersToJson());
        object.put(StringDecoder.decodeString(""), durationTrackersToJson());
        return object;
    }

    /**
     * Appends to the existing lists instead of replacing them, so calling it on a tracker that
     * already has entries adds duplicates. Pause, resume, close and finish are parsed with an
     * extra true argument to fromJsonArray; the other groups use the one-argument form.
     */
    public void fromJson(JSONObject object) {
        PlayTracker tracker = this;
        tracker.addLoadTrackers(AdCandidate.fromJsonArray(object.optJSONArray(StringDecoder.decodeString(""))));
        tracker.addStartTrackers(AdCandidate.fromJsonArray(object.optJSONArray(StringDecoder.decodeString(""))));
        tracker.addPauseTrackers(AdCandidate.fromJsonArray(object.optJSONArray(StringDecoder.decodeString("")), true));
        tracker.addResumeTrackers(AdCandidate.fromJsonArray(object.optJSONArray(StringDecoder.decodeString("")), true));
        tracker.addEndTrackers(AdCandidate.fromJsonArray(object.optJSONArray(StringDecoder.decodeString(""))));
        tracker.addPlayTrackers(AdCandidate.fromJsonArray(object.optJSONArray(StringDecoder.decodeString(""))));
        tracker.addStopTrackers(AdCandidate.fromJsonArray(object.optJSONArray(StringDecoder.decodeString(""))));
        tracker.addClickTrackers(AdCandidate.fromJsonArray(object.optJSONArray(StringDecoder.decodeString(""))));
        tracker.addCloseTrackers(AdCandidate.fromJsonArray(object.optJSONArray(StringDecoder.decodeString("")), true));
        tracker.addFinishTrackers(AdCandidate.fromJsonArray(object.optJSONArray(StringDecoder.decodeString("")), true));
        tracker.addValueTrackers(AdCandidate.parsePercentOffsetEvents(object.optJSONArray(StringDecoder.decodeString(""))));
        tracker.addDurationTrackers(AdCandidate.parseTimeOffsetEvents(object.optJSONArray(StringDecoder.decodeString(""))));
    }

    public void setAdModel(AdModel model) {
        this.adModel = model;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    /**
     * Walks the sorted list, so the array comes out in the same order, and the duration array
     * below is built the same way.
     */
    private JSONArray valueTrackersToJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (PercentOffsetEvent event : valueTrackers) {
            array.put(event.toJson());
        }

        return array;
    }

    private JSONArray durationTrackersToJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (TimeOffsetEvent event : durationTrackers) {
            array.put(event.toJson());
        }

        return array;
    }
}
