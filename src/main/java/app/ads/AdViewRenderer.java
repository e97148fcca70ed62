/*
 * Builds an ad by filling a fresh component builder and then running the pipeline that builder
 * produces. The builder gets the renderer's injected registry, session and config holders,
 * tracker, overlay and container. It also gets a request module wrapping the shared adBuilder,
 * which carries the per-call config, server parameters and a listener over the request and signal
 * result.
 */
package app.ads;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public final class AdViewRenderer extends BaseAdRenderer {
    public final ServiceComponent serviceComponent;
    public final AdRequestBuilder2 adBuilder;
    public final SessionHolder sessionHolder;
    public final AdSessionRegistry registry;
    public final ConfigHolder configHolder;
    public final ImpressionTracker tracker;
    public final ViewGroup container;
    public final OverlayConfig overlay;
    public final SignalBuffer signalBuffer;

    public AdViewRenderer(
        ServiceComponent serviceComponent,
        AdRequestBuilder2 adBuilder,
        SessionHolder sessionHolder,
        AdSessionRegistry registry,
        ConfigHolder configHolder,
        ImpressionTracker tracker,
        @Nullable ViewGroup container,
        @Nullable OverlayConfig overlay,
        SignalBuffer signalBuffer
    ) {
        this.serviceComponent = serviceComponent;
        this.adBuilder = adBuilder;
        this.sessionHolder = sessionHolder;
        this.registry = registry;
        this.configHolder = configHolder;
        this.tracker = tracker;
        this.container = container;
        this.overlay = overlay;
        this.signalBuffer = signalBuffer;
    }

    @Override
    public final ExecutableFuture buildAd(AdConfig config, Bundle serverParams, com.google.android.gms.internal.ads.jb_2 request, SignalRequest2 signalResult) {
        ComponentBuilder builder = serviceComponent.newComponentBuilder();

        // The per-call values are written onto the one adBuilder held by the renderer before it is
        // wrapped, so every call overwrites the previous call's config, extras and listener.
        AdRequestBuilder2 adBuilder = this.adBuilder;
        adBuilder.loaderHolder = config;
        adBuilder.extras = serverParams;
        adBuilder.mediationRef = new Listeners.RequestListener(signalResult, request, signalBuffer, 1);
        builder.requestModule = new RequestModule(adBuilder);

        builder.registry = this.registry;
        builder.sessionHolder = this.sessionHolder;
        builder.configHolder = this.configHolder;
        // Container and overlay may be null; they pass unchanged into the view and response
        // modules.
        builder.responseModule = new AdResponse2(this.tracker, this.overlay);
        builder.viewModule = new ViewModule(this.container);

        // The pipeline is prepared first and its prepared form is then executed; the future from
        // execute is what the caller receives.
        AdRequestPipeline pipeline = builder.zzh().pipeline();
        return pipeline.execute(pipeline.prepare());
    }

}
