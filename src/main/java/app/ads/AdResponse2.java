/*
 * Immutable pairing of a request component with an optional listener component; only adListener
 * may be null.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class AdResponse2 {
    @Nullable
    public final ListenerComponent adListener;
    public final RequestComponent request;

    public AdResponse2(RequestComponent request, @Nullable ListenerComponent adListener) {
        this.request = request;
        this.adListener = adListener;
    }
}
