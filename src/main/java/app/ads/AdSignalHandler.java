/*
 * Decides whether an adapter carries a signal payload it can serve and, if so, starts a session
 * for it. createSession links a SessionLoader to a new PendingResult through a SessionSlot. It
 * builds an OverlayRequestInfo from the adapter's format and payload, and returns a future that
 * runs a MediationAdWrapper and takes the pending result as input.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfcu;

public final class AdSignalHandler implements SessionResolver {

    @Nullable
    public final AdResponseListener listener;
    public final SignalHandlerConfig config;
    public final ListenerRef listenerRef;
    public final AdRequester taskExecutor;

    public AdSignalHandler(
        AdRequester taskExecutor, ListenerRef listenerRef,
        @Nullable
            AdResponseListener listener, SignalHandlerConfig config) {
      this.taskExecutor = taskExecutor;
      this.listenerRef = listenerRef;
      this.listener = listener;
      this.config = config;
    }

    /**
     * Eligible only when a listener was supplied and the adapter's signal data and its payload are
     * both non-null, which createSession relies on when it reads them.
     */
    @Override
    public final boolean isEligible(AdLoaderContext loaderContext, com.google.android.gms.internal.ads.jb_2 adapter) {
      return listener != null && adapter.fgbCS != null && adapter.fgbCS.payload != null;
    }

    @Override
    public final ChainedFuture createSession(AdLoaderContext loaderContext, com.google.android.gms.internal.ads.jb_2 adapter) {
      PendingResult result = new PendingResult();
      SessionSlot slot = new SessionSlot();
      SessionLoader loader = new SessionLoader(this, result, loaderContext, adapter, slot);
      // The slot is filled under its own lock before the request info that holds it is built.
      synchronized (slot) {
        slot.session = loader;
      }

      OverlayRequestInfo requestInfo = new OverlayRequestInfo(
              slot, adapter.fgbCS.format,
              adapter.fgbCS.payload);
      return FutureChains.fromCallable(new MediationAdWrapper(this, requestInfo),
              listenerRef, zzfcu.NC, this.taskExecutor)
      .withStage(zzfcu.bn08)
      .withInput(result)
      .build();
    }

  }
