/*
 * Loads and then renders an ad through the AdRenderer contract. loadAd records the response on
 * holder and starts the load with one of two calls, chosen by a settings flag together with
 * adWebView.tQmiU. renderAd tests the same condition to pick where the content view comes from,
 * then hands that view to a provider built by adFactory and returns its presenter. context is
 * passed into each load call, wrapped in ObjectWrapperImpl.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

import java.util.concurrent.ExecutionException;

public final class AdLoader5 implements AdRenderer {
  public final Context context;
  public final RequestFactory adFactory;
  /**
   * Read only on renderAd's flagged path, so it must be set before that path runs.
   */
  public ConnectionStatus adView;
  /**
   * Content view for the unflagged path; if it is unset, null reaches AdViewHolder and bindView.
   */
  public View view;

  @Override
  public final void loadAd(
      AdLoaderContext loaderContext,
      com.google.android.gms.internal.ads.jb_2 adWebView,
      ListenerHolder holder)
      throws zzezc {
    try {
      ((AdResponse) holder.response).recordResponse(adWebView.ykIH2X);
      // Both branches pass the same arguments and differ only in the method called.
      if ((Boolean) zzba.zzc().e0nA(AdSettingsKt.flag) && adWebView.tQmiU) {
        ((AdResponse) holder.response).loadWithOptions(
                adWebView.uTSRH,
                adWebView.uFI.toString(),
                ((LoadParams) loaderContext.holder.value).adSize,
                new ObjectWrappers.ObjectWrapperImpl<>(this.context),
                new AdHolderListener(this, holder),
                (AdConfig) holder.config,
                ((LoadParams) loaderContext.holder.value).extras);
      } else {
        ((AdResponse) holder.response).loadAd(
                adWebView.uTSRH,
                adWebView.uFI.toString(),
                ((LoadParams) loaderContext.holder.value).adSize,
                new ObjectWrappers.ObjectWrapperImpl<>(this.context),
                new AdHolderListener(this, holder),
                (AdConfig) holder.config,
                ((LoadParams) loaderContext.holder.value).extras);
      }
    } catch (RemoteException exc) {
      throw new zzezc(exc);
    }
  }

  @Override
  public final Object renderAd(
      AdLoaderContext loaderContext,
      com.google.android.gms.internal.ads.jb_2 adWebView,
      ListenerHolder holder)
      throws zzezc, zzeek {
    View adContentView = null;

    if ((Boolean) zzba.zzc().e0nA(AdSettingsKt.flag) && adWebView.tQmiU) {
      boolean connected;
      try {
        // Both remote calls sit in one try, so either failure surfaces as zzezc.
        adContentView = (View) ObjectWrappers.ObjectWrapperImpl.unwrap(this.adView.getResult());
        connected = this.adView.isConnected();
      } catch (RemoteException exc) {
        throw new zzezc(exc);
      }
      // There is no fallback to this.view here: a missing view ends the render.
      if (adContentView == null) {
        throw new zzezc(new Exception(Strings.Decoder.decodeString("")));
      }
      // When connected, ViewLoadFunction yields the view that replaces the unwrapped one; get()
      // blocks the calling thread until the future completes.
      if (connected) {
        ExecutableFuture future =
                com.google.android.gms.internal.ads.zuehF_2.QZu(
                        com.google.android.gms.internal.ads.zuehF_2.ZM7k(null),
                        new ViewLoadFunction(this, adContentView, adWebView),
                        com.google.android.gms.internal.ads.rdQ_2.oz);
        try {
          adContentView = (View) ((com.google.android.gms.internal.ads.t7_2) future).get();
        } catch (InterruptedException | ExecutionException exc) {
          throw new zzezc(exc);
        }
      }
    } else {
      adContentView = this.view;
    }
    // adWebView.dwlT2 must be non-empty, since get(0) supplies the size info.
    ProviderBase adProvider =
            this.adFactory.create(
                    new AdLoadRequest(loaderContext, adWebView, holder.callback),
                    new AdViewHolder(
                            adContentView,
                            null,
                            new ListenerTask(holder, 11),
                            (AdSizeInfo) adWebView.dwlT2.get(0)));
    ((ViewBinder) ((AdProviderImpl) adProvider).viewBinderProvider.get()).bindView(adContentView);
    ((ForwardingAdListener) holder.config).setDelegate(adProvider.getAdConfig());
    // The view is bound before holder.config receives the provider's config as its delegate; the
    // presenter is built last.
    return adProvider.createPresenter();
  }

  public AdLoader5(Context context, RequestFactory requestFactory) {
    this.context = context;
    this.adFactory = requestFactory;
  }
}
