/*
 * Runs one round of client-side bidding across a request's candidate ad sources. startBidding
 * creates an adapter for each candidate, builds its request parameters and starts its bid; each
 * adapter answer is posted through TaskExecutor to finishBid. finishBid records the source in the
 * shared BidHistory, reports the result through reportBidResult, removes the source from
 * pendingUnits and hands it to the BidCallback as accepted or failed. completeBidding ends the
 * round early by setting the inherited finished flag, settling every source still pending and
 * dropping the callback. After finished is set, a late answer only triggers a loss notice.
 */
package com.anythink.core.bidding;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.SystemClock;

import com.anythink.core.adsource.AdEntityStore;
import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.BaseAd;
import com.anythink.core.bidding.callback.AdapterBidListener;
import com.anythink.core.bidding.callback.BidCallback;
import com.anythink.core.bidding.result.BidAdResult;
import com.anythink.core.common.adselect.AdUtils;
import com.anythink.core.common.adselect.AdapterFactory;
import com.anythink.core.common.adselect.NetworkLogger;
import com.anythink.core.common.adselect.TrackingInfoFiller;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.config.CommonConstants;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.AdRequestContext;
import com.anythink.core.common.model.AdapterBidResult;
import com.anythink.core.common.model.BidResponse;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.model.OfferItem;
import com.anythink.core.common.model.RequestConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bid flow control class
 * It will trigger all bidding requests of the opposite bidding manufacturer at one time. All ad manufacturers start bidding at one time, and report the corresponding results separately.
 */
public class BiddingProcess extends AdLoadTracker {

    public static final String TAG = "";
    /**
     * The callback interface for the bidding result
     */
    private BidCallback bidCallback;
    /**
     * Ad sources still waiting for a bidding result
     */
    private List<OfferItem> pendingUnits;

    /**
     * Elapsed-realtime reading taken when startBidding begins; every reported duration is measured
     * from it, so wall-clock changes do not affect the timings.
     */
    private long startTimeMs;

    public BiddingProcess(RequestConfig config) {
        super(config);
        List<OfferItem> units = requestConfig.candidates;
        // Wrapped for synchronized access because results arrive from other threads; sources are
        // removed from this list as they settle, while requestConfig.candidates keeps the full
        // set.
        pendingUnits = Collections.synchronizedList(new ArrayList<OfferItem>(units));
    }

    // Start all bidding network requests and return the results
    @Override
    public final void startBidding(BidCallback callback) {
        // Stored before the loop because finishBid can run synchronously inside it, for example
        // when no adapter is created, and needs the callback.
        this.bidCallback = callback;
        OfferItem item;
        int len;
        List<OfferItem> units = requestConfig.candidates;
        len = units.size();
        startTimeMs = SystemClock.elapsedRealtime();

        for (int i = 0; i < len; i++) {
            item = units.get(i);
            final OfferItem offer = item;
            ATBaseAdAdapter adapter = AdapterFactory.createAdapterForOffer(offer);

            // No adapter is available for this source, so it is settled at once with error code -9
            // and no bid request is sent.
            if (adapter == null) {
                finishBid(false,
                        ATBiddingResult.fail(offer.getSourceUrl() + StringDecoder.decodeString("")), offer,
                        -9, null);
                continue;
            }

            try {
                // Both callbacks release the adapter's load resources and then call deliver, which
                // posts finishBid to the TaskExecutor; success is isSuccessWithUseType, with error
                // code 0 on success and -1 otherwise.
                AdapterBidListener listener = new AdapterBidListener(adapter) {
                    @Override
                    public void onC2SBidResult(ATBiddingResult bidResult) {
                        if (this.adapter != null) {
                            this.adapter.releaseLoadResource();
                        }
                        deliver(bidResult, null);
                    }

                    @Override
                    public void onC2SBiddingResultWithCache(ATBiddingResult bidResult, BaseAd baseAd) {
                        if (this.adapter != null) {
                            this.adapter.releaseLoadResource();
                        }
                        // The cached variant pairs the adapter with its loaded BaseAd; a non-null
                        // BidAdResult later sets hasCachedAd on the BidResponse.
                        deliver(bidResult, new BidAdResult(this.adapter, baseAd)); // priceInfo carries the cached Ad Object
                    }

                    private void deliver(final ATBiddingResult bidResult, final BidAdResult bidAdResult) {
                        TaskExecutor.getInstance().post(new Runnable() {
                            @Override
                            public final void run() {
                                finishBid(bidResult.isSuccessWithUseType(), bidResult, offer, bidResult.isSuccessWithUseType() ? 0 : -1, bidAdResult);
                            }
                        });
                    }
                };
                StringDecoder.decodeString("");
                adapter.getInternalNetworkName();

                AdEntityStore store = AdEntityStore.forContext(requestConfig.context);
                AdSourceConfig config = store.getSourceConfig(requestConfig.placementId);
                // Request parameters start from the placement's source config and are then
                // extended with price, tracking info and, for status 8, the weight.
                Map<String, Object> map = config.buildParams(requestConfig.placementId, requestConfig.unitId, offer);

                // Set the price
                try {
                    // A positive price is multiplied by the factor from resolveRawPrice before
                    // being stored; for example price 2.0 with factor 0.5 stores 1.0. A zero or
                    // negative price stores nothing, and any exception here is swallowed so the
                    // bid still starts without a price.
                    double unitPrice = offer.resolvePrice(config);
                    if (unitPrice > 0) {
                        double exchangeRate = resolveRawPrice(offer);
                        map.put(StringDecoder.decodeString(""), unitPrice * exchangeRate);
                    }
                } catch (Throwable e) {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    e.getMessage();
                    // ignore
                }

                // Tracking info for this offer is filled into the object returned by copy() and
                // merged into the parameters only through putIfValid.
                OfferInfo2 source = requestConfig.source.copy();
                TrackingInfoFiller.fillUnitInfo(source, offer, 0, false);
                AdUtils.putIfValid(map, source);
                // If the status code is 8, pass the weight along
                if (requestConfig.status == 8) {
                    map.put(StringDecoder.decodeString(""),
                            requestConfig.weight < 0.0 ? StringDecoder.decodeString("") : requestConfig.weight);
                }

                AdRequestContext unit = requestConfig.unit;
                // The request unit's context is preferred, falling back to requestConfig.context
                // when the unit or its context is null.
                Context context = unit != null ? unit.getContext() : null;
                if (context == null) {
                    context = requestConfig.context;
                }

                // onBidStarted is reported even when the adapter declines to start; in that case
                // the source is failed right away with error code -1.
                boolean trueStart = adapter.internalStartBiddingRequest(context, map, requestConfig.extras, listener);
                callback.onBidStarted(offer, adapter);
                if (!trueStart) {
                    failBid(ATBiddingResult.fail(StringDecoder.decodeString("")), offer);
                }
            } catch (Throwable e) {
                // Any exception during setup fails only this source, using the exception message,
                // and the loop moves on to the next candidate.
                e.printStackTrace();
                failBid(ATBiddingResult.fail(e.getMessage()), offer);
            }
        }
    }

    /**
     * On success it stamps cache time and currency on the offer, computes a score, builds a
     * BidResponse, passes it to notifyBidding and attaches it to the offer, then logs BID_SUCCESS.
     * On failure it records the message, elapsed time and error code and logs BID_FAIL.
     */
    private void reportBidResult(OfferItem offer, AdapterBidResult bidResult,
                                 long autoFillTimestamp, int errorCode, BidAdResult priceInfo) {
        boolean isC2SBidResult = bidResult.isSuccessWithUseType();
        if (isC2SBidResult) {
            offer.setCacheTime(autoFillTimestamp);
            offer.setCurrency(bidResult.currency);
            StringDecoder.decodeString("");
            offer.getAdId();
            StringDecoder.decodeString("");
            offer.getAdType();
            StringDecoder.decodeString("");
            bidResult.getPrice();
            StringDecoder.decodeString("");
            bidResult.getSortPrice();
            StringDecoder.decodeString("");
            bidResult.currency.toString();

            double score;
            double sortPrice = bidResult.getSortPrice();
            // Score is the resolved sort price when positive; otherwise AdUtils.getScore(offer) is
            // used. For example a resolved 1.5 gives score 1.5, while a resolved 0 falls back.
            double newPrice = resolveSortPrice(sortPrice, offer);
            if (newPrice <= 0) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                offer.getAdSourceName();
                StringDecoder.decodeString("");
                offer.getAdId();
                StringDecoder.decodeString("");
                score = AdUtils.getScore(offer);
            } else {
                score = newPrice;
            }

            BidResponse bidResponse = new BidResponse(true, score, bidResult.token, bidResult.winNoticeUrl,
                    bidResult.loseNoticeUrl, bidResult.displayNoticeUrl, "");
            bidResponse.rawPrice = resolveRawPrice(offer);
            bidResponse.setBiddingNotice(bidResult.biddingNotice);
            long expiry = offer.getExpiryTime();
            // expireTime is absolute wall-clock time, now plus the offer's expiry; an expiry of
            // 1800000 ms puts it 30 minutes ahead. loadTime receives the same expiry value, not a
            // timestamp.
            bidResponse.expireTime = System.currentTimeMillis() + expiry;
            bidResponse.loadTime = offer.getExpiryTime();
            bidResponse.adId = offer.getAdId();
            bidResponse.adType = offer.getAdType();
            bidResponse.priceInfo = priceInfo;
            bidResponse.hasCachedAd = priceInfo != null;

            notifyBidding(offer.getAdType(), bidResponse, 0.0);
            attachBidResponse(offer, bidResponse);
            NetworkLogger.logRequestInfo(CommonConstants.PrefKeys.BID_SUCCESS, requestConfig.placementId,
                    AdUtils.normalizeType(String.valueOf(requestConfig.adType)), offer);
            return;
        }
        long requestTiming = autoFillTimestamp;
        String message = bidResult.errorMsg;
        int errCode = errorCode;
        recordFailure(offer, message, requestTiming, errCode);
        NetworkLogger.logRequestInfo(CommonConstants.PrefKeys.BID_FAIL, requestConfig.placementId,
                AdUtils.normalizeType(String.valueOf(requestConfig.adType)), offer);
    }

    @Override
    public final void onBidResult(OfferItem offer, AdapterBidResult bidResult, long autoFillTimestamp) {
        // Results arriving through this override always use error code -1 and never carry a cached
        // ad.
        reportBidResult(offer, bidResult, autoFillTimestamp, -1, null);
    }

    /**
     * Synchronized so posted results and completeBidding cannot interleave their updates to
     * pendingUnits, finished and the callback.
     */
    private synchronized void finishBid(boolean success, ATBiddingResult bidResult, final OfferItem offer,
                                        int errorCode, BidAdResult priceInfo) {
        if (success) {
            BidHistory history = BidHistory.getInstance();
            String adId = offer.getAdId();
            ConcurrentHashMap<String, Integer> requested = history.requestedIds;
            // First result for this ad source if it has not been recorded yet
            boolean firstResult = requested == null || requested.get(adId + StringDecoder.decodeString("")) == null;
            AdEventReporter.reportOfferWithKey(requestConfig.placementId, offer, firstResult, SystemClock.elapsedRealtime() - startTimeMs, requestConfig);
        }

        BidHistory bidHistory = BidHistory.getInstance();
        String offerAdId = offer.getAdId();
        if (bidHistory.requestedIds == null) {
            bidHistory.requestedIds = new ConcurrentHashMap<>();
        }
        // The key is written for every result, success or failure, even after the round has
        // finished, so later rounds see this source as already requested.
        bidHistory.requestedIds.put(offerAdId + StringDecoder.decodeString(""), 1);

        if (!finished.get()) {

            long autoFillTimestamp = SystemClock.elapsedRealtime() - this.startTimeMs;
            reportBidResult(offer, bidResult, autoFillTimestamp, errorCode, priceInfo);

            List<OfferItem> newTodo = Collections.synchronizedList(new ArrayList<OfferItem>(1));
            newTodo.add(offer);
            pendingUnits.remove(offer);

            int pendingCount = this.pendingUnits.size();
            // Removing the last pending source marks the round finished, which turns a later
            // completeBidding call into a no-op.
            if (pendingCount == 0) {
                finished.set(true);
            }
            if (this.bidCallback == null) {
                return;
            }
            // Successes always go to the first list of onBidResults; failures go there too when
            // shouldRetry accepts them with code -1, otherwise to the second list.
            boolean authorized = success ? true : shouldRetry(offer, bidResult.errorMsg, -1);
            if (authorized) {
                this.bidCallback.onBidResults(newTodo, null);
            } else {
                this.bidCallback.onBidResults(null, newTodo);
            }
        } else {
            // Although the picked bidding has expired, but the bidding manufacturer needs to be notified of the related notice
            if (bidResult != null && bidResult.biddingNotice != null) {
                // The round has already ended, so no report or callback is made; only the bidder's
                // loss notice is sent.
                bidResult.biddingNotice.notifyBidLoss(StringDecoder.decodeString(""), 0, new HashMap<String, String>(1));
            }
        }
    }

    /**
     * Shorthand for a failure with error code -1 and no cached ad.
     */
    private synchronized void failBid(ATBiddingResult bidResult, final OfferItem offer) {
        finishBid(false, bidResult, offer, -1, null);
    }

    private static ATBiddingResult failResult(String msg) {
        return ATBiddingResult.fail(msg);
    }

    @Override
    public final synchronized void completeBidding() {
        if (!finished.get()) {

            finished.set(true);

            List<OfferItem> fallback = new ArrayList<>(3);
            List<OfferItem> failed = new ArrayList<>(3);
            OfferItem item;
            List<OfferItem> stillPending = pendingUnits;

            for (Iterator<OfferItem> it = stillPending.iterator(); it.hasNext(); ) {
                item = it.next();
                if (shouldRetry(item, StringDecoder.decodeString(""), -3)) {
                    fallback.add(item);
                } else {
                    String msg = StringDecoder.decodeString("");
                    long autoFillTimestamp = SystemClock.elapsedRealtime() - this.startTimeMs;
                    reportBidResult(item, ATBiddingResult.fail(msg), autoFillTimestamp, -3, null);
                    failed.add(item);
                }
            }
            // Emptied so the sources settled here are not seen as pending by anything that reads
            // the list afterwards.
            pendingUnits.clear();

            finished.set(true);
            if (this.bidCallback != null) {
                this.bidCallback.onBidResults(fallback, failed);
            }
            this.bidCallback = null;
        }
    }
}
