/*
 * Wraps another AdLoader and remembers the AdBase passed to the most recent load, returning it
 * from getLastResult. A request carrying a preloaded response skips the delegate and goes through
 * the AdBase's request pipeline with a timeout. Any other request goes to the delegate, which must
 * be an AdLoaderImpl.
 */
package app.ads;

import androidx.annotation.Nullable;

import javax.annotation.concurrent.GuardedBy;

public final class CachingAdLoader implements AdLoader {

    @Nullable
    @GuardedBy("this")
    public AdBase cachedResult;
    public final AdLoader delegate;

    public CachingAdLoader(AdLoader delegate) {
        this.delegate = delegate;
    }

    @Override
    public final ExecutableFuture loadAd(AdLoadRequest request, AdLoadParams params) {
        return loadWithCache(request, params, null);
    }

    /**
     * Synchronized so that storing the AdBase and starting the load form one step with respect to
     * getLastResult.
     */
    public final synchronized ExecutableFuture loadWithCache(AdLoadRequest request,
                                                             AdLoadParams params,
                                                             @Nullable AdBase adBase) {
        this.cachedResult = adBase;
        // This path calls into adBase, so callers sending a preloaded response must pass a
        // non-null AdBase.
        if (request.preloadedResponse != null) {
            AdRequestPipeline pipeline = adBase.getRequestPipeline();
            ExecutableFuture prepareAdRequest =
                    pipeline.fetchSignals(com.google.android.gms.internal.ads.zuehF_2.ZM7k(request.preloadedResponse));
            return pipeline.withTimeout(prepareAdRequest);
        }
        return ((AdLoaderImpl) this.delegate).load(request, params, adBase);
    }

    @Override
    public final Object getLastResult() {
        synchronized (this) {
            return this.cachedResult;
        }
    }
}
