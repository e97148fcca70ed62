/*
 * Loads and creates app open ads through the remote ad service held by a listener holder. loadAd
 * first configures the service with the ad info, then starts an app open load whose callbacks are
 * forwarded to the holder. Remote failures are logged and rethrown as zzezc. createAd wraps the
 * service in an AdFormatValidator and has the factory build a handler. It then wires the handler's
 * listener and provider back before returning the ad.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import app.strings.Strings;
import app.ads.ObjectWrapperImpl;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

public final class AppOpenAdLoader implements AdRenderer {

    public final Context context;
    public final RequestHandlerFactory factory;

    public AppOpenAdLoader(
        Context context,
        RequestHandlerFactory factory
    ) {
        this.context  = context;
        this.factory = factory;
    }

    @Override
    public final void loadAd(
        SignalRequest2 request,
        com.google.android.gms.internal.ads.jb_2 info,
        ListenerHolder holder
    ) throws zzezc {
        // The service is configured before the load call, so the load runs with this ad info's
        // settings.
        try {
            ((AdServiceInterface) holder.service).configure(info.ykIH2X);
            ((AdServiceInterface) holder.service).loadAppOpenAd(
                info.uTSRH,
                info.uFI.toString(),
                ((AdConfig) request.holder.value).adLoader,
                new ObjectWrapperImpl<>(context),
                new ForwardingCallback(holder),
                (AdProvider) holder.target
            );
        } catch (RemoteException e) {
            zze.zzb(Strings.decodeString(""), e);
            // Wrapping keeps the RemoteException as the cause for callers.
            throw new zzezc(e);
        }
    }

    @Override
    public final Object createAd(SignalRequest2 request, com.google.android.gms.internal.ads.jb_2 info,
        ListenerHolder listenerHolder
    ) throws zzezc, zzeek {
        AdFormatValidator validator = new AdFormatValidator(
            info,
            (AdServiceInterface) listenerHolder.service,
            AdFormat.APP_OPEN_AD
        );

        AdLoadResult result = factory.createHandler(
            new AdLoadRequest(request, info, listenerHolder.key),
            new DependencyBinding(validator, null),
            new StackTraceTrimmer(info.ba)
        );

        // The validator is handed to the factory first and gets its listener only after the
        // handler exists.
        validator.listener = result.getListener();

        ((ForwardingAdListener) listenerHolder.target).setDelegate(result.getProvider());

        return result.getAd();
    }
}
