/*
 * Loads rewarded ads through a mediation adapter and wraps an adapter session around the result.
 * loadAd reads the request's config. For ad format type 3 it calls the adapter delegate's
 * loadRewardedInterstitialAd, and otherwise loadRewardedAd, passing the wrapped context, the
 * client request, the response's uFI as text, and the bundle's listener. createAd builds a session
 * through the factory, forwards the session's events to the adapter on the executor, and points
 * the bundle's forwarding listener at the session's listener.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class AdRequestLoader2 implements AdLoaderBase {
   public final Context context;
   public final Executor executor;
   public final AdLoaderFactory adFactory;

   public AdRequestLoader2(Context context, Executor executor, AdLoaderFactory adFactory) {
      this.context = context;
      this.executor = executor;
      this.adFactory = adFactory;
   }

   @Override
   public final void loadAd(AdLoaderContext request, com.google.android.gms.internal.ads.jb_2 response, AdapterBundle bundle) throws zzezc {
      try {
         AdConfigHolder config = (AdConfigHolder)request.requestData.config;
         // Only type 3 selects the interstitial variant. Every other type value, including unknown
         // ones, falls through to the plain rewarded load below.
         if (config.adFormat.type == 3) {
            AdHolder2 adapter = (AdHolder2)bundle.adapter;
            Context context = this.context;
            zzl clientRequest = config.clientRequest;
            String responseText = response.uFI.toString();
            AdConfig listener = (AdConfig)bundle.listener;
            Objects.requireNonNull(adapter);
            try {
               adapter.delegate.loadRewardedInterstitialAd(new ObjectWrappers.ObjectHolder<>(context), clientRequest, responseText, listener);
               return;
            } catch (Throwable e) {
               // Any Throwable from the adapter, including an Error, is wrapped in zzezc here.
               throw new zzezc(e);
            }
         }

         AdHolder2 adapter = (AdHolder2)bundle.adapter;
         Context context = this.context;
         zzl clientRequest = config.clientRequest;
         String responseText = response.uFI.toString();
         AdConfig listener = (AdConfig)bundle.listener;
         // A null adapter fails here, outside the inner try, so the NullPointerException goes
         // straight to the outer handler and is only logged. A ClassCastException from the casts
         // above takes the same path.
         Objects.requireNonNull(adapter);
         try {
            adapter.delegate.loadRewardedAd(new ObjectWrappers.ObjectHolder<>(context), clientRequest, responseText, listener);
            return;
         } catch (Throwable e) {
            throw new zzezc(e);
         }
      } catch (Exception e) {
         // The adapter name is appended to a log prefix. String.valueOf turns a null name into the
         // text null instead of throwing.
         String adapterName = String.valueOf(bundle.adapterName);
         AdLogger.warn(StringTable.StringDecoder.decodeString("").concat(adapterName), e);
      }
   }

   @Override
   public final Object createAd(AdLoaderContext request, com.google.android.gms.internal.ads.jb_2 response, AdapterBundle bundle) throws zzezc, zzeek {
      // The session gets a request built from the request, the response and the adapter name, plus
      // a SessionCallback around a ResultAdapter for this bundle.
      AdLoadSession session = this.adFactory.createAdSession(new AdLoadRequest(request, response, bundle.adapterName), new SessionCallback(new ResultAdapter(bundle, 3)));
      session.getEventSource().register(new AdLifecycleForwarder((AdHolder2)bundle.adapter), this.executor);
      ((ForwardingAdListener)bundle.listener).setDelegate(session.getListener());
      return session.getResult();
   }
}
