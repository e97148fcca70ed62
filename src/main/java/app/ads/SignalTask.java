/*
 * Preload task that registers itself in zzt.zzy().R when constructed. zza calls runner.preload
 * with the url and url list and, whether or not that throws, posts a DelayedTask for this task
 * through zzs.zza. zzb returns a future from rdQ_2.oz.XQVFA6 running a SignalTaskCallable when
 * ASYNC_TASK_ENABLED is on and the runner is a VideoPreloader2, and otherwise defers to the base
 * zzb.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

public final class SignalTask extends zzb {
    public final AdWebViewBridge dispatcher;
    public final PreloadRunner runner;
    public final String url;
    public final String[] urls;

    public SignalTask(AdWebViewBridge adWebViewBridge, PreloadRunner runner, String str, String[] strArr) {
        this.dispatcher = adWebViewBridge;
        this.runner = runner;
        this.url = str;
        this.urls = strArr;
        zzt.zzy().R.add(this);
    }

    @Override
    public final void zza() {
        try {
            this.runner.preload(this.url, this.urls);
        } finally {
            zzs.zza.post(new DelayedTask(this, 1));
        }
    }

    @Override
    public final ExecutableFuture zzb() {
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.ASYNC_TASK_ENABLED)).booleanValue() && this.runner instanceof VideoPreloader2) {
            return com.google.android.gms.internal.ads.rdQ_2.oz.XQVFA6(new SignalTaskCallable(this, 0));
        }
        return super.zzb();
    }
}
