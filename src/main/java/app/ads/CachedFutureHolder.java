/*
 * Keeps one LoadFuture for a cache key and hands out its b() result. A new load starts when there
 * is no future or the current one reports R() == -1. All work runs under lock, and state is 1
 * after construction and 2 once a load is started. When state is 0 and a future exists, a
 * HolderTask is attached to it. startLoad begins a response builder, runs a LoadTask on a shared
 * executor and registers a LoadSuccessHandler and a JsonReader2 on the future, both given that
 * same builder.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.zzbb;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class CachedFutureHolder {
    public final Object lock = new Object();
    public final zzbb executorA;
    public final zzbb executorB;
    public final Context context;
    public final DeviceInfo adSize;
    @Nullable
    public final AdCache2 listener;
    @Nullable
    public LoadFuture future;
    public int state;
    public final String cacheKey;

    public CachedFutureHolder(Context context, DeviceInfo adSize, String cacheKey, @Nullable AdCache2 listener) {
        AdsBridge bridge = AdsBridges.PRIMARY;
        AdsUtils2 adsUtils = AdsBridges.SECONDARY;
        this.state = 1;
        this.cacheKey = cacheKey;
        // Only the application context is stored, so the holder keeps no reference to the Context
        // passed in.
        this.context = context.getApplicationContext();
        this.adSize = adSize;
        this.listener = listener;
        this.executorA = bridge;
        this.executorB = adsUtils;
    }

    public final DeferredInitializer getOrLoad() {
        synchronized (this.lock) {
            synchronized (this.lock) {
                if (this.future != null && this.state == 0) {
                    this.future.oz(new HolderTask(this, 2), CallbackExecutors.DEFAULT);
                }
            }
            // A missing future, or one whose R() is -1, is replaced by a fresh load, and state
            // becomes 2 before that load starts.
            if (this.future == null || this.future.R() == -1) {
                this.state = 2;
                this.future = startLoad();
                return this.future.b();
            }
            if (this.state == 0) {
                return this.future.b();
            }
            if (this.state != 1) {
                return this.future.b();
            }
            this.state = 2;
            startLoad();
            return this.future.b();
        }
    }

    public final LoadFuture startLoad() {
        ResponseBuilder builder = AdHelpers.createBuilder(this.context, 6);
        builder.begin();
        // The future is built with executorB, while the LoadTask itself runs on the rdQ_2.oz
        // executor.
        LoadFuture result = new LoadFuture(this.executorB);
        com.google.android.gms.internal.ads.rdQ_2.oz.execute(new LoadTask(this, result));
        result.oz(new LoadSuccessHandler(this, result, builder), new JsonReader2(this, result, builder));
        return result;
    }
}
