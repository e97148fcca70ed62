/*
 * Turns signal, cancel and complete callbacks into broadcasts on a CallbackBroadcaster, tagging
 * each signal with the ad unit and request ids that were read from a jb_2 unit at construction.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.jb_2;

import javax.annotation.ParametersAreNonnullByDefault;

public final class AdRequestHandler2 implements AdSignalListener {
    public final CallbackBroadcaster broadcaster;
    public final @Nullable LabelEntry override;
    public final String adUnitId;
    public final String requestId;

    @Override
    @ParametersAreNonnullByDefault
    public final void onSignal(LabelEntry dataItem) {
        // A non-null override always wins over the argument. If both are null, the label falls
        // back to "" and the version to 1.
        LabelEntry chosen = override != null ? override : dataItem;
        String label;
        int version;
        if (chosen != null) {
            label = chosen.label;
            version = chosen.weight;
        } else {
            label = "";
            version = 1;
        }
        StringIntStub fallbackInfo = new StringIntStub(label, version);
        // Every signal broadcast carries the adUnitId and requestId fixed at construction.
        broadcaster.broadcast(new SignalTask(fallbackInfo, adUnitId, requestId, 0));
    }

    @Override
    public final void onCancel() {
        broadcaster.broadcast(AdEvents.CANCEL);
    }

    public AdRequestHandler2(CallbackBroadcaster broadcaster, jb_2 adUnit) {
        this.broadcaster = broadcaster;
        this.override = adUnit.QZu;
        this.adUnitId = adUnit.rdQ;
        this.requestId = adUnit.EG0Bxd;
    }

    @Override
    public final void onComplete() {
        // Completion resumes the broadcaster's listeners rather than broadcasting an event.
        broadcaster.resumeAll();
    }
}
