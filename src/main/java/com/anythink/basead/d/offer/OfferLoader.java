/*
 * Loads a native offer for a placement and offer id on a background task, from either a stored
 * record or a network request, then hands it to AdLoader2 or AdCacheManager for delivery.
 * loadAsync guards each placementId+offerId key with loadingFlags and tries fetchLocalOffer. On a
 * miss it sends an AdRequest2, whose RemoteLoadCallback parses, records and stores the reply
 * before dispatching it. onOfferReady is a separate entry for an offer already in hand: it goes
 * through loadWithPolicy with the readiness check on and never sets the busy flag, though
 * deliverOffer clears it when delivery ends. buildSession turns the offer's JSON into the
 * CampaignInfo that deliverOffer passes to AdLoader2.
 */
package com.anythink.basead.d.offer;

import text.Strings;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.click.AdCacheManager;
import com.anythink.basead.click.cache.CacheCallbacks.CacheCallback;
import com.anythink.basead.loader.frequency.AdSnapshotStore;
import com.anythink.basead.loader.frequency.FrequencyTracker;
import com.anythink.basead.model.AdConstants;
import com.anythink.basead.model.KeyValuePair;
import com.anythink.basead.request.AdRequest2;
import com.anythink.core.api.AdError;
import com.anythink.core.common.entity.LoadResult;
import com.anythink.core.common.entity.OfferParser;
import com.anythink.core.common.entity.OfferRecordStore;
import com.anythink.core.common.model.AbstractAdUnit;
import com.anythink.core.common.model.AdUnitInfo;
import com.anythink.core.common.model.NativeAdInfo;
import com.anythink.core.common.model.TokenRecord;
import com.anythink.core.common.net.LoadListener;
import com.anythink.core.common.storage.AdSourceCache;
import com.anythink.core.common.storage.AdSourceIndex;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.splash.loader.ImagePreloader;
import com.anythink.expressad.videocommon.cache.UnitController;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Process-wide singleton whose load state lives in concurrent maps shared by the calling thread
 * and the tasks run on TaskExecutor.
 */
public class OfferLoader {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile OfferLoader sInstance;
    /**
     * Holds only the application context, so the singleton keeps no Activity alive.
     */
    private Context appContext;

    public ConcurrentHashMap<String, LoadResult> loadedAds;
    /**
     * Keyed by placementId joined directly to offerId; for example, placement "p1" and offer "o9"
     * give "p1o9". The value is true while a load for that key runs and false once it has ended.
     */
    public ConcurrentHashMap<String, Boolean> loadingFlags;

    private OfferLoader(Context context) {
        this.appContext = context.getApplicationContext();
        loadingFlags = new ConcurrentHashMap<>(3);
        loadedAds = new ConcurrentHashMap<>(2);
    }

    /**
     * Static accessor for the nested static RemoteLoadCallback.
     */
    private static Context getContext(OfferLoader offerLoader) {
        return offerLoader.appContext;
    }

    /**
     * Double-checked locking; the first caller's context is kept and later ones are ignored.
     */
    public static OfferLoader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OfferLoader.class) {
                if (sInstance == null) {
                    sInstance = new OfferLoader(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns at once. The busy check and flag set run on the calling thread, while the local
     * lookup and network request run on TaskExecutor, so listener callbacks after that point come
     * from the background task or later loaders.
     */
    public final void loadAsync(AdUnitInfo unitInfo, OfferListener listener) {
        String key = unitInfo.placementId + unitInfo.offerId;
        // containsKey is checked before get to avoid unboxing a missing Boolean. A rejected call
        // reports failure to the listener and leaves the flag to the load that is already running.
        if (loadingFlags.containsKey(key) && loadingFlags.get(key)) {
            KeyValuePair err = AdConstants.newKeyValuePair(Strings.decodeString(""), Strings.decodeString(""));
            listener.onLoadFailed(null, err);
            return;
        }
        loadingFlags.put(key, true);

        Runnable task = () -> {
            NativeAdInfo cached = null;
            try {
                cached = fetchLocalOffer(unitInfo);
                if (cached != null) {
                    // The stored request id set by fetchLocalOffer is replaced with the id of the
                    // current request.
                    cached.setRequestId(unitInfo.requestId);
                }
            } catch (Throwable ignore) {
                // swallow
            }

            if (cached != null) {
                // Passing false skips the readiness check, so a stored offer is delivered straight
                // away.
                loadWithPolicy(cached, unitInfo, listener, false);
            } else {
                // Only a miss, or a local read that threw, reaches the network.
                new AdRequest2(unitInfo).load(0, new RemoteLoadCallback(
                    OfferLoader.this, unitInfo, listener));
            }
        };
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Common path for stored offers and for onOfferReady. It sets the ad source, builds the
     * session, tells the listener the offer is loaded, then delivers. When isRemoteFetch is true
     * and the offer is not ready, nothing more is reported, so the listener gets onOfferLoaded
     * without a result or a failure.
     */
    private void loadWithPolicy(NativeAdInfo offer, AdUnitInfo unitInfo, OfferListener listener, boolean isRemoteFetch) {
        offer.setAdSource(unitInfo.adSource);
        CampaignInfo session = buildSession(offer, unitInfo);

        if (listener != null) {
            listener.onOfferLoaded(offer);
        }

        // Readiness check only for offers handed in through onOfferReady.
        if (isRemoteFetch) {
            String kindA = Strings.decodeString("");
            String kindB = Strings.decodeString("");
            String kindC = Strings.decodeString("");

            boolean ready;
            // creativeType is compared as text against three decoded kinds. The first two count as
            // ready; the third needs the first campaign's images preloaded according to
            // ImagePreloader; any other kind needs UnitController.isReady to accept the unit list.
            // Both of those checks need a session with at least one unit, so an offer without JSON
            // only passes as the first two kinds.
            if (String.valueOf(unitInfo.creativeType).equals(kindA) || String.valueOf(unitInfo.creativeType).equals(kindB)) {
                // these kinds need no further check
                ready = true;
            } else if (String.valueOf(unitInfo.creativeType).equals(kindC)) {
                ready = session != null && session.units != null
                        && session.units.size() > 0
                        && ImagePreloader.isCampaignReady(session.units.get(0));
            } else {
                ready = session != null && session.units != null
                        && session.units.size() > 0
                        && UnitController.isReady(session.units);
            }
            if (ready) {
                deliverOffer(offer, unitInfo, session, listener);
            }
        } else {
            deliverOffer(offer, unitInfo, session, listener);
        }
    }

    /**
     * Entry for an offer produced elsewhere. On TaskExecutor it ignores anything that is not a
     * NativeAdInfo or has no JSON, initialises the SDK for the offer, and checks readiness before
     * delivery.
     */
    public final void onOfferReady(AbstractAdUnit adUnit, AdUnitInfo unitInfo, OfferListener listener) {
        TaskExecutor.getInstance().execute(() -> {
            if (adUnit != null && adUnit instanceof NativeAdInfo) {
                NativeAdInfo native1 = (NativeAdInfo) adUnit;
                if (!TextUtils.isEmpty(native1.getJson())) {
                    AdLoader2.getInstance().initSdk(native1);
                    handleLoadedOffer(native1, unitInfo, listener);
                }
            }
        });
    }

    /**
     * Synchronized, so tasks on different threads build sessions one at a time. Returns null when
     * the offer has no JSON. The first parsed campaign is treated as primary and gets the offer's
     * info copied in, so the JSON must hold at least one unit. The request id and the unit's
     * reward setting are then applied to the unit list.
     */
    private synchronized CampaignInfo buildSession(NativeAdInfo offer, AdUnitInfo unitInfo) {
        if (TextUtils.isEmpty(offer.getJson())) {
            return null;
        }

        CampaignInfo session = CampaignInfo.fromJson(offer.getJson());
        ArrayList<Campaign2> units = session.units;
        Campaign2 primary = units.get(0);

        AdLoader2.copyCampaignInfo(offer, primary);
        AdLoader2.applyRequestId(offer, units);
        AdLoader2.applyRewardSetting(unitInfo, units);
        return session;
    }

    /**
     * Static bridge so that the nested static RemoteLoadCallback can call the instance method
     * buildSession.
     */
    private static CampaignInfo createSession(OfferLoader offerLoader, NativeAdInfo offer, AdUnitInfo unitInfo) {
        return offerLoader.buildSession(offer, unitInfo);
    }

    /**
     * Offers with JSON go through AdLoader2 with the session. Offers without JSON only need their
     * creative cached by AdCacheManager, after which onOfferResult gets a null result. The busy
     * flag is cleared on final success or failure only.
     */
    private void deliverOffer(NativeAdInfo offer, AdUnitInfo unitInfo, CampaignInfo session, OfferListener listener) {
        if (!TextUtils.isEmpty(offer.getJson())) {
            AdLoader2.getInstance().load(offer, unitInfo, session, new AdLoader2.LoadCallback() {
                @Override
                public void onReady(LoadResult result) {
                    loadingFlags.put(unitInfo.placementId + unitInfo.offerId, false);
                    if (listener != null) {
                        listener.onOfferResult(offer, result);
                    }
                }

                @Override
                public void onLoaded(LoadResult result) {
                    if (listener != null) listener.onLoaded(result);
                }

                @Override
                public void onLoadFailed(KeyValuePair err) {
                    loadingFlags.put(unitInfo.placementId + unitInfo.offerId, false);
                    if (listener != null) listener.onLoadFailed(offer, err);
                }
            });
            return;
        }

        AdCacheManager.getInstance().loadAd(unitInfo.placementId, offer, unitInfo, new CacheCallback() {
            @Override
            public void onCached() {
                loadingFlags.put(unitInfo.placementId + unitInfo.offerId, false);
                if (listener != null) listener.onOfferResult(offer, null);
            }

            @Override
            public void onCacheFailed(KeyValuePair err) {
                loadingFlags.put(unitInfo.placementId + unitInfo.offerId, false);
                if (listener != null) listener.onLoadFailed(offer, err);
            }
        });
    }

    /**
     * Static bridge used by RemoteLoadCallback to reach deliverOffer.
     */
    private static void dispatchOffer(OfferLoader offerLoader, NativeAdInfo offer, AdUnitInfo unitInfo,
                                      CampaignInfo session, OfferListener listener) {
        offerLoader.deliverOffer(offer, unitInfo, session, listener);
    }

    /**
     * Reads the reply that RemoteLoadCallback stored for this offer id and parses it again with
     * the unit's rank. A missing record, empty JSON or a parse error gives null. The request id
     * from the stored record is restored, and a parsed offer is saved as a snapshot and recorded
     * for frequency.
     */
    public final NativeAdInfo fetchLocalOffer(AdUnitInfo unitInfo) {
        TokenRecord found = OfferRecordStore.getInstance().getSetting(appContext, unitInfo.offerId);
        NativeAdInfo built = null;
        if (found != null && !TextUtils.isEmpty(found.getJson())) {
            try {
                built = OfferParser.parseOffer(unitInfo.offerId, new JSONObject(found.getJson()), unitInfo.rank);
                built.setRequestId(found.getRequestId());
            } catch (Throwable ignore) {
                // swallow
            }

            if (built != null) {
                AdSnapshotStore.save(built);
                FrequencyTracker.record(unitInfo, built);
            }
        }
        return built;
    }

    /**
     * Static, so it holds the loader only through the explicit offerLoader field and reaches its
     * flags and context that way.
     */
    final static class RemoteLoadCallback implements LoadListener {
        private final OfferLoader offerLoader;
        private final AdUnitInfo unitInfo;
        private final OfferListener listener;

        RemoteLoadCallback(OfferLoader offerLoader, final AdUnitInfo unitInfo, OfferListener listener) {
            this.offerLoader = offerLoader;
            this.unitInfo = unitInfo;
            this.listener = listener;
        }

        @Override
        public void onLoadStart(int callType) {
            // no-op
        }

        @Override
        public void onLoadFinish(int callType, Object data) {
            NativeAdInfo parsed = null;
            try {
                // A null or non-JSONObject data, or a parse exception, yields null and leads to
                // the failure branch below.
                parsed = OfferParser.parseOffer(unitInfo.offerId, (JSONObject) data, unitInfo.rank);
            } catch (Exception ignore) {
                parsed = null;
            }

            NativeAdInfo offer = parsed;
            if (offer == null) {
                offerLoader.loadingFlags.put(unitInfo.placementId + unitInfo.offerId, false);
                if (listener != null) {
                    String errKey = Strings.decodeString("");
                    String errVal = data != null ? data.toString() : Strings.decodeString("");

                    KeyValuePair err = AdConstants.newKeyValuePair(errKey, errVal);
                    listener.onLoadFailed(null, err);
                }
                return;
            }

            // Initialize state + cache record
            offer.setRequestId(unitInfo.requestId);
            offer.setAdSource(unitInfo.adSource);
            // Recorded before the rank check and storage, so an offer is counted even if its
            // delivery later fails.
            AdSnapshotStore.save(offer);
            FrequencyTracker.record(unitInfo, offer);

            // Only units with rank 67 register the offer's source key and index, each with the
            // offer's expiry time.
            if (unitInfo.rank == 67) {
                AdSourceCache.getInstance(getContext(offerLoader)).store(offer.getSourceKey(), offer.getExpireAt());
                AdSourceIndex.getInstance(getContext(offerLoader)).store(offer.getSourceIndex(), offer.getExpireAt());
            }

            // The raw reply is kept under the unit and offer id so that a later loadAsync can
            // serve it through fetchLocalOffer without a network call.
            OfferRecordStore.getInstance()
                    .storeSetting(getContext(offerLoader),
                            unitInfo.unitId, unitInfo.offerId, data.toString());

            // Unlike loadWithPolicy, this path sets the ad source and calls onOfferLoaded itself
            // and skips the readiness check, so a parsed fetched offer is always dispatched.
            CampaignInfo session = createSession(offerLoader, offer, unitInfo);
            if (listener != null) {
                listener.onOfferLoaded(offer);
            }

            dispatchOffer(offerLoader, offer, unitInfo, session, listener);
        }

        @Override
        public void onLoadError(int callType, String requestId, AdError error) {
            // The requestId is reported as the error message, and the AdError itself is not passed
            // on.
            offerLoader.loadingFlags.put(unitInfo.placementId + unitInfo.offerId, false);
            if (listener != null) {
                KeyValuePair err = AdConstants.newKeyValuePair(Strings.decodeString(""), requestId);
                listener.onLoadFailed(null, err);
            }
        }

        @Override
        public void onLoadCanceled(int callType) {
            offerLoader.loadingFlags.put(unitInfo.placementId + unitInfo.offerId, false);
            if (listener != null) {
                KeyValuePair key = AdConstants.newKeyValuePair(Strings.decodeString(""), Strings.decodeString(""));
                listener.onLoadFailed(null, key);
            }
        }
    }

    /**
     * When delivery runs, the order is onOfferLoaded once the offer is parsed, then onOfferResult
     * or onLoadFailed. onOfferResult carries a null result on the AdCacheManager path, and
     * onLoaded may come in between from AdLoader2. onLoadFailed gets a null offer when no offer
     * was parsed.
     */
    public interface OfferListener {
        void onOfferLoaded(NativeAdInfo offer);
        void onOfferResult(NativeAdInfo offer, LoadResult result);
        void onLoaded(LoadResult result);
        void onLoadFailed(NativeAdInfo offer, KeyValuePair err);
    }

    /**
     * Forwards with the readiness check on; onOfferReady is its only caller in this class.
     */
    private void handleLoadedOffer(NativeAdInfo offer, AdUnitInfo unitInfo, OfferListener listener) {
        loadWithPolicy(offer, unitInfo, listener, true);
    }
}
