/*
 * Uploads a batch of queued ApiRequest messages and reports per-batch results to a BatchCallback,
 * choosing the path by the first message's code. Code 0 batches are split by groupByKey inside a
 * delayed executor task, turned into ReportEvent lists and sent group by group through sendEvents;
 * each result becomes an Advertisement response and an AdStats outcome. Code 1 batches become
 * ReportItem objects that sendSignedEvents packs into one JSON body with a timestamp and an
 * encrypted value before sending. Both paths share the lazily filled sender field, taken from
 * AppContext on first use.
 */
package com.bytedance.sdk.openadsdk.c.stats;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.adlog.upload.model.ApiRequest;
import com.bytedance.sdk.component.scheduler.BatchCallback;
import com.bytedance.sdk.component.scheduler.RequestSender;
import com.bytedance.sdk.component.adlog.upload.sender.response.Advertisement;
import com.bytedance.sdk.component.network.dispatch.ParsedResponse;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.utils.EncryptUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.EventSender;
import com.bytedance.sdk.openadsdk.core.settings.AllowedKeys;
import com.bytedance.sdk.openadsdk.device.ExecutorUtils;
import com.bytedance.sdk.openadsdk.report.RawReportEvent;
import com.bytedance.sdk.openadsdk.report.ReportEvent;
import com.bytedance.sdk.openadsdk.report.SendResult;
import com.bytedance.sdk.openadsdk.track.report.GetServiceRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploader implements RequestSender {

    public EventSender<ReportEvent> sender;

    @Override
	public void send(final List<ApiRequest> messages, @Nullable
            final BatchCallback callback) {
        // A null or empty batch returns without calling the callback, so the caller gets no
        // completion for it.
        if (messages == null || messages.size() <= 0) {
            return;
        }
        ApiRequest message = messages.get(0);
        if (message == null) {
            return;
        }
        // Only the first message's code picks the path; every other message in the batch follows
        // it whatever its own code.
        byte code = message.getCode();

        // Filled later inside the background task and then handed to the callback, so it is empty
        // when send returns.
        final List<Advertisement> responses = new ArrayList<>();
        if (code == 0x00) {
            // Report events, sent in groups by their key
            if (messages.size() > 0) {
                // The upload runs on the executor with delay argument 10, so send returns before
                // anything is sent.
                ExecutorUtils.submitTaskDelayed(new NamedRunnable(StringDecoder.decodeString(""))
                {
                    @Override
                    public void run() {
                        try {
                            // Messages with a null payload are dropped here and never reach the
                            // callback.
                            Map<String, List<ApiRequest>> map = groupByKey(messages);

                            for (Map.Entry<String, List<ApiRequest>> entry : map.entrySet()) {
                                // One hit is recorded per key group, not per message.
                                AdStats.recordHit(AdStats.firstRecords);
                                List<ApiRequest> list = entry.getValue();
                                List<ReportEvent> events = new ArrayList<>();
                                for (ApiRequest m : list) {
                                    JSONObject object = m.getPayload();
                                    // Only the raw group builds RawReportEvent; every other group
                                    // builds ReportEvent, both keyed by the message id.
                                    ReportEvent event = StringDecoder.decodeString("").equals(entry.getKey())
                                            ? new RawReportEvent(m.getMessageId(), object)
                                            : new ReportEvent(m.getMessageId(), object);
                                    events.add(event);
                                }

                                SendResult result;

                                if (StringDecoder.decodeString("").equals(entry.getKey())) {
                                    result = sendEvents(events, true);
                                } else {
                                    result = sendEvents(events, false);
                                }

                                // With no callback, or a null result when no sender is available,
                                // the group gets no response entry and no outcome is recorded.
                                if (callback != null && result != null) {
                                    boolean retry = result.retry;
                                    // shouldRetry can only turn retry on: for example status 404
                                    // with result.retry false and a non-empty key gives retry
                                    // true.
                                    if (shouldRetry(events, result)) {
                                        retry = true;
                                    }
                                    ParsedResponse response = new ParsedResponse(result.success, result.statusCode,
                                            result.message, retry, "");
                                    responses.add(new Advertisement(response, list));

                                    // Only 200 counts as success; a failure is recorded only when
                                    // retry is set, so non-retried failures leave no outcome.
                                    if (result.statusCode == 200) {
                                        AdStats.recordOutcome(AdStats.firstRecords, true);
                                    } else {
                                        if (retry) {
                                            AdStats.recordOutcome(AdStats.firstRecords, false);
                                        }
                                    }
                                }
                            }

                            // Called once, after every group, with all collected responses.
                            callback.onComplete(responses);
                        } catch (Throwable e) {
                            Logger2.e(StringDecoder.decodeString(""), e.getMessage());
                        }

                    }
                }, 10);
            }

        } else if (code == 0x01) {

            // Signed batch of report items
            final List<GetServiceRequest.ReportItem> items = new ArrayList<>();
            for (ApiRequest m : messages) {
                JSONObject object = m.getPayload();
                items.add(new GetServiceRequest.ReportItem(m.getMessageId(), object));
            }

            // One hit is recorded per signed batch, before any sending.
            AdStats.recordHit(AdStats.secondRecords);

            if (items.size() > 0) {
                ExecutorUtils.submitTaskDelayed(new NamedRunnable(StringDecoder.decodeString(""))
                {
                    @Override
                    public void run() {
                        // All items go out as one request, so one result covers the whole batch.
                        SendResult result = sendSignedEvents(items);
                        if (callback != null && result != null) {
                            ParsedResponse response = new ParsedResponse(result.success, result.statusCode,
                                    result.message, result.retry, "");
                            // The single response is paired with the whole original message list.
                            responses.add(new Advertisement(response, messages));

                            // Here the callback runs before the outcome is recorded, the reverse
                            // of the code 0 path.
                            callback.onComplete(responses);

                            if (result.statusCode == 200) {
                                AdStats.recordOutcome(AdStats.secondRecords, true);
                            } else {
                                if (result.retry) {
                                    AdStats.recordOutcome(AdStats.secondRecords, false);
                                }
                            }
                        } else if (callback != null) {
                            callback.onComplete(responses);
                        }
                    }
                }, 5);

            }
        }
    }

    /**
     * Groups the messages by the key in their payload; messages of priority 3 go into one raw group.
     */
    private HashMap<String, List<ApiRequest>> groupByKey(List<ApiRequest> messages) {
        HashMap<String, List<ApiRequest>> map = new HashMap<>();
        List<ApiRequest> rawList = new ArrayList<>();

        for (int i = 0; i < messages.size(); i++) {
            ApiRequest m = messages.get(i);
            JSONObject object = m.getPayload();
            if (object != null) {

                // Priority 3 messages go to the raw list whatever their payload key.
                if (m.getPriority() == 0x03) {
                    rawList.add(m);
                } else {
                    // optString never returns null, so all messages lacking the field land
                    // together in one group.
                    String key = object.optString(StringDecoder.decodeString(""));
                    List<ApiRequest> list = map.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                        map.put(key, list);
                    }
                    list.add(m);
                }
            }
        }

        // The raw group is added only when it has members, and after the loop, so it replaces any
        // key group with the same key.
        if (!rawList.isEmpty()) {
            map.put(StringDecoder.decodeString(""), rawList);
        }

        return map;
    }

    /**
     * A 4xx response is retried when the events carry a key.
     */
    private boolean shouldRetry(List<ReportEvent> events, SendResult result) {
        // Without a key no 4xx retry is forced.
        if (isKeyEmpty(events)) {
            return false;
        }

        // Covers 400 to 499; 5xx and other codes fall through to false.
        return result.statusCode >= 400 && result.statusCode < 500;
    }

    /**
     * Whether the first event's payload has no key.
     */
    private boolean isKeyEmpty(List<ReportEvent> events) {
        // Only the first event is checked; groups from groupByKey share a key value, except the
        // raw group.
        boolean empty = true;
        if (events == null || events.size() == 0) {
            return true;
        }
        ReportEvent event = events.get(0);
        // A null payload leaves empty true.
        JSONObject object = event.buildPayload();

        if (object != null) {
            String key = object.optString(StringDecoder.decodeString(""));
            empty = TextUtils.isEmpty(key);
        }

        return empty;
    }

    public SendResult sendEvents(List<ReportEvent> events, boolean raw) {
        // The sender is fetched once and cached; a null from AppContext is retried on the next
        // call.
        if (sender == null) {
            sender = AppContext.getEventSender();
        }
        if (sender == null) {
            // Callers treat null as no result and skip the callback response for it.
            return null;
        }

        return sender.send(events, raw);
    }

    public SendResult sendSignedEvents(List<GetServiceRequest.ReportItem> events) {
        if (sender == null) {
            sender = AppContext.getEventSender();
        }
        if (sender == null) {
            return null;
        }

        JSONObject object = null;

        // An empty list or a false AllowedKeys.isAllowed returns null without sending.
        if (events != null && events.size() != 0 && AllowedKeys.isAllowed()) {
            object = new JSONObject();
            try {
                JSONArray array = new JSONArray();
                for (GetServiceRequest.ReportItem item : events) {
                    array.put(item.payload);
                }
                object.put(StringDecoder.decodeString(""), array);

                // Whole seconds since the epoch, used both as a field and in the signed value.
                long time = System.currentTimeMillis() / 1000;

                object.put(StringDecoder.decodeString(""), time);

                // The signed value is the seconds string followed by a constant, passed through
                // EncryptUtils.encrypt.
                String data = String.valueOf(time).concat(StringDecoder.decodeString(""));
                data = EncryptUtils.encrypt(data);

                object.put(StringDecoder.decodeString(""), data);
            } catch (Exception e) {

            }

            return sender.send(object);
        }

        return null;
    }
}
