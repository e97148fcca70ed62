/*
 * Records the outcome of each ad load into a shared request batch when the recording feature flag
 * is on. One response builder, made at construction, is reused by every event. flush begins it,
 * and a later load or error marks it and adds it to the batch. Impression and completion events
 * record nothing.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zze;

public final class AdEventRecorder implements AdLoadErrorListener, AdLifecycleListener2, AdEventSource {

    public final RequestBatch requestBatch;
    public final ResponseBuilder responseBuilder;

    public AdEventRecorder(Context context, RequestBatch requestBatch) {
        this.requestBatch = requestBatch;
        // The builder is shared, so each error or load adds the same builder object to the batch
        // again.
        this.responseBuilder = AdsUtils.createResponseBuilder(context, 13);
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdCompleted() {
    }

    @Override
    public final void onError(zze error) {
        if ((Boolean) FeatureFlags.AD_EVENT_RECORDING.get()) {
            // The error's detail is stored as text before the failure is marked and queued.
            responseBuilder.setErrorInfo(error.zza().toString());
            responseBuilder.setSuccess(false);
            requestBatch.addRequest(responseBuilder);
        }
    }

    @Override
    public final void onAdLoaded() {
        if ((Boolean) FeatureFlags.AD_EVENT_RECORDING.get()) {
            responseBuilder.setSuccess(true);
            requestBatch.addRequest(responseBuilder);
        }
    }

    @Override
    public final void flush() {
        if ((Boolean) FeatureFlags.AD_EVENT_RECORDING.get()) {
            responseBuilder.begin();
        }
    }
}
