/*
 * Decorates another SessionResolver. createSession maps the inner resolver's future through the
 * Transformer on the rdQ_2.e0nA executor, and isEligible delegates unchanged.
 */
package app.ads;

import com.google.android.gms.internal.ads.rdQ_2;
import com.google.android.gms.internal.ads.zuehF_2;

public final class TransformingAdapter implements SessionResolver {
    public final SessionResolver inner;
    public final Transformer mapper;

    public TransformingAdapter(SessionResolver inner, Transformer mapper) {
        this.inner = inner;
        this.mapper = mapper;
    }

    @Override
    public final ListenableFuture2 createSession(AdLoaderContext context, com.google.android.gms.internal.ads.jb_2 request) {
        ListenableFuture2 session = this.inner.createSession(context, request);
        Transformer transformer = this.mapper;
        return zuehF_2.EG0Bxd(session, transformer, rdQ_2.e0nA);
    }

    @Override
    public final boolean isEligible(AdLoaderContext context, com.google.android.gms.internal.ads.jb_2 request) {
        // The mapper has no effect on eligibility.
        return this.inner.isEligible(context, request);
    }
}
