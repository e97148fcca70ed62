/*
 * Loads an ad through a remote ad service, then builds the result from a stored response.
 * requestAd prepares the service and picks one of two load calls by comparing the executor version
 * with a minimum-version flag. buildAd checks the supported formats and creates native ad data. It
 * then builds the signal result and points the ForwardingAdListener at that result's provider.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

import app.ipc.ObjectWrapper;
import app.strings.Strings;

public final class ServerSignalLoader implements AdRenderer {
    public final Context context;
    public final SignalFactory signalFactory;
    public final ReporterConfig executor;
    /**
     * Read by buildAd; nothing in this class assigns it.
     */
    public AdResponse adResponse;

    public ServerSignalLoader(Context context, SignalFactory signalFactory, ReporterConfig executor) {
        this.context = context;
        this.signalFactory = signalFactory;
        this.executor = executor;
    }

    @Override
    public final void requestAd(SignalRequest2 request, com.google.android.gms.internal.ads.jb_2 adapterConfig, ListenerHolder ListenerHolder) throws zzezc {
        try {
            ((AdServiceInterface) ListenerHolder.service).prepare(adapterConfig.ykIH2X);
            // Executors below the flag's version get the load call without options, and those at
            // or above it also pass the config's options. For example, version 5 against a flag
            // value of 6 takes the first branch.
            if (this.executor.version < ((Integer) zzba.zzc().e0nA(AdSettingsKt.MIN_VERSION_FLAG)).intValue()) {
                ((AdServiceInterface) ListenerHolder.service).loadAd(adapterConfig.uTSRH, adapterConfig.uFI.toString(), ((AdConfig) request.details.config).adRequest, new ObjectWrapper<>(this.context), new ListenerCallback(this, ListenerHolder), (AdProvider) ListenerHolder.listener);
            } else {
                ((AdServiceInterface) ListenerHolder.service).loadAdWithOptions(adapterConfig.uTSRH, adapterConfig.uFI.toString(), ((AdConfig) request.details.config).adRequest, new ObjectWrapper<>(this.context), new ListenerCallback(this, ListenerHolder), (AdProvider) ListenerHolder.listener, ((AdConfig) request.details.config).options);
            }
        } catch (RemoteException e) {
            // Remote failures are wrapped in zzezc, so callers handle one exception type.
            throw new zzezc(e);
        }
    }

    @Override
    public final Object buildAd(SignalRequest2 request, com.google.android.gms.internal.ads.jb_2 adapterConfig, ListenerHolder ListenerHolder) throws zzezc, zzeek {
        // Format "6" must be supported, or the build fails with code 2 before any native data is
        // created.
        if (!((AdConfig) request.details.config).supportedFormats.contains(Integer.toString(6))) {
            String message = Strings.decode("");
            throw new zzeek(2, message);
        }
        NativeAdData create = NativeAdData.create(this.adResponse);
        // The created ad's own type must also be supported, or the build fails with code 1. For
        // example, supported {"6"} with a type of 3 gives code 1.
        if (!((AdConfig) request.details.config).supportedFormats.contains(Integer.toString(create.getType()))) {
            String message = Strings.decode("");
            throw new zzeek(1, message);
        }
        // The holder's listener is cast to ForwardingAdListener. Setting its delegate here sends
        // later ad events to the built ad's provider.
        AdSignalResult result = this.signalFactory.create(new AdLoadRequest(request, adapterConfig, ListenerHolder.requestInfo), new SignalCache(create, 5), new AdComponents2(null, null, this.adResponse));
        ((ForwardingAdListener) ListenerHolder.listener).setDelegate(result.getAdProvider());
        return result.getResult();
    }
}
