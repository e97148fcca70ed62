/*
 * Collects ResponseBuilder requests. On flush, it copies shared settings into each request, builds
 * it and submits the result to the sink. The setters record request type, ad size, signal source,
 * publisher id and query id, and every setter, addRequest and flush act only while
 * RequestFlags.batching is true. Each addRequest restarts a timer that runs this object, which
 * then calls flush. All methods are synchronized on the instance, so setters, additions and the
 * timed flush never interleave.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

// Batches ad requests and passes them to the sink when flushed.
public final class RequestBatch implements Runnable {
    public final LoggerProvider sink;
    public final ArrayList<ResponseBuilder> requests = new ArrayList<>();
    /**
     * 2 is the default and means no override: flush copies the type into requests only when it is
     * not 2.
     */
    public int requestType;
    public zze adSize;
    public JsonReader2 signalSource;
    public String publisherId;
    public String queryId;
    /**
     * The pending timed flush. Each addRequest replaces it and flush cancels it first;
     * cancel(false) does not interrupt a run already in progress.
     */
    public ScheduledFuture scheduledFlush;

    public RequestBatch(LoggerProvider sink) {
        requestType = 2;
        this.sink = sink;
    }

    public final synchronized RequestBatch setRequestType(int requestType) {
        if (((Boolean) RequestFlags.batching.value()).booleanValue()) {
            this.requestType = requestType;
        }

        return this;
    }

    public final synchronized RequestBatch withAdFormats(ArrayList formats) {
        if (((Boolean) RequestFlags.batching.value()).booleanValue()) {
            // Checks run in a fixed order and the first match wins, so a list holding both BANNER
            // and NATIVE gives 3, not 8. With no match, requestType keeps its previous value.
            if (formats.contains(C.luJu_2.xQ("")) || formats.contains(AdFormat.BANNER.name())) {
                this.requestType = 3;
            } else {
                if (formats.contains(C.luJu_2.xQ("")) || formats.contains(AdFormat.INTERSTITIAL.name())) {
                    this.requestType = 4;
                } else {
                    if (formats.contains(C.luJu_2.xQ("")) || formats.contains(AdFormat.NATIVE.name())) {
                        this.requestType = 8;
                    } else {
                        if (formats.contains(C.luJu_2.xQ("")) || formats.contains(AdFormat.REWARDED.name())) {
                            this.requestType = 5;
                        } else {
                            // Type 7 is chosen only by the looked-up string, because no AdFormat
                            // name is checked in this branch.
                            if (formats.contains(C.luJu_2.xQ(""))) {
                                this.requestType = 7;
                            } else {
                                if (formats.contains(C.luJu_2.xQ(""))
                                        || formats.contains(AdFormat.REWARDED_INTERSTITIAL.name())) {
                                    this.requestType = 6;
                                }
                            }
                        }
                    }
                }
            }
        }
        return this;
    }

    public final synchronized RequestBatch setAdSize(zze adSize) {
        if (((Boolean) RequestFlags.batching.value()).booleanValue()) {
            this.adSize = adSize;
        }
        return this;
    }

    public final synchronized RequestBatch setSignalSource(JsonReader2 signalSource) {
        if (((Boolean) RequestFlags.batching.value()).booleanValue()) {
            this.signalSource = signalSource;
        }
        return this;
    }

    public final synchronized RequestBatch setPublisherId(String publisherId) {
        if (((Boolean) RequestFlags.batching.value()).booleanValue()) {
            this.publisherId = publisherId;
        }
        return this;
    }

    public final synchronized RequestBatch withQueryId(String queryId) {
        if (((Boolean) RequestFlags.batching.value()).booleanValue()) {
            // A query id that fails QueryIds.matchesPattern is dropped without notice, and any
            // earlier query id is kept.
            if (QueryIds.matchesPattern(queryId)) {
                this.queryId = queryId;
            }
        }

        return this;
    }

    public final synchronized void flush() {
        // While batching is off, any queued requests stay in the list and are not submitted.
        if (!((Boolean) RequestFlags.batching.value()).booleanValue()) {
            return;
        }

        ScheduledFuture scheduledFuture = scheduledFlush;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false);
        }

        for (ResponseBuilder fb : requests) {
            int requestType = (int) this.requestType;
            // Example: after withAdFormats with INTERSTITIAL, type 4 is set on every request. If
            // no setter changed the type, fb.setRequestType is never called.
            if (requestType != 2) {
                fb.setRequestType(requestType);
            }

            if (!TextUtils.isEmpty(queryId)) {
                fb.setQueryId(queryId);
            }

            // The publisher id is skipped for builders that report isCancelled.
            if (!TextUtils.isEmpty(publisherId) && !fb.isCancelled()) {
                fb.setPublisherId(publisherId);
            }

            JsonReader2 signalSource = this.signalSource;
            // A request gets either the signal source or the ad size, not both: when a signal
            // source is set, the ad size is not applied even if one was recorded.
            if (signalSource != null) {
                fb.setSignalSource(signalSource);

            } else {
                zze size = this.adSize;
                if (size != null) {
                    fb.setAdSize(size);
                }
            }

            sink.submit(fb.build());
        }
        // The list is cleared only after the loop. If submit throws, the loop stops and the list
        // is not cleared.
        requests.clear();
    }

    public final synchronized RequestBatch addRequest(ResponseBuilder fb) {
        if (((Boolean) RequestFlags.batching.value()).booleanValue()) {
            fb.markQueued();
            requests.add(fb);

            // Cancelling the old timer and scheduling a new one makes the delay count from the
            // latest addition, so a steady stream of requests keeps postponing the flush.
            ScheduledFuture future = scheduledFlush;
            if (future != null) {
                future.cancel(false);
            }

            // The delay in milliseconds comes from AdsConstants.batchDelayMillis through
            // zzba.zzc() and is read again on each addition. The scheduled task is this object's
            // run.
            scheduledFlush = com.google.android.gms.internal.ads.rdQ_2.IiKaXw.schedule(this,
                ((Integer) zzba.zzc().e0nA(AdsConstants.batchDelayMillis)
                    ).intValue(), TimeUnit.MILLISECONDS);
        }
        return this;
    }

    @Override
    public final synchronized void run() {
        // Entry point for the timer. It takes the same lock as direct callers before flushing.
        flush();
    }
}
