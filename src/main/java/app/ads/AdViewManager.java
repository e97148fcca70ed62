/*
 * Keeps loaded ad objects keyed by request id and later builds on-screen views for them.
 * storeAndLoad records an ad in pendingAds and starts a load keyed by the response id read from
 * that ad. loadAd and loadAdSafely look up a future in adRegistry and pass it, with a callback and
 * the shared executor, to zuehF_2.xtKLh. zze unwraps a context and a container, takes the stored
 * ad out of pendingAds and, for a banner or native ad, builds a view tree. adRegistry is not set
 * by the constructor and must be assigned before any load call.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.RemoteException;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.impl.R_2;
import com.google.android.gms.ads.internal.client.zzdi;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.internal.ads.e0nA;
import com.google.android.gms.internal.ads.zuehF_2;

import java.util.HashMap;

import app.ads.IObjectWrapper;
import app.ads.ObjectWrapperImpl;

public final class AdViewManager extends zzdi
{
    public final Context appContext;
    public final AdCallbackSet callbacks;
    /**
     * While this is null, the lookup in both load methods throws NullPointerException, and the ad
     * key is reported as missing.
     */
    public CacheStore adRegistry;
    public final ListeningExecutorService executor;
    /**
     * Raw map from request id to a loaded ad or error object; entries are added by storeAndLoad
     * and removed one at a time by zze.
     */
    public final HashMap pendingAds;
   
    public AdViewManager(Context appContext, AdCallbackSet callbacks, ListeningExecutorService executor)
    {
        this.pendingAds = new HashMap();
        this.appContext = appContext;
        this.callbacks = callbacks;
        this.executor = executor;
    }

    /**
     * On a successful lookup, a CallbackAdapter bound to this manager and adKey is attached to the
     * future on the shared executor. A NullPointerException during the lookup is logged through
     * zzt.zzo() and reported to callbacks.notifyMissing(adKey) instead of propagating.
     */
    public final synchronized void loadAd(String requestId, String adKey)
    {
        ExecutableFuture adRequestFuture;
        try {
            adRequestFuture = this.adRegistry.get(requestId);
        } catch (NullPointerException e) {
            String errorMessage = Strings.Strings.decode("");
            zzt.zzo().XRJkd(e, errorMessage);
            this.callbacks.notifyMissing(adKey);
            return;
        }

        CallbackAdapter reportCallback = new CallbackAdapter(this, adKey);
        ListeningExecutorService executor = this.executor;
        zuehF_2.xtKLh(adRequestFuture, reportCallback, executor);
    }

    /**
     * The ad is stored under the caller's requestId, but the load that follows uses the response
     * id taken from the ad itself, so the two keys can differ. Calling the synchronized loadAd
     * from here works because Java monitors are reentrant.
     */
    public final synchronized void storeAndLoad(String requestId, Object adInstance, String adKey)
    {
        this.pendingAds.put(requestId, adInstance);
        String responseId = extractResponseId(adInstance);
        loadAd(responseId, adKey);
    }

    /**
     * Uses the same lookup and error path as loadAd; only the callback differs: a PrimitiveHolder
     * built with this manager, adKey and the selector 4.
     */
    public final synchronized void loadAdSafely(String requestId, String adKey)
    {
        ExecutableFuture adRequestFuture;
        try {
            adRequestFuture = this.adRegistry.get(requestId);
        } catch (NullPointerException e) {
            String errorMessage = Strings.Strings.decode("");
            zzt.zzo().XRJkd(e, errorMessage);
            this.callbacks.notifyMissing(adKey);
            return;
        }

        PrimitiveHolder reportMissingCallback = new PrimitiveHolder(this, adKey, 4);
        ListeningExecutorService executor = this.executor;
        zuehF_2.xtKLh(adRequestFuture, reportMissingCallback, executor);
    }

    /**
     * Reads getResponseInfo() from any of the listed ad or error types, then zzc().zzh(). Each
     * dead end returns an empty string rather than null: an unlisted type, null response info, a
     * null zzc() result or a RemoteException. Example: a NativeAd whose getResponseInfo() returns
     * null yields an empty string.
     */
    public static String extractResponseId(Object object) {
        ResponseInfo responseInfo;

        if (object instanceof LoadAdError) {
            responseInfo = ((LoadAdError)object).getResponseInfo();
        } else if (object instanceof AppOpenAd) {
            responseInfo = ((AppOpenAd)object).getResponseInfo();
        } else if (object instanceof InterstitialAd) {
            responseInfo = ((InterstitialAd)object).getResponseInfo();
        } else if (object instanceof RewardedAd) {
            responseInfo = ((RewardedAd)object).getResponseInfo();
        } else if (object instanceof RewardedInterstitialAd) {
            responseInfo = ((RewardedInterstitialAd)object).getResponseInfo();
        } else if (object instanceof AdView) {
            responseInfo = ((AdView)object).getResponseInfo();
        } else if (object instanceof NativeAd) {
            responseInfo = ((NativeAd)object).getResponseInfo();
        } else {
            return "";
        }

        if (responseInfo == null) {
            return "";
        }
        zzdn adapterDetails = responseInfo.zzc();
        
        if (adapterDetails == null) {
            return "";
        }
        try {
            return adapterDetails.zzh();
        } catch (RemoteException e) {
            return "";
        }
    }

    /**
     * Uses the builder's defaults; no targeting or extras are added.
     */
    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    @Override
    public final void zze(String key, IObjectWrapper adContainerWrapper, IObjectWrapper uiContainerWrapper) {
        Context context = ((Context)ObjectWrapperImpl.unwrap(adContainerWrapper));
        ViewGroup adContainer = ((ViewGroup)ObjectWrapperImpl.unwrap(uiContainerWrapper));

        // Returning here leaves the stored ad in pendingAds, so a later call with valid wrappers
        // can still attach it.
        if (context == null || adContainer == null) {
            return;
        } 

        // The entry is removed before its type is checked. An object that is neither AdView nor
        // NativeAd is dropped without a view, and a repeat call with the same key adds nothing.
        Object adObject = this.pendingAds.get(key);

        if (adObject != null) {
            this.pendingAds.remove(key);
        }

        // Banner path: the AdView is wrapped in a new LinearLayout, and that wrapper, not the
        // AdView, is added to the container. addView throws IllegalStateException if the AdView
        // already has a parent.
        if (adObject instanceof AdView) {
            AdView adView = (AdView)adObject;

            LinearLayout linearLayout = new LinearLayout(context);
            String type = Strings.Strings.decode("");
            linearLayout.setTag(type);

            ViewUtils.setSize(linearLayout, -1, -1);
            // 17 is Gravity.CENTER, so the banner sits in the middle of the wrapper.
            linearLayout.setGravity(17);
            linearLayout.addView(adView);
            String slot = Strings.Strings.decode("");
            adView.setTag(slot);
            adContainer.addView(linearLayout);
            return;
        }

        // Native path: a NativeAdView fills the container and holds one vertical LinearLayout.
        // That layout gets a small label followed by a value view for the headline, body and
        // media, in that order.
        if (adObject instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd)adObject;

            NativeAdView nativeAdView = new NativeAdView(context);

            String tag = Strings.Strings.decode("");
            nativeAdView.setTag(tag);
            ViewUtils.setSize(nativeAdView, -1, -1);
            adContainer.addView(nativeAdView);

            LinearLayout adLayout = new LinearLayout(context);
            String LinearLayoutTag = Strings.Strings.decode("");
            adLayout.setTag(LinearLayoutTag);
            // Orientation 1 is LinearLayout.VERTICAL and color -1 is opaque white, so the label
            // and value rows stack on a white background.
            adLayout.setOrientation(1);
            ViewUtils.setSize(adLayout, -1, -1);
            adLayout.setBackgroundColor(-1);
            nativeAdView.addView(adLayout);

            // Resources can be null. In that case each label falls back to a string from
            // Strings.Strings.decode instead of its R_2 resource.
            Resources resources = zzt.zzo().e0nA();
            String headlineLbl;

            if (resources == null) {
                headlineLbl = Strings.Strings.decode("");
            } else {
                headlineLbl = resources.getString(R_2.string.native_headline);
            }

            // Headline

            TextView adHeadlineLabel = ViewUtils.createSmallTextView(context, headlineLbl, Strings.Strings.decode(""));
            adLayout.addView(adHeadlineLabel);

            String jwzHeadline = e0nA.b(nativeAd.getHeadline());

            TextView adHeadline = ViewUtils.createTextView(context,
                        jwzHeadline,
                        android.R.style.TextAppearance_Medium,
                        Color.BLACK,
                        12.0f,
                        Strings.Strings.decode("")
            );
            // Registering the headline view lets the NativeAdView know which child shows this
            // asset.
            nativeAdView.setHeadlineView(adHeadline);

            adLayout.addView(adHeadline);

            // Body

            String bodyLbl;    

            if (resources == null) {
                bodyLbl = Strings.Strings.decode("");
            } else {
                bodyLbl = resources.getString(R_2.string.native_body);
            }

            TextView adBodyLable = ViewUtils.createSmallTextView(context, bodyLbl, Strings.Strings.decode(""));
            adLayout.addView(adBodyLable);

            String lcAdBodyStr = e0nA.b(nativeAd.getBody());
            
            TextView adBody = ViewUtils.createTextView(context,
                        lcAdBodyStr,
                        android.R.style.TextAppearance_Medium,
                        Color.BLACK,
                        12.0f,
                        Strings.Strings.decode("")
            );
            nativeAdView.setBodyView(adBody);
            adLayout.addView(adBody);

            // Media View

            String mediaLbl;    

            if (resources == null) {
                mediaLbl = Strings.Strings.decode("");
            } else {
                mediaLbl = resources.getString(R_2.string.native_media_view);
            }

            TextView adMediaLabel = ViewUtils.createSmallTextView(context, mediaLbl, Strings.Strings.decode(""));
            adLayout.addView(adMediaLabel);

            MediaView mediaView = new MediaView(context);

            String lcMediaView = Strings.Strings.decode("");
            mediaView.setTag(lcMediaView);
            nativeAdView.setMediaView(mediaView);
            adLayout.addView(mediaView);
            // setNativeAd is called only after the headline, body and media views are registered,
            // so the ad is bound with the full set of asset views.
            nativeAdView.setNativeAd(nativeAd);
        }
    }
}
