/*
 * Signal provider with priority 15 that yields a BundleWriter2 only when the request has a
 * non-empty uri, and otherwise null, in either case passed through zuehF_2.ZM7k.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zuehF_2;

public final class OptionalUriTask implements SignalProvider {
    @Nullable
    public final UriSource adRequest;

    public OptionalUriTask(@Nullable UriSource uri) {
        this.adRequest = uri;
    }

    @Override
    public final int getPriority() {
        return 15;
    }

    @Override
    public final PendingFuture get() {
        BundleWriter2 writer;
        // A null request, a null uri and an empty uri all lead to the null writer.
        if (this.adRequest != null && this.adRequest.uri != null && !this.adRequest.uri.isEmpty()) {
            writer = new BundleWriter2(this, 0);
        } else {
            writer = null;
        }
        return zuehF_2.ZM7k(writer);
    }
}
