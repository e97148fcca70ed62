/*
 * Runs one ad-loading round for a placement: init copies the load parameters, then startLoad
 * starts the timers and dispatches the first offers. dispatchOffer registers each offer as a
 * request in pendingRequests and starts its network load from a posted Runnable. Load results come
 * back through onAdsLoaded, onAdReady or onRequestFailed, which drop the request and pass it to
 * onRemoveLoaded. That method updates counters, asks checkOffers whether the round can end,
 * refills the queue and calls evaluateLoad. finish ends the round and reports success through
 * loadAndMaybeFail, while failLoad reports failure. Most state is guarded by the monitor on this,
 * and onOffersLoaded and activate also hold lock; init must run before startLoad, and trackingInfo
 * must be assigned before dispatches run.
 */
package com.anythink.core.common;

import app.measurement.StringDecoder;

import strings.StringBuilderUtil;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.api.IATAdFilter;
import com.anythink.core.common.model.at;
import com.anythink.core.common.model.ay;
import com.anythink.core.common.info.e;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses supply only onAdapterReady; every other step of the round is driven from here, with
 * the timer tasks and background Runnables calling back into the synchronized methods.
 */
public abstract class AdLoader2 {
    /**
     * Set in the constructor from a process-wide accessor, not from the Context argument, which is
     * kept only as the weak contextRef.
     */
    public Context appContext;
    public String placementId;
    public String unitId;
    public ay adConfig;
    /**
     * Created in init; nearly every method dereferences it, so calling anything else before init
     * throws.
     */
    public com.anythink.core.common.n.f_2 offerQueue;
    public com.anythink.core.common.n.i_2 loadState;
    public WeakReference<Context> contextRef;
    public com.anythink.core.common.f.u_2 requestContext;
    /**
     * Keyed by the request's own a() key; dispatchOffer adds an entry before posting work, and
     * each result handler removes it first, so only the first result for a key is acted on.
     */
    public Map<String, com.anythink.core.common.n.d_2> pendingRequests;
    /**
     * Filled from the third list given to onOffersLoaded and sent by processPending as a type 7
     * request; it is a synchronized list because both paths touch it.
     */
    public List<at> pendingOffers;
    /**
     * Replaced by updateTop only with a higher-valued offer; its g_2.a value is sent as
     * requestParams.u in startRequest.
     */
    public at topOffer;
    /**
     * Accumulates per-network error messages from reportNetworkError and onRequestFailed; failLoad
     * reports it and hands it to onLoadFailed.
     */
    public AdError lastError;
    /**
     * Null-checked at every use here; when set, finish can pick it over the loaded offers.
     */
    public com.anythink.core.common.a.b_2.a_2 loadingAd;
    public String requestTag;
    public int mode;
    /**
     * Highest value passed to onPriceUpdate; handleLoaded compares it with a loaded offer's score
     * to set info.s.
     */
    public double highestPrice;
    /**
     * Starts at -1, which checkOffers reads as nothing loaded yet, because it tests bestPrice >=
     * 0; only updateOfferPrice raises it.
     */
    public double bestPrice;
    /**
     * Also -1 until the first updateOfferPrice, then the lowest g_2.a value among loaded offers;
     * startNetworkLoad hands it to each new request.
     */
    public double lowestPrice;
    /**
     * Created by startLoad only when the queue returns a delay above -1; it runs pollOffer, and
     * pollOffer, runPendingTask and cancelPending all clear it.
     */
    public com.anythink.core.common.k.b_2 pendingTask;
    /**
     * Exists only while adConfig.j() > 0 and the round is open; it triggers markReady, and finish
     * cancels it.
     */
    public com.anythink.core.common.k.b_2 timeoutTask;
    /**
     * Set in onOffersLoaded when the first offer's Z() is true; when non-null it makes
     * startRequest set hasBiddingOffer.
     */
    public at bestOffer;
    public Map<String, Object> extras;
    public com.anythink.core.common.b.b_2 config;
    public com.anythink.core.common.f.g_2 trackingInfo;
    public long startTime;
    /**
     * Set by finish, failLoad and onLoadTimeout and cleared nowhere in this class; once true,
     * pollOffer, markReady and drainPendingResults stop dispatching or filter by price.
     */
    public boolean completed;
    /**
     * Set by markStopped; afterwards failLoad and loadAndMaybeFail skip the onLoadFailed and
     * onLoadComplete callbacks.
     */
    public boolean stopped;
    public boolean fetching;
    /**
     * finish sets it and failLoad clears it; dispatchOffer reads it to set copy.q to 5 while
     * successCount is below adConfig.h().
     */
    public boolean manualStop;
    /**
     * Set by forceUpdate and activate; it lets checkOffers finish on price outside bidding mode
     * and lets onRemoveLoaded fetch more offers.
     */
    public boolean forceFlag;
    public boolean biddingMode;
    /**
     * Decides the status passed in onLoadComplete (1 when true, 2 when false); updateOfferPrice
     * sets it and never clears it once true.
     */
    public boolean priceFlag;
    /**
     * Set by markReady when the timeout fires; with it set, checkOffers finishes as soon as any ad
     * is loaded, whatever the threshold.
     */
    public boolean ready;
    /**
     * Set once in evaluateLoad and never cleared here; afterwards flushCache acts and every
     * evaluateLoad calls updateOfferQueue.
     */
    public boolean fillNeeded;
    /**
     * Makes processPending send its type 7 request at most once, since it is set before the
     * request and never reset here.
     */
    public boolean sortPending;
    /**
     * A monitor separate from this; activate holds it and then enters synchronized methods, so it
     * is always taken before the monitor on this on that path.
     */
    public Object lock;
    /**
     * Incremented for every dispatch that reaches the block check, blocked or not; its current
     * value goes into tracking and into the load parameters.
     */
    public int requestCount;
    /**
     * Counted in onPendingResult and compared with adConfig.h() to decide whether enough ads have
     * loaded.
     */
    public int successCount;
    public String tag;
    private final String simpleName;

    public AdLoader2(Context context) {
        this.tag = "";
        this.biddingMode = false;
        this.manualStop = false;
        this.completed = false;
        this.forceFlag = false;
        this.ready = false;
        this.lock = new Object();
        this.bestPrice = -1;
        this.lowestPrice = -1;
        this.timeoutTask = null;
        // refreshTask is built here even though its field is declared further down; startLoad
        // schedules it with delay adConfig.i(), and when it fires it runs onLoadTimeout.
        this.refreshTask = new com.anythink.core.common.k.b_2() {
            @Override
            public final void run() {
                // The timer callback does not call onLoadTimeout itself; it hands a Runnable to
                // com.anythink.core.common.m.b.a_2.a().b, the same route every task in this class
                // uses.
                com.anythink.core.common.m.b.a_2.a().b(new Runnable() {
                    @Override
                    public final void run() {
                        AdLoader2.this.onLoadTimeout();
                    }
                });
            }
        };
        this.stopped = false;
        this.fetching = false;
        this.simpleName = this.getClass().getSimpleName();
        this.contextRef = new WeakReference<>(context);
        this.appContext = com.anythink.core.common.b.n_2.a().f();
        // Gives putNetworkErrorMsg a target from the start, so failures can be recorded before any
        // has been reported.
        this.lastError = ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", "");
        this.pendingRequests = new ConcurrentHashMap<String, com.anythink.core.common.n.d_2>();
        // Wrapped with Collections.synchronizedList because onOffersLoaded appends to it while
        // processPending and startRequest read it.
        this.pendingOffers = Collections.synchronizedList(new ArrayList<at>(3));
        this.loadState = new com.anythink.core.common.n.i_2();
    }

    /**
     * Must run before startLoad. requestTag is derived from loadParams.d by the static f_2.b, and
     * dispatchOffer uses it for every request type other than 3 and 5.
     */
    public final void init(com.anythink.core.common.n.g_2 loadParams) {
        this.offerQueue = new com.anythink.core.common.n.f_2(loadParams);
        this.biddingMode = loadParams.f;
        this.unitId = loadParams.b;
        this.placementId = loadParams.a;
        this.adConfig = loadParams.c;
        this.mode = loadParams.g;
        this.requestTag = com.anythink.core.common.n.f_2.b(loadParams.d);
    }

    public com.anythink.core.common.k.b_2 refreshTask;

    /**
     * Called from the network-load callback in startNetworkLoad as soon as an adapter for a
     * request exists.
     */
    public abstract void onAdapterReady(ATBaseAdAdapter aTBaseAdAdapter);

    public final void setConfig(com.anythink.core.common.b.b_2 k) {
        this.config = k;
    }

    public final void setRequestContext(com.anythink.core.common.f.u_2 j) {
        this.requestContext = j;
    }

    public final com.anythink.core.common.a.b_2.a_2 getLoadingAd() {
        return this.loadingAd;
    }

    public final com.anythink.core.d.e getSourceConfig() {
        return this.adConfig.a();
    }

    /**
     * Runs the delayed pollOffer task right away, but only when it exists and isQueueEmpty holds.
     * It is first removed from the scheduler so it cannot also run later, and the true result
     * makes checkOffers stop there.
     */
    private boolean runPendingTask() {
        if (this.pendingTask == null || !isQueueEmpty()) {
            return false;
        }
        com.anythink.core.common.k.d_2.a().b(this.pendingTask);
        this.pendingTask.run();
        this.pendingTask = null;
        return true;
    }

    /**
     * Reports a successful round: t_2 receives true, then requestContext.f is called once with
     * status 1 when priceFlag is set and 2 otherwise, and finally c.a_2 receives
     * offerQueue.b().a().
     */
    public void onLoadComplete() {
        String logTag = StringDecoder.decodeString("");
        StringBuilder sb = new StringBuilder(StringDecoder.decodeString(""));
        StringBuilderUtil.appendAll(sb, this.placementId, "");
        t_2.a(this.appContext).a(this.placementId, this.unitId, true);
        if (this.requestContext != null) {
            com.anythink.core.common.m.n_2.a(logTag, sb.append(this.requestContext.d).append(StringDecoder.decodeString("")).toString());
            l_2 c = this.requestContext.f;
            if (c != null) {
                c.a(!this.priceFlag ? 2 : 1, this.requestContext, this.adConfig);
                // Nulling the callback after the call means a second onLoadComplete or
                // onLoadFailed cannot report the same request context again.
                this.requestContext.f = null;
            }
        }
        com.anythink.core.c.a_2.a().a(this.placementId, this.unitId, this.offerQueue.b().a());
    }

    /**
     * Failure counterpart of onLoadComplete: t_2 receives false, the callback always gets status 2
     * plus the error, and c.a_2 receives null in place of the queue value.
     */
    public void onLoadFailed(AdError error) {
        String logTag = StringDecoder.decodeString("");
        StringBuilder sb = new StringBuilder(StringDecoder.decodeString(""));
        StringBuilderUtil.appendAll(sb, this.placementId, "");
        t_2.a(this.appContext).a(this.placementId, this.unitId, false);
        if (this.requestContext != null) {
            com.anythink.core.common.m.n_2.a(logTag, sb.append(this.requestContext.d).append(StringDecoder.decodeString("")).toString());
            l_2 c = this.requestContext.f;
            if (c != null) {
                c.a(2, this.requestContext, this.adConfig, error);
                this.requestContext.f = null;
            }
        }
        com.anythink.core.c.a_2.a().a(this.placementId, this.unitId, null);
    }

    /**
     * The order matters: completed is set and refreshTask is cancelled before the failure is
     * reported, so onLoadTimeout cannot fire afterwards. markStopped runs last and blocks any
     * later completion callback.
     */
    private void failLoad() {
        this.completed = true;
        this.manualStop = false;
        if (this.refreshTask != null) {
            com.anythink.core.common.k.d_2.a().b(this.refreshTask);
        }
        com.anythink.core.common.l.c_2.a(this.trackingInfo.N(), this.lastError);
        if (!this.stopped) {
            onLoadFailed(this.lastError);
        }
        markStopped();
    }

    /**
     * Always keeps the maximum price in highestPrice. When adConfig.a().ab() is neither 0 nor 2 it
     * also ends the round: loadState.d(), the lookup and notify by placement and ab, finish(10)
     * unless already complete, and then evaluateLoad.
     */
    public final synchronized void onPriceUpdate(double d, at b) {
        // loadState.h() is called only while loadState.g() is false and the offer is non-null with
        // j() true.
        if (!this.loadState.g() && b != null && b.j()) {
            this.loadState.h();
        }
        if (d > this.highestPrice) {
            this.highestPrice = d;
        }
        int ab = this.adConfig.a().ab();
        if (ab != 0 && ab != 2) {
            this.loadState.d();
            // The lookup key is ab turned into text by concatenation; for ab 1 the key is "1".
            // markStopped uses the same key.
            d_2 loader = s.a().a(this.placementId, "" + this.adConfig.a().ab());
            if (loader != null) {
                loader.a(this.unitId);
            } else {
                com.anythink.core.common.l.c_2.a(StringDecoder.decodeString(""), new StringBuilder(StringDecoder.decodeString("")).append(this.placementId).append(StringDecoder.decodeString("")).append(this.adConfig.a().ab()).toString(), com.anythink.core.common.b.n_2.a().q());
            }
            if (!this.completed) {
                finish(10);
            }
            evaluateLoad();
        }
    }

    /**
     * The task posts pollOffer through the same a_2 route as the other timer tasks; startLoad
     * schedules it with the delay the queue returned.
     */
    private com.anythink.core.common.k.b_2 createPendingTask() {
        return new com.anythink.core.common.k.b_2() {
            @Override
            public final void run() {
                com.anythink.core.common.m.b.a_2.a().b(new Runnable() {
                    @Override
                    public final void run() {
                        AdLoader2.this.pollOffer();
                    }
                });
            }
        };
    }

    /**
     * Used once no ad has loaded in time. An ad from the cache or loadingAd is taken as the result
     * and finishes with reason 9; otherwise fetchOffers is tried, and the round fails only if no
     * fetch request could be started.
     */
    private void fillOrFail() {
        com.anythink.core.common.f.b_2 findLoadedAd = findLoadedAd();
        if (findLoadedAd != null) {
            at unitGroupInfo = findLoadedAd.d() != null ? findLoadedAd.d().getUnitGroupInfo() : null;
            // The third argument true means this price does not set priceFlag in updateOfferPrice.
            updateOfferPrice(unitGroupInfo, com.anythink.core.common.m.g_2.a(unitGroupInfo), true);
            finish(9);
        } else if (!fetchOffers()) {
            failLoad();
        }
    }

    /**
     * The results of c, e, f and k are discarded; only offerQueue.u() decides the return value,
     * which checkOffers and evaluateLoad use to choose whether to fill or refresh.
     */
    private synchronized boolean refreshOfferQueue() {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        this.offerQueue.c();
        StringDecoder.decodeString("");
        this.offerQueue.e();
        StringDecoder.decodeString("");
        this.offerQueue.f();
        StringDecoder.decodeString("");
        this.offerQueue.k();
        return this.offerQueue.u();
    }

    /**
     * Looks in the a_2 store for this context and placement first, and falls back to the ad held
     * by loadingAd; returns null when neither has one.
     */
    private com.anythink.core.common.f.b_2 findLoadedAd() {
        com.anythink.core.common.f.b_2 availableAd = com.anythink.core.common.a_2.a().a(this.appContext, this.placementId);
        if (availableAd != null) {
            return availableAd;
        }
        if (this.loadingAd != null) {
            return this.loadingAd.a();
        }
        return availableAd;
    }

    /**
     * Runs from timeoutTask. ready is set before the early return, so even with no ad yet, a later
     * checkOffers will finish as soon as anything loads; with an ad already available it finishes
     * now with reason 9.
     */
    private synchronized void markReady() {
        StringDecoder.decodeString("");
        com.anythink.core.common.f.b_2 findLoadedAd = findLoadedAd();
        this.ready = true;
        if (this.completed || findLoadedAd == null) {
            StringDecoder.decodeString("");
            return;
        }
        StringDecoder.decodeString("");
        at unitGroupInfo = findLoadedAd.d() != null ? findLoadedAd.d().getUnitGroupInfo() : null;
        updateOfferPrice(unitGroupInfo, com.anythink.core.common.m.g_2.a(unitGroupInfo), true);
        finish(9);
    }

    /**
     * Does nothing until evaluateLoad has set fillNeeded; after that, every call passes
     * trackingInfo to offerQueue.b.
     */
    private synchronized void flushCache() {
        if (this.fillNeeded) {
            this.offerQueue.b(this.trackingInfo);
        }
    }

    /**
     * Filling starts when loadState.c() or b() holds, or in bidding mode when successCount reaches
     * adConfig.h() and the queue value meets the threshold. For example, with h() = 1, one
     * success, a queue value of 2.0 and a threshold of 1.5, it fills.
     */
    private synchronized void evaluateLoad() {
        double queuePrice = this.offerQueue.a(false);
        double threshold = getThreshold();
        StringDecoder.decodeString("");
        this.offerQueue.o();
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        this.adConfig.h();
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        this.loadState.c();
        StringDecoder.decodeString("");
        this.loadState.b();
        if ((this.biddingMode && this.successCount >= this.adConfig.h() && queuePrice >= threshold) || this.loadState.c() || this.loadState.b()) {
            this.fillNeeded = true;
            flushCache();
            // With offerQueue.o() at zero the static f_2.a runs before updateOfferQueue; since
            // fillNeeded is now true, the check further down calls updateOfferQueue a second time.
            if (this.offerQueue.o() == 0) {
                com.anythink.core.common.n.f_2.a(this.appContext, this.placementId);
                updateOfferQueue();
            }
        }
        checkFirstOffer();
        if (this.fillNeeded || refreshOfferQueue()) {
            updateOfferQueue();
        }
    }

    /**
     * startTime is taken before any dispatch, so the elapsed times recorded by dispatchOffer and
     * finish count from here. A returned delay of -1 means no delayed pollOffer task is created.
     */
    public final void startLoad() {
        long a = this.offerQueue.a(this.biddingMode, this.adConfig.a().v());
        if (a > -1) {
            this.pendingTask = createPendingTask();
        }
        this.startTime = SystemClock.elapsedRealtime();
        StringDecoder.decodeString("");
        scheduleTimeout();
        // refreshTask is scheduled with delay adConfig.i(); when it fires, onLoadTimeout closes
        // any round that has not finished by then.
        com.anythink.core.common.k.d_2.a().a(this.refreshTask, this.adConfig.i(), false);
        if (this.offerQueue.h() && this.biddingMode) {
            fetchOffers();
        }
        // The initial offers from offerQueue.t() go out as type 1; addOffers skips them when the
        // list is null or empty.
        addOffers(this.offerQueue.t(), 1);
        if (this.pendingTask != null) {
            com.anythink.core.common.k.d_2.a().a(this.pendingTask, a, false);
        }
        // When a loadingAd exists it gets a copy of the tracking info with its e() offer applied,
        // so the shared trackingInfo is not modified.
        if (this.loadingAd != null) {
            com.anythink.core.common.f.g_2 copy = this.trackingInfo.N();
            com.anythink.core.common.m.t_2.a(copy, this.loadingAd.e(), 0, true);
            this.loadingAd.a(this.unitId, copy);
        }
    }

    /**
     * Performs the same loadingAd step that ends startLoad.
     */
    private void applyLoadingAd() {
        if (this.loadingAd != null) {
            com.anythink.core.common.f.g_2 copy = this.trackingInfo.N();
            com.anythink.core.common.m.t_2.a(copy, this.loadingAd.e(), 0, true);
            this.loadingAd.a(this.unitId, copy);
        }
    }

    /**
     * With adConfig.j() at 0 or below, no timeoutTask exists, so markReady never runs and ready
     * stays false.
     */
    private void scheduleTimeout() {
        if (this.adConfig.j() > 0) {
            this.timeoutTask = new com.anythink.core.common.k.b_2() {
                @Override
                public final void run() {
                    com.anythink.core.common.m.b.a_2.a().b(new Runnable() {
                        @Override
                        public final void run() {
                            AdLoader2.this.markReady();
                        }
                    });
                }
            };
            StringDecoder.decodeString("");
            com.anythink.core.common.k.d_2.a().a(this.timeoutTask, this.adConfig.j(), false);
            return;
        }
        StringDecoder.decodeString("");
    }

    /**
     * Runs from pendingTask. pendingTask is cleared first so that runPendingTask and cancelPending
     * do not act on a task that has already fired; the next offer from g() is registered with the
     * queue and dispatched as type 2.
     */
    private synchronized void pollOffer() {
        if (!this.completed && this.offerQueue.f() > 0) {
            this.pendingTask = null;
            at next = this.offerQueue.g();
            StringDecoder.decodeString("");
            next.toString();
            this.offerQueue.a(next);
            StringDecoder.decodeString("");
            this.offerQueue.f();
            StringDecoder.decodeString("");
            this.offerQueue.q();
            dispatchOffer(next, 2);
        }
    }

    /**
     * Acts only when loadState.g() is false, loadState.e() is true and loadState.b() is false; the
     * first offer from offerQueue.b(biddingMode) is passed on only if its L() info is non-null,
     * and loadState.h() is called just before.
     */
    private synchronized void checkFirstOffer() {
        if (this.loadState.g() || !this.loadState.e()) {
            StringDecoder.decodeString("");
            this.loadState.g();
            StringDecoder.decodeString("");
            this.loadState.e();
        } else if (!this.loadState.b()) {
            at first = this.offerQueue.b(this.biddingMode);
            if (first != null) {
                com.anythink.core.common.f.p bidInfo = first.L();
                if (bidInfo != null) {
                    this.loadState.h();
                    StringDecoder.decodeString("");
                    first.toString();
                    com.anythink.core.b.d.b_2.a(bidInfo, first);
                }
            }
        }
    }

    /**
     * Passes a copy of trackingInfo to the queue only when loadState.e() holds and loadState.b()
     * does not.
     */
    private synchronized void updateOfferQueue() {
        if (!this.loadState.e()) {
            StringDecoder.decodeString("");
            this.loadState.e();
        } else if (!this.loadState.b()) {
            this.offerQueue.a(this.trackingInfo.N());
        }
    }

    /**
     * The completion check after every result. With an ad loaded it finishes with -1 when ready is
     * set, or when bidding or forced and bestPrice meets the threshold; for example, bestPrice 3.0
     * against a threshold of 2.5 finishes. With nothing loaded in bidding mode it either runs the
     * pending task or falls back to fillOrFail.
     */
    private synchronized void checkOffers() {
        double threshold = getThreshold();
        if (this.bestPrice >= 0.0d) {
            if (((this.biddingMode || this.forceFlag) && this.bestPrice >= threshold) || this.ready) {
                if (!this.completed) {
                    finish(-1);
                }
                // processPending is reached even when finish was skipped because the round was
                // already complete; its own flags decide whether a request goes out.
                processPending();
            }
        } else if (this.biddingMode) {
            if (runPendingTask()) {
                return;
            }
            if (refreshOfferQueue() && !this.completed) {
                fillOrFail();
            }
        }
    }

    /**
     * Returns the largest of the g_2.a values of offerQueue.d(), offerQueue.j() and, only when
     * adConfig.k() is 2, an offer chosen from pendingRequests. For values 1.2, 0.8 and 2.0 the
     * result is 2.0.
     */
    private double getThreshold() {
        at offerItem = null;
        if (this.adConfig.k() == 2) {
            // Holds the map's monitor while f_2.a reads the requests, the same monitor
            // onLoadTimeout holds while it copies the map.
            synchronized (this.pendingRequests) {
                offerItem = com.anythink.core.common.n.f_2.a(this.pendingRequests);
            }
        }
        return Math.max(Math.max(com.anythink.core.common.m.g_2.a(this.offerQueue.d()), com.anythink.core.common.m.g_2.a(this.offerQueue.j())), com.anythink.core.common.m.g_2.a(offerItem));
    }

    /**
     * Called as soon as any ad loads, so the delayed pollOffer no longer fires once there is a
     * result.
     */
    private synchronized void cancelPending() {
        this.offerQueue.i();
        if (this.pendingTask != null) {
            com.anythink.core.common.k.d_2.a().b(this.pendingTask);
            this.pendingTask = null;
        }
    }

    /**
     * Runs at the end of finish; the result of fetchOffers is ignored, and onLoadComplete is
     * skipped once markStopped has run.
     */
    private void loadAndMaybeFail() {
        fetchOffers();
        if (!this.stopped) {
            onLoadComplete();
        }
    }

    /**
     * Returns false without sending anything when offerQueue.m() or loadState.c() holds; otherwise
     * it sends a type 8 request for offerQueue.n() and returns true, which fillOrFail reads as
     * meaning the round has not failed yet.
     */
    private synchronized boolean fetchOffers() {
        if (this.offerQueue.m()) {
            return false;
        } else if (this.loadState.c()) {
            return false;
        } else {
            this.loadState.f();
            this.fetching = true;
            startRequest(8, this.offerQueue.n(), new g_2.a_2() {
                @Override
                public final void a(String str, List<at> list, List<at> list2, boolean z) {
                    // Each returned offer is recorded, tagged with x(8), queued and dispatched as
                    // type 3; checkOffers runs only after the whole list and the failures have
                    // been handled.
                    for (at offer : list) {
                        AdLoader2.this.recordOffer(offer);
                        offer.x(8);
                        AdLoader2.this.offerQueue.a(offer);
                        AdLoader2.this.dispatchOffer(offer, 3);
                    }
                    if (list2 != null) {
                        for (at failed : list2) {
                            AdLoader2.this.reportNetworkError(failed);
                        }
                    }
                    AdLoader2.this.fetching = false;
                    AdLoader2.this.checkOffers();
                }

                @Override
                public final void a(String str) {
                }
            });
            return true;
        }
    }

    /**
     * Sends the pending offers at most once per loader, only in bidding mode, only while
     * loadState.c() does not hold and only when the list is not empty.
     */
    private synchronized void processPending() {
        if (this.biddingMode) {
            if (!this.loadState.c()) {
                if (this.pendingOffers != null && this.pendingOffers.size() != 0) {
                    if (this.sortPending) {
                        return;
                    }
                    this.sortPending = true;
                    startRequest(7, this.pendingOffers, new g_2.a_2() {
                        @Override
                        public final void a(String str, List<at> list, List<at> list2, boolean z) {
                            // If the state changed while the request was in flight, the offers are
                            // only recorded and none is dispatched.
                            if (AdLoader2.this.loadState.c()) {
                                for (at offer : list) {
                                    AdLoader2.this.offerQueue.d(offer);
                                    com.anythink.core.common.n.f_2.a(offer, AdLoader2.this.trackingInfo);
                                }
                                return;
                            }
                            // While fewer ads than adConfig.h() have loaded, the results are
                            // handled like any fresh offer list.
                            if (AdLoader2.this.successCount < AdLoader2.this.adConfig.h()) {
                                AdLoader2.this.onOffersLoaded(list, null, null);
                                AdLoader2.this.evaluateLoad();
                                return;
                            }
                            double queuePrice = AdLoader2.this.offerQueue.a(false);
                            int size = list.size();
                            ArrayList<at> arrayList = new ArrayList<>(size);
                            ArrayList<at> arrayList2 = new ArrayList<>(size);
                            for (int i = 0; i < size; i++) {
                                at offer = list.get(i);
                                AdLoader2.this.offerQueue.d(offer);
                                // Strictly higher than the queue value: with a queue value of 1.0,
                                // an offer at 1.5 is dispatched as type 5 and one at exactly 1.0
                                // is only recorded.
                                if (com.anythink.core.common.m.g_2.a(offer) > queuePrice) {
                                    arrayList.add(offer);
                                } else {
                                    arrayList2.add(offer);
                                }
                            }
                            Iterator<at> it = arrayList.iterator();
                            while (it.hasNext()) {
                                at offerItem = it.next();
                                AdLoader2.this.recordOffer(offerItem);
                                offerItem.x(7);
                                AdLoader2.this.offerQueue.a(offerItem);
                                AdLoader2.this.dispatchOffer(offerItem, 5);
                            }
                            Iterator<at> it2 = arrayList2.iterator();
                            while (it2.hasNext()) {
                                com.anythink.core.common.n.f_2.a(it2.next(), AdLoader2.this.trackingInfo);
                            }
                        }

                        @Override
                        public final void a(String str) {
                        }
                    });
                }
            }
        }
    }

    /**
     * stopped is set first so that any completion callback that runs afterwards is skipped; when
     * the lookup by placement and ab finds nothing, the miss is logged instead.
     */
    public final void markStopped() {
        this.stopped = true;
        d_2 loader = s.a().a(this.placementId, "" + this.adConfig.a().ab());
        if (loader != null) {
            loader.a(this.unitId);
            return;
        }
        String logTag = StringDecoder.decodeString("");
        StringBuilder sb = new StringBuilder(StringDecoder.decodeString(""));
        StringBuilderUtil.appendAll(sb, this.placementId, "");
        com.anythink.core.common.l.c_2.a(logTag, sb.append(this.adConfig.a().ab()).toString(), com.anythink.core.common.b.n_2.a().q());
    }

    /**
     * Cancels only refreshTask; timeoutTask and pendingTask stay scheduled.
     */
    public void cancelRefresh() {
        if (this.refreshTask != null) {
            com.anythink.core.common.k.d_2.a().b(this.refreshTask);
        }
    }

    /**
     * Holds the list's monitor for the whole pass. The first entry is dispatched as type 4 and the
     * others by their b() type; an entry is skipped once the round is complete, enough ads have
     * loaded and its value does not beat bestPrice.
     */
    public final void drainPendingResults() {
        List<e> list = this.offerQueue.l();
        synchronized (list) {
            if (list.size() > 0) {
                at first = list.remove(0).a();
                if (!this.completed || this.successCount < this.adConfig.h() || com.anythink.core.common.m.g_2.a(first) > this.bestPrice) {
                    this.offerQueue.a(first);
                    dispatchOffer(first, 4);
                }
            }
            if (list.size() > 0) {
                for (e result : list) {
                    at offer = result.a();
                    // For example, when complete with h() = 1, one success and bestPrice 2.0, an
                    // offer at 2.0 is skipped and one at 2.1 is handled.
                    if (this.completed && this.successCount >= this.adConfig.h() && !(com.anythink.core.common.m.g_2.a(offer) > this.bestPrice)) {
                        continue;
                    }
                    int type = result.b();
                    if (type == 1) {
                        bindOffer(offer, 1);
                        checkOfferCount(type);
                    } else if (type == 2) {
                        bindOffer(offer, 2);
                        checkOfferCount(type);
                    } else if (type == 3) {
                        this.offerQueue.a(offer);
                        dispatchOffer(offer, 3);
                    }
                }
            }
            // Clears the list, skipped entries included, so nothing is handled twice; evaluateLoad
            // then runs after the list's monitor is released.
            list.clear();
        }
        evaluateLoad();
    }

    /**
     * Runs from refreshTask. Each open request is handled from a copy of pendingRequests, because
     * result handlers remove entries while the loop runs. If the round is still open it is marked
     * complete and fillOrFail picks an ad or fails.
     */
    public final synchronized void onLoadTimeout() {
        this.loadState.a();
        Map<String, com.anythink.core.common.n.d_2> map;
        synchronized (this.pendingRequests) {
            map = new ConcurrentHashMap<>(this.pendingRequests);
        }
        for (Map.Entry<String, com.anythink.core.common.n.d_2> entry : map.entrySet()) {
            com.anythink.core.common.n.d_2 request = entry.getValue();
            if (request != null) {
                request.b();
            }
        }
        if (!this.completed) {
            this.completed = true;
            fillOrFail();
        }
        evaluateLoad();
    }

    /**
     * Also true in bidding mode when offerQueue.c() and offerQueue.o() are both zero, even before
     * finish has run.
     */
    public final boolean isDone() {
        return this.completed || (this.biddingMode && this.offerQueue.c() == 0 && this.offerQueue.o() == 0);
    }

    /**
     * Setting forceFlag before checkOffers lets a loaded ad that meets the threshold end the round
     * outside bidding mode.
     */
    public final void forceUpdate() {
        this.forceFlag = true;
        checkOffers();
    }

    /**
     * Compares the candidate's f_2.h value with the current top offer's g_2.a value; a null
     * candidate is ignored.
     */
    private void updateTop(at b) {
        if (b != null && com.anythink.core.common.n.f_2.h(b) > com.anythink.core.common.m.g_2.a(this.topOffer)) {
            this.topOffer = b;
        }
    }

    private void setExtras(Map<String, Object> map) {
        this.extras = map;
    }

    private void setTrackingInfo(com.anythink.core.common.f.g_2 info) {
        this.trackingInfo = info;
    }

    /**
     * Ignored when loadState.b() or c() holds or the list is empty; otherwise the whole list is
     * queued before the first dispatch, and every offer goes out with the same type i.
     */
    private synchronized void addOffers(List<at> list, int i) {
        if (!this.loadState.b() && !this.loadState.c() && list != null && list.size() != 0) {
            this.offerQueue.a(list);
            StringDecoder.decodeString("");
            this.offerQueue.e();
            for (at offer : list) {
                dispatchOffer(offer, i);
            }
        }
    }

    /**
     * The request is registered and offerQueue.a(1, type) is called before the Runnable is posted;
     * each path that drops the request later calls offerQueue.a(-1, type), either directly or
     * through onRemoveLoaded.
     */
    private void dispatchOffer(final at unitGroupInfo, final int requestType) {
        final com.anythink.core.common.n.d_2 request = new com.anythink.core.common.n.d_2(unitGroupInfo, requestType);
        final String requestKey = request.a();
        this.pendingRequests.put(requestKey, request);
        this.offerQueue.a(1, requestType);
        com.anythink.core.common.m.b.a_2.a().b(new Runnable() {
            @Override
            public final void run() {
                synchronized (AdLoader2.this) {
                    // Checked under the monitor on this: if the state changed before the Runnable
                    // ran, the registration is undone and nothing is loaded.
                    if (AdLoader2.this.loadState.b()) {
                        AdLoader2.this.pendingRequests.remove(requestKey);
                        return;
                    }
                    if (com.anythink.core.common.m.u_2.a(unitGroupInfo) && TextUtils.isEmpty(s.a().a(AdLoader2.this.placementId, unitGroupInfo.c()))) {
                        s.a().a(AdLoader2.this.placementId, unitGroupInfo.c(), unitGroupInfo.g());
                    }
                }
                boolean terminal = AdLoader2.isTerminalType(requestType);
                com.anythink.core.common.f.g_2 copy = AdLoader2.this.trackingInfo.N();
                // Types 3 and 5 tag the copy with the offer's own c() as text; other types use
                // requestTag.
                copy.m(terminal ? "" + unitGroupInfo.c() : AdLoader2.this.requestTag);
                com.anythink.core.common.m.t_2.a(copy, unitGroupInfo, AdLoader2.this.requestCount, true);
                copy.a(SystemClock.elapsedRealtime() - AdLoader2.this.startTime);
                com.anythink.core.common.f.d_2 loader = s.a().c(AdLoader2.this.placementId);
                // When this check holds, the offer is logged, reported with code 7 and fully
                // unwound: its queue entry, registration and counter are undone, and replacements
                // of the same type are dispatched.
                if (loader != null && loader.a(unitGroupInfo)) {
                    com.anythink.core.common.m.n_2.a(AdLoader2.this.placementId, copy, StringDecoder.decodeString(""), unitGroupInfo, -1, -1);
                    com.anythink.core.common.l.c_2.a(copy, 7, ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", StringDecoder.decodeString("")));
                    s.a().a(AdLoader2.this.placementId, loader.a(), AdLoader2.this.unitId);
                    AdLoader2.this.offerQueue.a(unitGroupInfo, requestType);
                    AdLoader2.this.removeOffer(unitGroupInfo);
                    AdLoader2.this.offerQueue.a(requestType);
                    AdLoader2.this.pendingRequests.remove(requestKey);
                    AdLoader2.this.offerQueue.a(-1, requestType);
                    AdLoader2.this.addOffers(AdLoader2.this.offerQueue.b(requestType), requestType);
                    return;
                }
                StringDecoder.decodeString("");
                unitGroupInfo.toString();
                // requestCount grows before the blocked result is acted on, so blocked requests
                // are counted as well.
                boolean blocked = com.anythink.core.common.n.f_2.a(AdLoader2.this.placementId, unitGroupInfo, copy);
                AdLoader2.this.requestCount++;
                if (blocked) {
                    com.anythink.core.common.n.a_2 loadResult = new com.anythink.core.common.n.a_2();
                    loadResult.a = 6;
                    loadResult.b = ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", StringDecoder.decodeString(""));
                    // A duration of 0 makes onRequestFailed skip notifyLoadError and its log for
                    // this synthetic failure.
                    loadResult.c = 0L;
                    loadResult.d = copy;
                    loadResult.e = unitGroupInfo;
                    AdLoader2.this.onRequestFailed(requestKey, loadResult);
                    return;
                }
                if (unitGroupInfo.j()) {
                    AdLoader2.this.updateTop(unitGroupInfo);
                }
                // The offer's own aa() wins when positive; 5 is used only after finish has set
                // manualStop while successCount is still below adConfig.h().
                int aa = unitGroupInfo.aa();
                if (aa > 0) {
                    copy.q = aa;
                } else if (AdLoader2.this.manualStop && AdLoader2.this.successCount < AdLoader2.this.adConfig.h()) {
                    copy.q = 5;
                }
                AdLoader2.this.startNetworkLoad(request, copy);
            }
        });
    }

    /**
     * hasBiddingOffer is true when bestOffer is set or u_2.a holds for pendingOffers; it is sent
     * both as requestParams.m and to the f_2.a call for requestParams.l.
     */
    private void startRequest(int requestType, List<at> list, final g_2.a_2 callback) {
        boolean hasBiddingOffer;
        if (this.bestOffer != null || com.anythink.core.common.m.u_2.a(this.pendingOffers)) {
            hasBiddingOffer = true;
        } else {
            hasBiddingOffer = false;
        }
        com.anythink.core.common.f.a_2 requestParams = new com.anythink.core.common.f.a_2();
        requestParams.b = this.appContext;
        requestParams.c = this.requestContext;
        requestParams.d = this.unitId;
        requestParams.e = this.placementId;
        requestParams.f = this.adConfig.a().ab();
        requestParams.g = this.adConfig.l();
        requestParams.h = this.adConfig.m();
        f_2.a();
        requestParams.l = f_2.a(this.adConfig.a(), hasBiddingOffer);
        f_2.a();
        requestParams.o = f_2.a(this.adConfig.a());
        f_2.a();
        requestParams.p = f_2.b(this.adConfig.a());
        requestParams.j = list;
        requestParams.n = this.adConfig;
        requestParams.s = this.trackingInfo;
        requestParams.q = this.extras;
        requestParams.v = this.offerQueue.r();
        requestParams.w = this.offerQueue.s();
        requestParams.m = hasBiddingOffer;
        requestParams.t = requestType;
        requestParams.u = com.anythink.core.common.m.g_2.a(this.topOffer);
        requestParams.x = this.offerQueue.a();
        g_2.b_2 request = new com.anythink.core.b.b_2(requestParams);
        request.a(ATSDK.isNetworkLogDebug());
        // The wrapper forwards both callbacks only when a callback was given; a null callback
        // means the results are dropped.
        request.a(new g_2.a_2() {
            @Override
            public final void a(String str, List<at> list, List<at> list2, boolean z) {
                if (callback != null) {
                    callback.a(str, list, list2, z);
                }
            }

            @Override
            public final void a(String str) {
                if (callback != null) {
                    callback.a(str);
                }
            }
        });
    }

    /**
     * True for types 3 and 5, the types given to offers that come from fetch or onOffersLoaded
     * results (3) and from processPending (5).
     */
    public static boolean isTerminalType(int i) {
        return i == 3 || i == 5;
    }

    /**
     * Same test as isTerminalType.
     */
    private static boolean isTerminalKind(int i) {
        return i == 3 || i == 5;
    }

    /**
     * Used for types 1 and 2 in onOffersLoaded and drainPendingResults; the queue gets the offer
     * under the monitor on this.
     */
    private synchronized void bindOffer(at b, int i) {
        this.offerQueue.b(b, i);
    }

    private void notifyShow(com.anythink.core.common.f.g_2 info) {
        // Copied to a local so a concurrent setConfig(null) between the null check and the call
        // cannot cause a NullPointerException; notifyAdLoaded and notifyLoadError do the same.
        com.anythink.core.common.b.b_2 callback = this.config;
        if (callback != null) {
            callback.c(info);
        }
    }

    private void notifyAdLoaded(com.anythink.core.common.f.g_2 info) {
        com.anythink.core.common.b.b_2 callback = this.config;
        if (callback != null) {
            callback.d(info);
        }
    }

    private synchronized void removeOffer(at b) {
        this.offerQueue.b(b);
    }

    private void notifyLoadError(com.anythink.core.common.f.g_2 info, AdError error) {
        com.anythink.core.common.b.b_2 callback = this.config;
        if (callback != null) {
            callback.b(info, error);
        }
    }

    /**
     * Only acts when the key is still registered, so a duplicate failure report is ignored. The
     * error is added to lastError and reported with reason loadResult.a, and onRemoveLoaded then
     * handles the removed request.
     */
    public synchronized void onRequestFailed(String str, com.anythink.core.common.n.a_2 loadResult) {
        com.anythink.core.common.f.g_2 info = loadResult.d;
        at offer = loadResult.e;
        AdError error = loadResult.b;
        long duration = loadResult.c;
        String networkName = info.x();
        com.anythink.core.common.n.d_2 remove = this.pendingRequests.remove(str);
        if (remove != null) {
            StringDecoder.decodeString("");
            offer.toString();
            removeOffer(offer);
            this.lastError.putNetworkErrorMsg(networkName, info.H(), info.T(), error);
            com.anythink.core.common.l.c_2.a(info, loadResult.a, error, duration);
            // Only failures with a positive duration reach the config callback and the log; the
            // synthetic blocked failure built in dispatchOffer uses 0.
            if (duration > 0) {
                notifyLoadError(info, error);
                com.anythink.core.common.m.n_2.a(info, com.anythink.core.common.b.g_2.l.b, com.anythink.core.common.b.g_2.l.m, error.printStackTrace());
            }
            onRemoveLoaded(remove);
        }
    }

    /**
     * The request stays in pendingRequests; only onRemoveLoaded runs for it, and that is skipped
     * when loadState.b() holds.
     */
    private synchronized void onRemoved(String str) {
        if (this.loadState.b()) {
            return;
        }
        onRemoveLoaded(this.pendingRequests.get(str));
    }

    /**
     * Counts a success only when c() is Boolean true and the request type is not 2, so ads loaded
     * through pollOffer never raise successCount.
     */
    private void onPendingResult(com.anythink.core.common.n.d_2 request) {
        if (request.c() != null && request.c()) {
            if (request.e() == 2) {
                return;
            }
            if (request.c()) {
                this.successCount++;
            }
        }
    }

    /**
     * The first offer may be dispatched right away as type 3 when either f_2.a(firstOffer,
     * loadState) or offerQueue.g(firstOffer) holds; every other offer is recorded and bound as
     * type 1.
     */
    public final void onOffersLoaded(List<at> list, List<at> list2, List<at> list3) {
        synchronized (this.lock) {
            if (list2 != null) {
                for (at failed : list2) {
                    reportNetworkError(failed);
                }
            }
            if (list3 != null) {
                this.pendingOffers.addAll(list3);
            }
            if (list != null && list.size() != 0) {
                this.loadState.f();
                at firstOffer = list.get(0);
                boolean canShow = com.anythink.core.common.n.f_2.a(firstOffer, this.loadState);
                boolean queued = this.offerQueue.g(firstOffer);
                if (canShow || queued) {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    String str = !this.completed ? StringDecoder.decodeString("") : StringDecoder.decodeString(this.manualStop ? "" : "");
                    String str2 = StringDecoder.decodeString("");
                    if (!canShow) {
                        if (queued) {
                            str2 = StringDecoder.decodeString("");
                        }
                    } else {
                        str2 = StringDecoder.decodeString("");
                    }
                    com.anythink.core.common.l.c_2.a(this.trackingInfo, firstOffer.c(), firstOffer.t(), com.anythink.core.common.m.g_2.a(firstOffer), str, str2);
                    if (firstOffer.Z()) {
                        this.bestOffer = firstOffer;
                    }
                    recordOffer(firstOffer);
                    // Removing index 0 changes the caller's list, so the loop below does not bind
                    // the offer that was just dispatched.
                    list.remove(0);
                    this.offerQueue.a(firstOffer);
                    dispatchOffer(firstOffer, 3);
                }
                for (at next : list) {
                    recordOffer(next);
                    bindOffer(next, 1);
                }
            }
        }
    }

    /**
     * The error built from b.z() is stored under the offer's t(), c() and d() values in lastError.
     */
    private void reportNetworkError(at b) {
        AdError errorCode = ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", b.z());
        this.lastError.putNetworkErrorMsg(b.t(), b.c(), b.d(), errorCode);
    }

    /**
     * The static f_2.a call gets null in the loaded-ad slot here; handleLoaded makes the same call
     * with the offer in that slot and null in the last one.
     */
    private void recordOffer(at b) {
        this.offerQueue.c(b);
        com.anythink.core.common.n.f_2.a(this.appContext, this.placementId, this.unitId, null, b);
        this.offerQueue.d(b);
    }

    /**
     * Type 2 reads offerQueue.q() and other types read p(); when it reaches 0, replacements from
     * offerQueue.b(i) are dispatched with the same type.
     */
    private synchronized void checkOfferCount(int i) {
        int remaining = i == 2 ? this.offerQueue.q() : this.offerQueue.p();
        if (remaining == 0) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            addOffers(this.offerQueue.b(i), i);
        }
    }

    /**
     * Common tail for each request that produced a result. The type counter is decremented only
     * when request.d() holds, the success count is updated, and checkOffers may end the round.
     * When the request finished, more offers are fetched or dispatched and evaluateLoad runs.
     */
    private void onRemoveLoaded(com.anythink.core.common.n.d_2 request) {
        boolean finished = request.d();
        if (finished) {
            this.offerQueue.a(-1, request.e());
        }
        onPendingResult(request);
        checkOffers();
        // loadingAd.c() is called only when its e() differs from offerQueue.b().a() and bestPrice
        // is at least loadingAd.d().
        if (this.loadingAd != null && this.offerQueue.b().a() != this.loadingAd.e() && this.bestPrice >= this.loadingAd.d()) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            this.loadingAd.d();
            this.loadingAd.c();
        }
        if (finished) {
            // A new fetch happens only once offerQueue.o() and offerQueue.c() are both zero and
            // the round is bidding or forced.
            if (this.offerQueue.o() == 0 && this.offerQueue.c() == 0 && (this.forceFlag || this.biddingMode)) {
                fetchOffers();
            }
            StringDecoder.decodeString("");
            request.e();
            this.offerQueue.a(request.e());
            addOffers(this.offerQueue.b(request.e()), request.e());
            evaluateLoad();
        }
    }

    /**
     * d updates bestPrice while lowestPrice uses the offer's own g_2.a value, so a type 2 load
     * scored 0 by handleLoaded still sets lowestPrice. Values 1.5 then 0.9 leave lowestPrice at
     * 0.9.
     */
    private void updateOfferPrice(at b, double d, boolean z) {
        if (b != null) {
            updateTop(b);
            if (d > this.bestPrice) {
                this.bestPrice = d;
                // When the new best price comes with z false, priceFlag becomes true; when z is
                // true, priceFlag keeps its value. So priceFlag is true once any best price has
                // come from a load with z false.
                if (d != d || !z || !this.priceFlag) {
                    this.priceFlag = !z;
                }
            }
            double score = com.anythink.core.common.m.g_2.a(b);
            if (this.lowestPrice == -1.0d || score < this.lowestPrice) {
                this.lowestPrice = score;
            }
            this.offerQueue.e(b);
        }
    }

    /**
     * Moves pendingTask, not timeoutTask, to a new delay j when one exists.
     */
    private void rescheduleTimeout(long j) {
        if (this.pendingTask != null) {
            com.anythink.core.common.k.d_2.a().a(this.pendingTask, j, false);
        }
    }

    /**
     * finish itself never tests completed, so a repeated call repeats every step. The caller's
     * reason code is kept unless loadingAd takes over.
     */
    public final void finish(int i) {
        boolean z;
        if (this.timeoutTask != null) {
            StringDecoder.decodeString("");
            com.anythink.core.common.k.d_2.a().b(this.timeoutTask);
            this.timeoutTask = null;
        }
        if (this.loadingAd != null) {
            // loadingAd wins when its e() equals offerQueue.b().a() or its d() beats bestPrice;
            // its price is then recorded and the reason becomes 11.
            if (this.loadingAd.e() == this.offerQueue.b().a() || this.loadingAd.d() > this.bestPrice) {
                this.loadingAd.b();
                StringDecoder.decodeString("");
                updateOfferPrice(this.loadingAd.e(), this.loadingAd.d(), true);
                i = 11;
            }
        }
        // Only reasons 5, 9, 10 and 11 are written to the tracking copy through A(i); -1 from
        // checkOffers is not.
        if (i == 9 || i == 10 || i == 11 || i == 5) {
            z = true;
        } else {
            z = false;
        }
        this.completed = true;
        this.manualStop = true;
        if (this.refreshTask != null) {
            com.anythink.core.common.k.d_2.a().b(this.refreshTask);
        }
        // The elapsed time counts from startTime in startLoad and goes with event 12 on a copy of
        // the tracking info.
        long elapsedRealtime = SystemClock.elapsedRealtime() - this.startTime;
        com.anythink.core.common.f.g_2 copy = this.trackingInfo.N();
        copy.a(true);
        copy.d(elapsedRealtime);
        if (z) {
            copy.A(i);
        }
        com.anythink.core.common.l.a_2.a(this.appContext).a(12, copy);
        com.anythink.core.common.n.f_2.a(this.appContext, this.placementId);
        loadAndMaybeFail();
    }

    /**
     * Schedules refreshTask with delay j.
     */
    private void scheduleRefresh(long j) {
        com.anythink.core.common.k.d_2.a().a(this.refreshTask, j, false);
    }

    /**
     * Holds lock, the same monitor as onOffersLoaded, while forcing bidding mode; checkOffers and
     * evaluateLoad then also take the monitor on this.
     */
    public final void activate() {
        synchronized (this.lock) {
            this.biddingMode = true;
            this.forceFlag = true;
            checkOffers();
            evaluateLoad();
        }
    }

    /**
     * Handles a request answered with an already cached ad. z is true, so the price cannot set
     * priceFlag; the queue entry is dropped and the pending task is cancelled before
     * onRemoveLoaded.
     */
    private synchronized void onAdReady(String str, ATBaseAdAdapter aTBaseAdAdapter, BaseAd ad, at b) {
        com.anythink.core.common.n.d_2 remove = this.pendingRequests.remove(str);
        if (remove != null) {
            handleLoaded(remove, aTBaseAdAdapter, b, aTBaseAdAdapter.getTrackingInfo(), true, ad);
            StringDecoder.decodeString("");
            b.toString();
            removeOffer(b);
            cancelPending();
            notifyAdLoaded(aTBaseAdAdapter.getTrackingInfo());
            b.t();
            onRemoveLoaded(remove);
        }
    }

    /**
     * Handles a fresh load. z is false, so a new best price sets priceFlag; the ads are handed to
     * a_2 with the offer's p() value, and event 2 is recorded before onRemoveLoaded.
     */
    public final synchronized void onAdsLoaded(String str, ATBaseAdAdapter aTBaseAdAdapter, List<? extends BaseAd> list) {
        if (aTBaseAdAdapter != null) {
            aTBaseAdAdapter.getTrackingInfo().x();
        }
        com.anythink.core.common.n.d_2 remove = this.pendingRequests.remove(str);
        if (remove != null) {
            com.anythink.core.common.f.g_2 trackingInfo2 = aTBaseAdAdapter.getTrackingInfo();
            at unitGroupInfo = aTBaseAdAdapter.getUnitGroupInfo();
            StringDecoder.decodeString("");
            unitGroupInfo.toString();
            removeOffer(unitGroupInfo);
            cancelPending();
            handleLoaded(remove, aTBaseAdAdapter, unitGroupInfo, trackingInfo2, false);
            if (unitGroupInfo.B() != -1 && trackingInfo2.J() > 0) {
                com.anythink.core.common.l.c_2.a(trackingInfo2);
            }
            notifyAdLoaded(aTBaseAdAdapter.getTrackingInfo());
            com.anythink.core.common.l.a_2.a(this.appContext).a(2, trackingInfo2);
            long p = unitGroupInfo.p();
            com.anythink.core.common.a_2.a().a(this.placementId, aTBaseAdAdapter, list, p);
            com.anythink.core.common.m.n_2.a(trackingInfo2, com.anythink.core.common.b.g_2.l.b, com.anythink.core.common.b.g_2.l.l, "");
            onRemoveLoaded(remove);
        }
    }

    /**
     * The load parameters capture the current requestCount and the prepared tracking copy. The
     * callback object routes each outcome to the matching handler here, and lowestPrice is passed
     * in last.
     */
    private void startNetworkLoad(com.anythink.core.common.n.d_2 request, com.anythink.core.common.f.g_2 info) {
        com.anythink.core.common.n.c_2 loadParams = new com.anythink.core.common.n.c_2();
        loadParams.a = this.appContext;
        loadParams.b = this.contextRef;
        loadParams.c = this.unitId;
        loadParams.d = this.placementId;
        loadParams.e = this.adConfig.a();
        loadParams.f = this.extras;
        loadParams.g = this.requestCount;
        loadParams.h = info;
        request.a(loadParams);
        request.a(new com.anythink.core.common.n.b_2() {
            @Override
            public final void a(com.anythink.core.common.f.g_2 trackingInfo) {
                com.anythink.core.common.l.a_2.a(AdLoader2.this.appContext).a(1, trackingInfo);
                com.anythink.core.common.m.n_2.a(trackingInfo, com.anythink.core.common.b.g_2.l.a, com.anythink.core.common.b.g_2.l.n, "");
            }

            @Override
            public final void a(ATBaseAdAdapter adapter) {
                AdLoader2.this.onAdapterReady(adapter);
            }

            @Override
            public final void a(String requestKey, String message) {
                AdLoader2.this.onRemoved(requestKey);
            }

            @Override
            public final void a(String requestKey, ATBaseAdAdapter adapter, at unitGroupInfo, com.anythink.core.common.f.b_2 cachedAd) {
                // The cached ad's e() value is what onAdReady gets as the BaseAd.
                AdLoader2.this.onAdReady(requestKey, adapter, cachedAd.e(), unitGroupInfo);
            }

            @Override
            public final void a(String requestKey, ATBaseAdAdapter adapter, BaseAd... ads) {
                IATAdFilter filter = com.anythink.core.common.b.n_2.a().p(AdLoader2.this.placementId);
                BaseAd ad = ads != null && ads.length > 0 ? ads[0] : null;
                // Only the first ad is checked against the placement's filter; a filtered load
                // becomes a failure with reason 8, timed by the tracking info's K().
                if (filter != null && filter.isAdFilter(com.anythink.core.common.b.j_2.a(adapter), ad)) {
                    com.anythink.core.common.n.a_2 loadResult = new com.anythink.core.common.n.a_2();
                    loadResult.a = 8;
                    loadResult.c = adapter.getTrackingInfo().K();
                    loadResult.b = ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", "");
                    loadResult.d = adapter.getTrackingInfo();
                    loadResult.e = adapter.getUnitGroupInfo();
                    AdLoader2.this.onRequestFailed(requestKey, loadResult);
                    return;
                }
                AdLoader2.this.onAdsLoaded(requestKey, adapter, ads != null ? Arrays.asList(ads) : null);
            }

            @Override
            public final void a(String requestKey, com.anythink.core.common.n.a_2 loadResult) {
                AdLoader2.this.onRequestFailed(requestKey, loadResult);
            }

            @Override
            public final void b(com.anythink.core.common.f.g_2 trackingInfo) {
                AdLoader2.this.notifyShow(trackingInfo);
            }
        });
        request.a(this.lowestPrice);
    }

    /**
     * Type 2 requests are scored 0 and other requests by the offer's g_2.a value. info.s is 0 when
     * highestPrice <= 0, 2 when the score beats it and 1 otherwise; with highestPrice 1.0, a score
     * of 1.5 gives 2 and 0.8 gives 1.
     */
    private void handleLoaded(com.anythink.core.common.n.d_2 request, ATBaseAdAdapter aTBaseAdAdapter, at unitGroupInfo, com.anythink.core.common.f.g_2 info, boolean z, BaseAd... baseAdArr) {
        info.g(aTBaseAdAdapter.getInternalNetworkPlacementId());
        double score = request.e() != 2 ? com.anythink.core.common.m.g_2.a(unitGroupInfo) : 0.0d;
        updateOfferPrice(unitGroupInfo, score, z);
        com.anythink.core.b.d.b_2.a(aTBaseAdAdapter, unitGroupInfo, info, baseAdArr);
        this.offerQueue.f(unitGroupInfo);
        if (this.highestPrice <= 0.0d) {
            info.s = 0;
        } else if (this.highestPrice < score) {
            info.s = 2;
        } else {
            info.s = 1;
        }
        com.anythink.core.common.n.f_2.a(this.appContext, this.placementId, this.unitId, unitGroupInfo, null);
    }

    /**
     * True only when offerQueue.c() and offerQueue.e() are both zero; runPendingTask uses it to
     * run the delayed poll early.
     */
    private synchronized boolean isQueueEmpty() {
        return this.offerQueue.c() == 0 && this.offerQueue.e() == 0;
    }

    /**
     * Values 1 to 5 equal the literal type numbers passed to dispatchOffer in this class, which
     * uses the literals directly.
     */
    public static final class Stage {
        public static final int FIFTH = 5;
        public static final int FIRST = 1;
        public static final int FOURTH = 4;
        public static final int SECOND = 2;
        public static final int THIRD = 3;
    }
}
