/*
 * Records the outcome of one ad request when its future completes. Both callbacks measure elapsed
 * time from startTime on the owner's clock and append a signal with an outcome code. When the
 * owner is enabled they also record to the owner's config set, and they always record request
 * info. onError additionally classifies the throwable, can dispatch a rebuilt request when the
 * session-clear flag is on, and may rewrap the error before recording it.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzdtf;
import com.google.android.gms.internal.ads.zzeax;
import com.google.android.gms.internal.ads.zzedw;
import com.google.android.gms.internal.ads.zzezc;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

public final class AdRequestListener implements ResultCallback3 {
    public final String adUnit;
    public final AdLoaderContext context;
    public final AdRequestLoader loader;
    public final SignalBuffer owner;
    public final com.google.android.gms.internal.ads.jb_2 request;
    public final long startTime;
    public final JsonConfig signal;

    public AdRequestListener(SignalBuffer signalBuffer, long j, String str, com.google.android.gms.internal.ads.jb_2 request, JsonConfig signal, AdRequestLoader adRequestLoader, AdLoaderContext adLoaderContext) {
        this.owner = signalBuffer;
        this.startTime = j;
        this.adUnit = str;
        this.request = request;
        this.signal = signal;
        this.loader = adRequestLoader;
        this.context = adLoaderContext;
    }

    @Override
    public final void onError(Throwable th) {
        long elapsedRealtime = this.owner.settings.elapsedRealtime() - this.startTime;
        // Outcome codes: 0 is success, 2 a timeout, 3 zzedw, 4 a cancellation, 5 zzezc, and 6 any
        // other throwable. A zzdtf yields 1 when its mapped error code is 3 and 6 otherwise.
        int i = 6;
        int i2 = 1;

        Integer num;
        if (th instanceof TimeoutException) {
            i = 2;
            num = null;
        } else if (th instanceof zzedw) {
            i = 3;
            num = null;
        } else if (th instanceof CancellationException) {
            i = 4;
            num = null;
        } else if (th instanceof zzezc) {
            i = 5;
            num = null;
        } else if (th instanceof zzdtf) {
            if (AdErrorUtil.fromThrowable(th).zza != 3) {
                i2 = i;
            }
            AdFlag flag = AdSettingsKt.ERROR_CODE_FLAG;
            boolean behaviourEnabled = (boolean) zzba.zzc().e0nA(flag);
            // The numeric error is attached only when the flag is on and the throwable is a zzeax
            // with a non-null cause; in every other case null is passed.
            if (behaviourEnabled && (th instanceof zzeax)) {
                zze cause = ((zzeax) th).F;
                num = null;
                if (cause != null) {
                    num = cause.zza;
                }
            } else {
                num = null;
            }
            i = i2;
        } else {
            num = null;
        }
        SignalBuffer.appendSignal(this.owner, this.adUnit, i, elapsedRealtime, this.request.w, num);

        if (this.owner.enabled) {
            JsonConfig signalConfig = this.signal;
            com.google.android.gms.internal.ads.jb_2 adRequest = this.request;
            AdsConfigSet configSet = this.owner.listener;

            configSet.record(signalConfig, adRequest, i, th instanceof zzeax ? (zzeax) th : null, elapsedRealtime);
        }

        AdFlag flag = AdSettingsKt.SESSION_CLEAR_FLAG;
        boolean behaviourEnabled = (boolean) zzba.zzc().e0nA(flag);
        // With this flag on, the request is rebuilt from the loader and dispatched through the
        // owner on every error.
        if (behaviourEnabled) {
            this.owner.dispatcher.dispatchAll(this.loader.build(this.context, this.request, this.request.YQutwv));
        }

        zze error = AdErrorUtil.fromThrowable(th);
        // For errors with code 3 or 0, an inner error whose zzc differs from a fixed string is
        // rewrapped as code 13 around that inner error before it is recorded.
        if (error.zza == 3 || error.zza == 0) {
            zze innerError = error.zzd;
            String decodedString2 = Strings.Strings.decodeString("");

            if (innerError != null && !error.zzd.zzc.equals(decodedString2)) {
                error = AdErrorUtil.fromThrowable(new zzeax(13, error.zzd));
            }
        }

        AdRequestInfoBuffer adRequestInfoBuffer = this.owner.requestInfo2;
        com.google.android.gms.internal.ads.jb_2 adRequest2 = this.request;
        adRequestInfoBuffer.record(adRequest2, elapsedRealtime, error, false);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The clock is read once, so the signal, the config set and the request info all get the
        // same duration; success passes code 0, no error and true.
        long elapsedRealtime = this.owner.settings.elapsedRealtime();
        SignalBuffer.appendSignal(this.owner, this.adUnit, 0, elapsedRealtime - this.startTime, this.request.w, null);
        if (this.owner.enabled) {
            this.owner.listener.record(this.signal, this.request, 0, null, elapsedRealtime - this.startTime);
        }
        this.owner.requestInfo2.record(this.request, elapsedRealtime - this.startTime, null, true);
    }
}
