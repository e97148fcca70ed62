/*
 * Shared base for ad formats that pulls one offer from AdCacheManager, keyed by unit id and
 * placement id, and keeps it in the offer field for subclasses. loadAd checks the ids and the
 * tracking data, asks the cache manager to load the offer, and passes the result on to an
 * AdLoadCallback. isReady and hasOffer fill the offer field lazily, so a subclass can read offer
 * only after one of them or loadAd has run.
 */
package com.anythink.basead.format;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.click.cache.OfferCache;
import com.anythink.basead.format.offer.AdCacheManager;
import com.anythink.basead.listener.AdLoadCallback;
import com.anythink.basead.model.AdConstants;
import com.anythink.basead.model.KeyValuePair;
import com.anythink.core.common.model.AdUnitInfo;
import com.anythink.core.common.model.TrackingUrls;

public abstract class BaseAdFormat implements AdFormat2 {
    public static final String PLACEMENT_KEY = StringDecoder.decodeString("");
    public static final String UNIT_KEY = StringDecoder.decodeString("");
    public static final String FORMAT_KEY = StringDecoder.decodeString("");
    /**
     * Taken from the runtime class, so a subclass such as BannerAdFormat gets its own simple name
     * here.
     */
    public String formatName = getClass().getSimpleName();
    public TrackingUrls offer;
    public Context appContext;
    public AdUnitInfo placement;
    public String placementId;
    public boolean allowCached;

    public BaseAdFormat(Context context, AdUnitInfo adUnitInfo, String placementId, boolean allowCached) {
        this.appContext = context.getApplicationContext();
        this.placement = adUnitInfo;
        this.placementId = placementId;
        this.allowCached = allowCached;
    }

    /**
     * Returns null when loading may go ahead. Otherwise it returns the error pair for an empty
     * placement id or unit id, no cached offer, or no tracking URLs on the unit. As a side effect
     * it overwrites offer with the cache lookup.
     */
    private KeyValuePair validate() {
        if (!TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(placement.unitId)) {
            offer = AdCacheManager.getInstance(appContext).getOffer(placement.unitId, placementId);
            if (offer == null) {
                return AdConstants.newKeyValuePair(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }

            if (placement.trackingUrls == null) {
                return AdConstants.newKeyValuePair(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }

            return null;
        }

        return AdConstants.newKeyValuePair(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
    }

    @Override
    public boolean isReady() {
        try {
            if (hasOffer()) {
                // allowCached from the constructor is passed on, and any exception here makes the
                // ad count as not ready.
                return AdCacheManager.getInstance(appContext).isReadyToShow(offer, placement, allowCached);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public final boolean hasOffer() {
        if (appContext == null) {
            return false;
        } else if (TextUtils.isEmpty(placement.unitId)) {
            return false;
        } else if (TextUtils.isEmpty(placementId)) {
            return false;
        } else {
            // Once offer is non-null it is kept and the cache is not asked again. A null lookup
            // leaves it null, so the next call tries again.
            return offer != null || (offer = AdCacheManager.getInstance(appContext).getOffer(placement.unitId, placementId)) != null;
        }
    }

    public final TrackingUrls getOffer() {
        return offer;
    }

    @Override
    public final void loadAd(AdLoadCallback callback) {
        try {
            KeyValuePair error = validate();
            // A validation error ends the load here, and the cache manager is never called.
            if (error != null) {
                callback.onAdLoadFailed(error);
                return;
            }
            AdCacheManager.getInstance(appContext).loadOffer(placement.unitId, offer, placement, new OfferCache.LoadListener() {
                @Override
                public final void onLoaded() {
                    if (callback != null) {
                        callback.onAdCacheLoaded();
                    }
                }

                @Override
                public final void onLoadFailed(KeyValuePair error) {
                    if (callback != null) {
                        callback.onAdLoadFailed(error);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown while the load starts is reported as a failure that carries the
            // exception message.
            callback.onAdLoadFailed(AdConstants.newKeyValuePair(StringDecoder.decodeString(""), e.getMessage()));
        }

    }

    public void release() {
    }
}
