/*
 * Holds one LoadingAd per placement id, built from a cached, unexpired bid whose adapter has set
 * up its network object. loadAd creates and registers the LoadingAd; setLoadConfig must supply a
 * config before prepareAdData can check the adapter's readiness and build the AdItem, which it
 * then keeps. getReadyAd hands out that AdItem while it is available, and releaseAd clears a
 * LoadingAd whose offer matches the given unit id. The loaders map is a ConcurrentHashMap, and the
 * LoadingAd methods that change state are synchronized on that LoadingAd.
 */
package com.anythink.core.common.entity;

import android.content.Context;
import android.text.TextUtils;

import app.measurement.StringDecoder;

import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.BaseAd;
import com.anythink.core.bidding.BidCacheManager;
import com.anythink.core.bidding.notice.BidNoticeDispatcher;
import com.anythink.core.common.AdStatsManager;
import com.anythink.core.common.adselect.AdUtils;
import com.anythink.core.common.adselect.AdapterFactory;
import com.anythink.core.common.adselect.TrackingInfoFiller;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.AdCache;
import com.anythink.core.common.model.AdItem;
import com.anythink.core.common.model.BidResponse;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.model.OfferItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdLoadManager {

    private static volatile com.anythink.core.common.entity.AdLoadManager instance;

    /**
     * Placement id to LoadingAd. Entries stay in the map after releaseAd, which only clears their
     * fields, so a cleared entry fails the adapter check in loadAd and is then replaced.
     */
    private Map<String, LoadingAd> loaders;

    private final String tag = AdLoadManager.this.getClass().getSimpleName();

    public static String getTag(AdLoadManager manager) {
        return manager.tag;
    }

    /**
     * 保存的广告源的具体对象
     */
    public final LoadingAd loadAd(Context context, final String placementId, final String unitId, final OfferItem offerItem, final AdSourceConfig sourceConfig, final Map<String, Object> localExtra) {
        // Returns null without loading when the placement id is empty or there is no offer.
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        if (offerItem == null) {
            return null;
        }

        // If the stats already hold a bid item for this offer, nothing new is loaded and null is
        // returned.
        AdCache adCache = AdStatsManager.getInstance().getStats(placementId, offerItem);
        if (adCache != null && adCache.collectBidItems((BidResponse) null).getFirst() != null) {
            return null;
        }

        LoadingAd loadingAd = this.loaders.get(placementId);
        // An existing LoadingAd with an adapter is returned as is, without creating or
        // initialising another adapter.
        if (loadingAd != null && LoadingAd.getAdapter(loadingAd) != null) {
            return loadingAd;
        }

        BidResponse cachedBid = BidCacheManager.getInstance().getCachedBid(placementId, offerItem);

        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        if (cachedBid != null) {
            cachedBid.isExpired();
        }
        // Only a cached bid that is still unexpired leads to an adapter; a missing or expired bid
        // ends in null.
        if (cachedBid != null && !cachedBid.isExpired()) {
            // The cached bid is bound to the offer before the adapter is created, so the factory
            // works from an offer that already carries the bid.
            offerItem.bindAdSource(cachedBid, 0, 2, 1);
            ATBaseAdAdapter createAdapterForOffer = AdapterFactory.createAdapterForOffer(offerItem);
            if (createAdapterForOffer == null) {
                return null;
            }

            // The adapter is registered only if it reports that its network object was initialised
            // from the built source config; on failure null is returned and nothing is stored.
            boolean internalInitNetworkObjectByPlacementId = createAdapterForOffer.internalInitNetworkObjectByPlacementId(context, sourceConfig.buildSourceConfig(placementId, unitId, offerItem), localExtra);
            StringDecoder.decodeString("");
            if (internalInitNetworkObjectByPlacementId) {
                LoadingAd loadingAd2 = new LoadingAd();
                loadingAd2.assignAdapter(createAdapterForOffer);
                loadingAd2.assignPlacement(offerItem);
                // Replaces any earlier entry for this placement, including one that releaseAd has
                // cleared.
                this.loaders.put(placementId, loadingAd2);
                return loadingAd2;
            }
        }
        return null;
    }

    /**
     * Does not call prepareAdData, so it returns null until prepareAdData has built the AdItem and
     * that item still reports itself available.
     */
    public final AdItem getReadyAd(String str) {
        if (!TextUtils.isEmpty(str)) {
            LoadingAd loadingAd = this.loaders.get(str);
            if (loadingAd != null && LoadingAd.getAdapter(loadingAd) != null && loadingAd.getAdData() != null && loadingAd.getAdData().isAvailable()) {
                StringDecoder.decodeString("");
                loadingAd.getPrice();
                return com.anythink.core.common.entity.AdLoadManager.LoadingAd.getAdData(loadingAd);
            }
        }
        StringDecoder.decodeString("");
        return null;
    }

    /**
     * Clears the LoadingAd only when its offer's ad id equals unitId, so a release meant for
     * another unit leaves the current load in place.
     */
    public final void releaseAd(String placementId, String unitId) {
        if (!TextUtils.isEmpty(placementId)) {
            LoadingAd loadingAd = this.loaders.get(placementId);
            if (loadingAd != null && LoadingAd.getPlacement(loadingAd) != null && LoadingAd.getPlacement(loadingAd).getAdId().equals(unitId)) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                loadingAd.clear();
            }
        }
    }

    public static AdLoadManager getInstance() {
        if (instance == null) {
            synchronized (AdLoadManager.class) {
                if (instance == null) {
                    instance = new AdLoadManager();
                }
            }
        }
        return instance;
    }

    private AdLoadManager() {
        this.loaders = new ConcurrentHashMap<>();
    }

    /**
     * Holds the adapter, offer and load config for one placement, plus the AdItem built from them
     * once the adapter is ready.
     */
    public final class LoadingAd {

        private ATBaseAdAdapter adapter;

        private AdItem adData;
        private BaseAd baseAd;
        private OfferItem placement;
        private String unitId;
        private OfferInfo2 loadConfig;

        LoadingAd() {
        }

        /**
         * Delegates to prepareAdData, which returns the existing AdItem when there is one, so
         * refresh builds an item only when none is held.
         */
        public final synchronized void refresh() {
            AdLoadManager.getTag(AdLoadManager.this);
            StringDecoder.decodeString("");
            ATBaseAdAdapter currentAdapter = this.adapter;
            StringDecoder.decodeString("");
            OfferInfo2 currentConfig = this.loadConfig;
            prepareAdData();
        }

        /**
         * Keeps the offer, unit id and load config, so the entry can still be matched by
         * releaseAd, but getReadyAd and prepareAdData return null until a new adapter is assigned.
         */
        public final synchronized void clear() {
            AdLoadManager.getTag(AdLoadManager.this);
            this.adapter = null;
            this.baseAd = null;
            this.adData = null;
        }

        public final synchronized void setLoadConfig(String unitId, OfferInfo2 offerInfo) {
            AdLoadManager.getTag(AdLoadManager.this);
            this.unitId = unitId;
            this.loadConfig = offerInfo;
        }

        /**
         * The price comes from AdUtils scoring of the stored offer.
         */
        public final synchronized double getPrice() {
            return AdUtils.getScore(this.placement);
        }

        public final OfferItem getPlacementInfo() {
            return this.placement;
        }

        public final AdItem getAdData() {
            return this.adData;
        }

        /**
         * Builds the AdItem at most once. It needs both an adapter from loadAd and a config from
         * setLoadConfig, otherwise it returns null.
         */
        public final synchronized AdItem prepareAdData() {
            boolean isAvailable;
            AdLoadManager.getTag(AdLoadManager.this);
            StringDecoder.decodeString("");
            ATBaseAdAdapter currentAdapter = this.adapter;
            StringDecoder.decodeString("");
            OfferInfo2 currentConfig = this.loadConfig;
            if (this.adapter == null) {
                return null;
            }
            if (this.loadConfig == null) {
                return null;
            }
            // Once built, the same AdItem is returned on every later call, so the readiness checks
            // below run only until one succeeds.
            if (this.adData != null) {
                AdLoadManager.getTag(AdLoadManager.this);
                return this.adData;
            }
            this.baseAd = null;
            // The deal type is set on the config before readiness is checked, whether or not the
            // ad turns out to be ready.
            this.loadConfig.setDealType(12);
            // For one ad-source type, readiness means the adapter can supply a BaseAd object; for
            // every other type the adapter's own ready check decides.
            if (TextUtils.equals(this.loadConfig.getAdSourceType(), StringDecoder.decodeString(""))) {
                this.baseAd = this.adapter.getBaseAdObject(SdkManager.getInstance().getAppContext());
                if (this.baseAd == null) {
                    isAvailable = false;
                } else {
                    isAvailable = true;
                }
            } else {
                isAvailable = this.adapter.internalIsAdReady();
            }
            AdLoadManager.getTag(AdLoadManager.this);
            // When the ad is not ready, adData stays null and the method returns null, so a later
            // call checks again.
            if (isAvailable) {
                TrackingInfoFiller.attachAdapter(this.adapter, this.loadConfig, this.placement);
                if (this.baseAd != null) {
                    this.baseAd.setTrackingInfo(this.adapter.getTrackingInfo().getBaseTrackingInfo());
                }
                // Binds the unit id that setLoadConfig stored to the offer's ad source.
                this.placement.getAdSource().bindUnitId(this.unitId);
                BidNoticeDispatcher.attachNetworkInfo(this.adapter, this.placement, this.loadConfig, this.baseAd);
                this.adData = new AdItem();
                this.adData.setAdapter(this.adapter);
                // The load time is the current clock, while the shown time and cache duration are
                // copied from the offer.
                this.adData.markLoaded(System.currentTimeMillis());
                this.adData.setLastShownTime(this.placement.getShowTime());
                this.adData.setCacheDuration(this.placement.getSendTime());
                this.adData.setExtraInfo(StringDecoder.decodeString(""));
                if (this.baseAd != null) {
                    this.adData.setBaseAd(this.baseAd);
                }
            }
            return this.adData;
        }

        private void assignPlacement(OfferItem offerItem) {
            this.placement = offerItem;
        }

        private void assignAdapter(ATBaseAdAdapter aTBaseAdAdapter) {
            this.adapter = aTBaseAdAdapter;
        }

        private void assignBaseAd(BaseAd baseAd2) {
            this.baseAd = baseAd2;
        }

        private void assignAdData(AdItem adData2) {
            this.adData = adData2;
        }

        /**
         * Static accessors let code outside this inner class read or replace its private fields
         * directly.
         */
        public static ATBaseAdAdapter setAdapter(LoadingAd loadingAd, ATBaseAdAdapter aTBaseAdAdapter) {
            loadingAd.adapter = aTBaseAdAdapter;
            return aTBaseAdAdapter;
        }

        public static OfferItem setPlacement(LoadingAd loadingAd, OfferItem offerItem) {
            loadingAd.placement = offerItem;
            return offerItem;
        }

        public static OfferItem getPlacement(LoadingAd loadingAd) {
            return loadingAd.placement;
        }

        public static ATBaseAdAdapter getAdapter(LoadingAd loadingAd) {
            return loadingAd.adapter;
        }

        public static AdItem getAdData(LoadingAd loadingAd) {
            return loadingAd.adData;
        }
    }
}
