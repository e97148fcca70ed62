/*
 * Async step that builds an AdOverlayView from the loader's context, the view and the ad request,
 * and returns it as a future. The result depends only on those three fields, not on the value
 * passed to apply.
 */
package app.ads;

import android.view.View;

public final class ViewFutureCallback implements AsyncFunction {
    @Override
    public final ExecutableFuture apply(Object object) {
        AdLoader2 adLoader2 = this.callback;
        View view = this.view;
        com.google.android.gms.internal.ads.jb_2 adsRequest = this.adRequest;
        // create runs synchronously inside apply, so anything it throws comes straight out of
        // apply instead of as a failed future.
        return com.google.android.gms.internal.ads.zuehF_2.ZM7k(AdOverlayView.create(adLoader2.context, view, adsRequest));
    }

    public ViewFutureCallback(AdLoader2 adLoader2, View view, com.google.android.gms.internal.ads.jb_2 adsRequest) {
        this.callback = adLoader2;
        this.view = view;
        this.adRequest = adsRequest;
    }

    public final com.google.android.gms.internal.ads.jb_2 adRequest;
    public final AdLoader2 callback;
    public final View view;
}
