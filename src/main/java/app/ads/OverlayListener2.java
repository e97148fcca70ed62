/*
 * Impression and lifecycle listener built from a context and an ad config; onAdImpression inspects
 * the config's impression settings, while the pause, resume and destroy callbacks have empty
 * bodies.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class OverlayListener2 implements ImpressionListener, LifecycleListener {
    public final Context context;
    public final com.google.android.gms.internal.ads.jb_2 adConfig;

    public OverlayListener2(Context context, com.google.android.gms.internal.ads.jb_2 adConfig) {
        this.context = context;
        this.adConfig = adConfig;
    }

    @Override
    public final void onAdImpression() {
        ImpressionConfig impressionConfig = this.adConfig.BpCgiz;
        // Goes further only when the config has impression settings with enabled set; their data
        // is added to the local list only when it is non-empty.
        if (impressionConfig != null && impressionConfig.enabled) {
            ArrayList arrayList = new ArrayList();
            if (!this.adConfig.BpCgiz.data.isEmpty()) {
                arrayList.add(this.adConfig.BpCgiz.data);
            }
        }
    }

    @Override
    public final void onPause(@Nullable Context context) {
    }

    @Override
    public final void onResume(@Nullable Context context) {
    }

    @Override
    public final void onDestroy(@Nullable Context context) {
    }
}
