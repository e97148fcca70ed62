/*
 * When the preceding step completes, apply casts its result to zzdvi, gets the AdSignalService
 * from the provider's executor holder, and returns the future from loading the stored request in
 * the stored mode.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzdvi;

public final class TaskForwarder implements AsyncResponseHandler {
    public final AdRequestInfo request;
    public final AdComponents3 provider;
    public final int mode;

    public TaskForwarder(AdComponents3 provider, AdRequestInfo request, int mode) {
        this.provider = provider;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public final ExecutableFuture apply(Object obj) {
        AdComponents3 provider = this.provider;
        AdRequestInfo request = this.request;
        int mode = this.mode;

        zzdvi attributionInfo = (zzdvi) obj;
        return ((AdSignalService) provider.executor.get()).loadAdRequest(request, mode);
    }
}
