/*
 * Runs one of two deferred actions chosen by an integer type. Type 0 hands a result holder to a
 * network request and then runs an optional completion callback. Any other value forwards an
 * indexed media event to the player's analytics sink. The three Object fields are cast according
 * to the type, so the constructor's arguments must match the branch the type selects.
 */
package app.ads;

import android.util.Pair;

import com.google.android.gms.internal.ads.zzakx;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;
    public final Object completion;

    public ActionRunnable(Object target, Object payload, Object completion, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.completion = completion;
    }

    @Override
    public final void run() {
        // Only 0 selects the request path; every other value, such as 1 or 5, falls through to the
        // media-event path.
        switch (type) {
            case 0:
                this.deliverToRequest(target, payload, completion);
                break;
            default:
                this.reportMediaEvent(target, payload, completion);
        }

    }

    private void deliverToRequest(Object target, Object payload, Object completion) {
        ((NetworkRequest) target).zzw();
        ResultHolder2 holder = (ResultHolder2) payload;
        zzakx failure = holder.error;
        boolean successful = failure == null;
        if (successful) {
            ((NetworkRequest) target).deliverResponse(holder.value);
        } else {
            ((NetworkRequest) target).zzn(failure);
        }

        // The holder's consumed flag picks which of the two request methods receives the label,
        // and exactly one of them is called.
        if (((ResultHolder2) payload).consumed) {
            ((NetworkRequest) target).zzm(Strings.Decoder.decodeString(""));
        } else {
            ((NetworkRequest) target).finish(Strings.Decoder.decodeString(""));
        }

        // Completion may be null. When present, it runs last, after the response or error and
        // after the finishing call.
        Runnable completionCallback = (Runnable) completion;
        if (completionCallback != null) {
            completionCallback.run();
        }

    }

    private void reportMediaEvent(Object target, Object payload, Object completion) {
        MediaEventForwarder manager = (MediaEventForwarder) target;
        Pair param = (Pair) payload;
        ResponseInfo2 info = (ResponseInfo2) completion;
        AnalyticsSink recorder = manager.player.analyticsSink;
        int adIndex = (Integer) param.first;
        MediaPeriodKey error = (MediaPeriodKey) param.second;

        // This cast requires the player's sink to be an AnalyticsDispatcher; any other sink type
        // throws ClassCastException here.
        AnalyticsDispatcher analyticsRecorder = (AnalyticsDispatcher) recorder;
        TimedSegmentInfo segmentInfo = analyticsRecorder.createEventInfo(adIndex, error);
        analyticsRecorder.dispatchEvent(segmentInfo, 1004, new CallbackAdapter(segmentInfo, info, 5));
    }
}
