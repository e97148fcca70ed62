/*
 * Bundles an app's ad-loading collaborators into one immutable group, set in the constructor: a
 * dispatcher, an executor bundle, a requester, two configs, a cache, a request batch, the Android
 * context and an executor service.
 */
package app.ads;

import android.content.Context;

public final class AdServices {

    public final EventDispatcher dispatcher;
    public final ExecutorBundle store;
    public final AdRequester requester;
    public final AdConfig loadContext;
    public final ReporterConfig scheduler;
    public final AdCache2 cache;
    public final RequestBatch logger;
    public final Context appContext;
    public final ListeningExecutorService config;
    /**
     * The only mutable field. The constructor leaves it unset, so it starts as null.
     */
    public DescribedFuture settings;

  public AdServices(EventDispatcher dispatcher, ExecutorBundle store, AdRequester requester, AdConfig loadContext,
      ReporterConfig scheduler, AdCache2 cache, RequestBatch logger, Context appContext, ListeningExecutorService config) {
    this.dispatcher = dispatcher;
    this.store = store;
    this.requester = requester;
    this.loadContext = loadContext;
    this.scheduler = scheduler;
    this.cache = cache;
    this.logger = logger;
    this.appContext = appContext;
    this.config = config;
  }
}
