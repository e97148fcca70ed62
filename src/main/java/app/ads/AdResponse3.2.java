package app.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzel;

import java.util.Collections;
import java.util.List;

/** Holds the assets of a native ad; text assets are kept in a map by key. */
public final class AdResponse3
{
    public final ArrayMapLib.ArrayMapBase textAssets = new ArrayMapLib.ArrayMapBase<>();
    public final ArrayMapLib.ArrayMapBase imageAssets = new ArrayMapLib.ArrayMapBase<>();
    public zzel adInfo;
    public zzdq sessionInfo;
    public int type;
    public ImageCallback adapter;
    public List images;
    public Bundle extras;
    public View secondaryView;
    public AdSessionHandle.IObjectWrapper adChoicesContent;
    public double starRating;
    @Nullable
    public AdSessionHandle.IObjectWrapper mediaContent;
    public AdMetadata metadata;
    public ImageCallback mediaAdapter;
    public AdWebView icon;
    @Nullable
    public AdWebView logo;
    public AdWebView mediaWebView;
    public View primaryView;
    public String headline;
    @Nullable
    public String label;
    @Nullable
    public AdComponent component;
    public List extraAssets = Collections.emptyList();
    public View bodyView;
    public float mediaScale;

    @Nullable
    public static AdResponse3 create(AdResponse adResponse) {
        AdResponse3 adResponse2;
        try {
            adResponse2 = build(wrap(adResponse.getSessionInfo(), adResponse), adResponse.getMetadata(), (View) unwrapObject(adResponse.getPrimaryView()), adResponse.getHeadline(), adResponse.getImages(), adResponse.getBody(), adResponse.getExtras(), adResponse.getAdvertiser(), (View) unwrapObject(adResponse.getSecondaryView()), adResponse.getCallback(), adResponse.getStore(), adResponse.getPrice(), adResponse.getStarRating(), adResponse.getAdapter(), adResponse.getCallToAction(), adResponse.getMediaScale());
        }
        catch (RemoteException ex) {
            AdLog.error(Strings.Strings.decodeString(""), ex);
            adResponse2 = null;
        }
        return adResponse2;
    }

    public static AdResponse3 build(zzdq sessionInfo, AdMetadata adConfig, View primaryView, String headline, List images, String body, Bundle extras, String advertiser, View secondaryView, AdSessionHandle.IObjectWrapper callback, String store, String price, double starRating, ImageCallback adapter, String callToAction, float mediaScale) {
        final AdResponse3 adResponse = new AdResponse3();
        adResponse.type = 6;
        adResponse.sessionInfo = sessionInfo;
        adResponse.metadata = adConfig;
        adResponse.primaryView = primaryView;
        adResponse.putString(Strings.Strings.decodeString(""), headline);
        adResponse.images = images;
        adResponse.putString(Strings.Strings.decodeString(""), body);
        adResponse.extras = extras;
        adResponse.putString(Strings.Strings.decodeString(""), advertiser);
        adResponse.secondaryView = secondaryView;
        adResponse.adChoicesContent = callback;
        adResponse.putString(Strings.Strings.decodeString(""), store);
        adResponse.putString(Strings.Strings.decodeString(""), price);
        adResponse.starRating = starRating;
        adResponse.adapter = adapter;
        adResponse.putString(Strings.Strings.decodeString(""), callToAction);
        synchronized (adResponse) {
            adResponse.mediaScale = mediaScale;
        }
        return adResponse;
    }

    @Nullable
    public final ImageCallback getCallbackInterface() {
        ImageCallback callback = null;
        final List images = this.images;
        if (images != null) {
            if (!images.isEmpty()) {
                final Object value = this.images.get(0);
                if (value instanceof IBinder) {
                    callback = BinderAdapter.asInterface((IBinder)value);
                }
            }
        }
        return callback;
    }

    public final synchronized void putString(final String s, final String value) {
        if (value == null) {
            this.textAssets.remove(s);
        }
        else {
            this.textAssets.put(s, value);
        }
    }

    public final synchronized String getString(final String s) {
        return (String)this.textAssets.getOrDefault(s, null);
    }

    public static Object unwrapObject(@Nullable final AdSessionHandle.IObjectWrapper objectWrapper) {
        Object unwrap;
        if (objectWrapper == null) {
            unwrap = null;
        }
        else {
            unwrap = AdSessionHandle.ObjectWrapperImpl.unwrap(objectWrapper);
        }
        return unwrap;
    }

    @Nullable
    public static AdWrapper wrap(zzdq sessionInfo, @Nullable AdResponse iconResponse) {
        AdWrapper adWrapper;
        if (sessionInfo == null) {
            adWrapper = null;
        }
        else {
            adWrapper = new AdWrapper(sessionInfo, iconResponse);
        }
        return adWrapper;
    }

    public final synchronized zzdq getSessionInfo() {
        return this.sessionInfo;
    }

    public final synchronized List getExtraAssets() {
        return this.extraAssets;
    }

    public final synchronized int getType() {
        return this.type;
    }

    public final synchronized AdSessionHandle.IObjectWrapper getAdChoicesContent() {
        return this.adChoicesContent;
    }

    @Nullable
    public final synchronized zzel getAdInfo() {
        return this.adInfo;
    }

    public final synchronized List getImages() {
        return this.images;
    }

    public final synchronized String getAdvertiser() {
        return this.getString(Strings.Strings.decodeString(""));
    }

    public final synchronized Bundle getExtras() {
        if (this.extras == null) {
            this.extras = new Bundle();
        }
        return this.extras;
    }

    public final synchronized String getBody() {
        return this.getString(Strings.Strings.decodeString(""));
    }

    public final synchronized String getStore() {
        return this.getString(Strings.Strings.decodeString(""));
    }

    @Nullable
    public final synchronized AdSessionHandle.IObjectWrapper getMediaContent() {
        return this.mediaContent;
    }

    public final synchronized AdMetadata getAdConfig() {
        return this.metadata;
    }

    public final synchronized View getSecondaryView() {
        return this.secondaryView;
    }

    @Nullable
    public final synchronized AdWebView getAdChoicesIcon() {
        return this.logo;
    }

    public final synchronized String getHeadline() {
        return this.headline;
    }

    public final synchronized AdWebView getIcon() {
        return this.icon;
    }
}
