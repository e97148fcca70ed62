/*
 * Starts an ad request by filling the shared request state with the config, extras and a new
 * mediation callback. It then builds a service component around that state and the session
 * registry, and returns the future the resulting pipeline creates. The state object lives as long
 * as the handler, and each startRequest call overwrites its fields.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

import javax.annotation.Nullable;

import callbacks.MediationCallback;

public final class AdRequestHandler extends AdRequestBuilder {
  public final AdRequestBuilder2 requestState;
  public final AdSessionRegistry sessionRegistry;
  public final ServiceComponent requestBuilder;
  public final SignalBuffer responseHandler;
  @Nullable
  public final AdEventListener eventListener;

  public AdRequestHandler(
      ServiceComponent requestBuilder,
      AdRequestBuilder2 requestState,
      AdSessionRegistry sessionRegistry,
      @Nullable AdEventListener eventListener,
      SignalBuffer responseHandler) {
    this.requestBuilder = requestBuilder;
    this.requestState = requestState;
    this.sessionRegistry = sessionRegistry;
    this.eventListener = eventListener;
    this.responseHandler = responseHandler;
  }

  @Override
  public final ExecutableFuture startRequest(AdConfig config, Bundle bundle,
      com.google.android.gms.internal.ads.jb_2 callback, SignalRequest2 scion) {
    requestState.loaderHolder = config;
    requestState.extras = bundle;
    requestState.mediationRef = new MediationCallback(scion, callback, responseHandler, 1);

    // The listener is attached only when the ad flag is on and a listener was given; otherwise
    // iconHolder keeps its earlier value.
    if ((Boolean)zzba.zzc().e0nA(AdSettingsKt.adFlag)) {
      AdEventListener eventListener_ = eventListener;
      if (eventListener_ != null) {
        requestState.iconHolder = eventListener_;
      }
    }
    // State and registry are set on the builder before build(), so the pipeline sees the values
    // written above.
    ServiceBuilder requestHandlerBuilder = requestBuilder.createBuilder();
    requestHandlerBuilder.stateHolder = new RequestStateHolder(requestState);
    requestHandlerBuilder.loader = sessionRegistry;
    AdRequestPipeline taskWrapper = requestHandlerBuilder.build().get();

    return taskWrapper.withWeights0(taskWrapper.createFuture());
  }
}
