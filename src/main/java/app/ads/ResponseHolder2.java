/*
 * Holds a nullable message, a request object and a NativeAdData callback, each set once in the
 * constructor.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class ResponseHolder2 extends NativeAdStub {
    public final com.google.android.gms.internal.ads.YHBGR_2 request;
    @Nullable
    public final String message;
    public final NativeAdData callback;

    public ResponseHolder2(@Nullable String message, com.google.android.gms.internal.ads.YHBGR_2 yHBGR_2, NativeAdData callback) {
        this.message = message;
        this.request = yHBGR_2;
        this.callback = callback;
    }
}
