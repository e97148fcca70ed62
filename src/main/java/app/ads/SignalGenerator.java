/*
 * Resolves ad sessions for requests that carry signals. isEligible admits a request only when its
 * info's fgbCS field and that field's signals are both non-null. createSession builds a
 * SessionTask from this generator, the request and its info, and runs it through zuehF_2.QZu with
 * the stored executor, starting from zuehF_2.ZM7k(null).
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.jb_2;
import com.google.android.gms.internal.ads.zuehF_2;

import java.util.concurrent.Executor;

public final class SignalGenerator implements SessionResolver {
    public final Context context;
    public final RequestFactory requestFactory;
    public final Executor executor;
    public final AdViewFactory viewFactory;
    public final AdConfig adConfig;
    public final Transformer serviceHolder;

    public SignalGenerator(RequestFactory requestFactory, Context context, Executor executor, AdViewFactory viewFactory, AdConfig adConfig, Transformer serviceHolder) {
        this.context = context;
        this.requestFactory = requestFactory;
        this.executor = executor;
        this.viewFactory = viewFactory;
        this.adConfig = adConfig;
        this.serviceHolder = serviceHolder;
    }

    @Override
    public final boolean isEligible(AdLoaderContext adRequest, jb_2 requestInfo) {
        AdSignalInfo signalInfo = requestInfo.fgbCS;
        // Both checks are needed, because a present fgbCS can still have null signals.
        return signalInfo != null && signalInfo.signals != null;
    }

    @Override
    public final ExecutableFuture createSession(AdLoaderContext adRequest, jb_2 requestInfo) {
        // The task gets this whole generator, so it reaches the context, factories, config and
        // serviceHolder through one reference.
        return zuehF_2.QZu(zuehF_2.ZM7k(null),
                new SessionTask(this, adRequest, requestInfo), this.executor);
    }
}
