/*
 * Loads and shows interstitial ads for one unit id on top of a shared base loader. getInstance
 * keeps one loader per unit in a key-value store, and loadAd wraps each request in a request
 * context tagged with a numeric request type. When a load fails and the unit is present in the
 * store, an auto-load task is rescheduled with exponential backoff. show takes a cached ad out of
 * the cache and fills tracking data on a worker thread. It may lay a full-screen floating view
 * over the activity, then after a delay hands the ad to the adapter or launches an activity. While
 * the shared floatingShown flag is set, further show calls return at once.
 */
package com.anythink.interstitial.ad;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.basead.cache.AdObjectStore;
import com.anythink.basead.listener.Advertisement;
import com.anythink.basead.listener.ShowListenerRegistry;
import com.anythink.basead.model.KeyValuePair;
import com.anythink.basead.ui.BaseATActivity;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATEventInterface;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.IExHandler;
import com.anythink.core.basead.click.OfferClickInfo;
import com.anythink.core.basead.util.SettingsResolver;
import com.anythink.core.common.AdCacheManager;
import com.anythink.core.common.AdLoader2;
import com.anythink.core.common.BaseAdLoader;
import com.anythink.core.common.KeyValueStore;
import com.anythink.core.common.adselect.ArrayUtils;
import com.anythink.core.common.adselect.AdUtils;
import com.anythink.core.common.adselect.DeviceInfo;
import com.anythink.core.common.adselect.TrackingInfoFiller;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.config.AdConfig;
import com.anythink.core.common.config.AdLoadListener;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.log.EventLogger;
import com.anythink.core.common.model.AdItem;
import com.anythink.core.common.model.AdRequestContext;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.model.offer.OfferAd;
import com.anythink.core.common.model.offer.OfferAdBase;
import com.anythink.core.common.model.offer.OfferAdHolder;
import com.anythink.core.common.model.offer.OfferAdInfo;
import com.anythink.core.common.res.BitmapCache;
import com.anythink.core.common.res.ImageRequest;
import com.anythink.core.common.scheduler.HandlerScheduler;
import com.anythink.core.common.scheduler.ScheduledTask;
import com.anythink.core.settings.AppSettings;
import com.anythink.core.adsource.SettingsLoader;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Instances are created only through getInstance, so each unit id maps to the loader held in the
 * store.
 */
public class InterstitialAdLoader extends BaseAdLoader<AdRequestContext> {
    public static final String EMPTY = "";

    private InterstitialAdLoader(Context context, String unitId) {
        super(context, unitId);
    }

    /**
     * Looks the unit up in the store; if nothing is there, or the stored loader is another
     * subclass, a new loader is created and overwrites that entry, so later calls for the same
     * unit get this object back.
     */
    public static InterstitialAdLoader getInstance(Context context, String unitId) {
        BaseAdLoader c = KeyValueStore.getInstance().get(unitId, StringDecoder.decodeString(""));
        if (c == null || !(c instanceof InterstitialAdLoader)) {
            c = new InterstitialAdLoader(context, unitId);
            KeyValueStore.getInstance().put(unitId, StringDecoder.decodeString(""), c);
        }

        return (InterstitialAdLoader) c;
    }

    /**
     * Request types used in this class are 4 from the auto-load task, 7 from show when no ad is
     * usable, and 5 from getAdStatusInfo. Those callers pass null for config and listener. The
     * caller's context goes into the request context, but the base request uses the loader's own
     * context.
     */
    public final void loadAd(Context context, int requestType, AdConfig adConfig, AdLoadListener adLoadListener, Map<String, Object> payload) {
        AdRequestContext requestContext = new AdRequestContext();
        requestContext.setContext(context);
        requestContext.level = requestType;
        requestContext.bidListener = adLoadListener;
        requestContext.extras = payload;
        super.requestLoad(this.context, StringDecoder.decodeString(""), this.unitId, requestContext, adConfig);
    }

    @Override
    public final AdLoader2 createAdLoader(AdRequestContext context) {
        // The per-request loader is built from the context stored in the request context.
        return new ErrorCode2(context.getContext());
    }

    /**
     * Run by HandlerScheduler after the backoff delay; it loads only while needsAdRequest still
     * holds, using the SDK's current context.
     */
    public ScheduledTask autoLoadTask = new ScheduledTask() {
        @Override
        public final void run() {
            if (needsAdRequest()) {
                loadAd(SdkManager.getInstance().getCurrentContext(), 4, null, null, null);
            }
        }
    };

    public final synchronized void show(final Activity context, final String scenario, final ATInterstitialListener listener,
                                  ATEventInterface eventInterface,
                                  final Map<String, Object> payload) {
        // Any show arriving while a floating view is pending returns here without calling the
        // listener.
        if (floatingShown.get()) {
            // a floating view is already on screen
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            return;
        }
        // Start time for the elapsed-milliseconds stat reported after the adapter show, so the
        // figure includes the posting and the delay.
        final long s = SystemClock.elapsedRealtime();
        AdItem adItem = getValidAd(context, false, true, payload);
        final AdItem bestAd = adItem;
        // With no ad, or an adapter that is not an interstitial adapter, the call may start a type
        // 7 load and returns without a listener callback.
        if (bestAd == null || !(bestAd.getAdapter() instanceof CustomInterstitialAdapter)) {
            boolean canReload = shouldLoadAd(null);
            if (canReload) {
                 loadAd(SdkManager.getInstance().getCurrentContext(), 7, null, null, payload);
            }
            return;
        }
        // The chosen ad leaves the cache and its show count is raised before any work is posted,
        // still inside this synchronized method.
        removeFirstAdCache(bestAd);
        bestAd.setShowCount(bestAd.getShowCount()+1);
        final CustomInterstitialAdapter adapter = (CustomInterstitialAdapter) bestAd.getAdapter();
        // cacheSize has two roles: above zero it turns on the floating view, and it is the
        // postDelayed delay in milliseconds. For example, 1500 shows the floating view and the
        // adapter show 1.5 s later, while 0 gives no view and no delay.
        final int cacheSize = bestAd.getAdapter().getUnitGroupInfo().getCacheSize();

        if (cacheSize > 0) {
            // Setting the flag here, synchronously, makes a second show that arrives before the
            // posted work runs hit the early return.
            floatingShown.set(true);
        }
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The adapter is pointed at the activity passed to show, unless that activity is
                // null.
                if (context != null) {
                    adapter.refreshActivityContext(context);
                }
                final OfferInfo2 offerInfo2 = bestAd.getAdapter().getTrackingInfo();
                final long currentTime = System.currentTimeMillis();
                if (null != offerInfo2) {
                    // The scenario is stored as the landing page. The slot id combines network
                    // name, placement and the current time in milliseconds, so shows of the same
                    // placement in different milliseconds get different ids.
                    offerInfo2.landingPage = scenario;
                    offerInfo2.setSlotId(AdUtils.composeKey(offerInfo2.getNetworkName(), offerInfo2.getPlacementId2(), currentTime));
                    TrackingInfoFiller.fillCounters(InterstitialAdLoader.this.context, offerInfo2);
                    TrackingInfoFiller.fillExtras(payload, offerInfo2);
                }
                // The winner notice and event 13 both use the same currentTime taken above.
                AdCacheManager.getInstance().notifyWinner(InterstitialAdLoader.this.context, bestAd);
                EventLogger.getInstance(InterstitialAdLoader.this.context).report(13, offerInfo2, bestAd.getAdapter().getUnitGroupInfo(), currentTime);

                if (cacheSize > 0) {
                    // The floating view is built and attached on the main thread, because it
                    // changes the activity's view hierarchy.
                    SdkManager.getInstance().postToMain(new Runnable() {
                        @Override
                        public void run() {
                            showFloatingView(context);
                        }
                    });
                }
                // the show is delayed by the unit group's value; the floating view covers the wait
                SdkManager.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Scenario and download listener are set just before showing; the download
                        // listener is attached only when the SDK has an ex handler.
                        adapter.setScenario(scenario);
                        IExHandler exHandler = SdkManager.getInstance().getExHandlerInstance();
                        if (exHandler != null) {
                            adapter.setAdDownloadListener(exHandler.createDownloadListener(adapter, null, eventInterface));
                        }
                        InterstitialListenerProxy proxy = new InterstitialListenerProxy(adapter, listener);

                        // Mixed format type 0 goes through showWithAd, which launches an activity
                        // for offer ads; any other type uses the adapter's own show with a
                        // callback wrapping the proxy.
                        if (adapter.getMixedFormatAdType() == 0) {
                            showWithAd(context, proxy, bestAd.getBaseAd(), offerInfo2, scenario);
                        }else {
                            adapter.internalShow(context, null, new InterstitialShowCallback(proxy));
                        }
                        // Tracking info is read again after the show, and the stat is reported
                        // only when it exists. For example, with cacheSize 1500 the elapsed value
                        // is at least 1500.
                        OfferInfo2 o = adapter.getTrackingInfo();
                        if (o != null) {
                            AdEventReporter.reportAsyncStats(StringDecoder.decodeString(""), o.getNetworkName(), o.getUnitId(), o.getPlacementId2(), o.getUnitType(), 4, SystemClock.elapsedRealtime() - s);
                        }
                        // Teardown only happens when cacheSize > 0, matching where the flag was
                        // set; clearing the flag lets the next show through.
                        if (cacheSize > 0 && floatingShown.get()) {
                            // remove
                            if (floatingView != null) {
                                ((ViewGroup) floatingView.getParent()).removeView(floatingView);
                            }
                            floatingShown.set(false);
                        }
                    }
                }, cacheSize);
            }
        });
    }

    /**
     * Backoff delay is 2^loadCount seconds: loadCount 0 gives 1000 ms and 3 gives 8000 ms.
     */
    private void scheduleAutoLoad() {
        HandlerScheduler.getInstance().schedule(autoLoadTask, (long) Math.pow(2.0, loadCount) * 1000L, false);
    }

    @Override
    public final void onPrepareLoad() {
        // Any pending auto-load retry is cancelled when a new load is being prepared.
        HandlerScheduler.getInstance().cancel(autoLoadTask);
    }

    @Override
    public final boolean needsAdRequest() {
        // Whether the unit id is present in the store is what gates auto-load retries and the
        // auto-load listener callbacks in this class.
        return KeyValueStore.getInstance().contains(this.unitId);
    }

    /**
     * Inflated once and reused across shows; it is detached from any old parent before being added
     * again.
     */
    private View floatingView;
    /**
     * Shared between the synchronized show and the runnables it posts, hence atomic.
     */
    private AtomicBoolean floatingShown = new AtomicBoolean(false);

    /**
     * A null activity leaves nothing on screen, although show has already set floatingShown. The
     * settings supply an image URL, held in needsAdRequest, and a label text, held in bizUrl.
     */
    private void showFloatingView(Activity activity) {
        if (activity == null) {
            return;
        }
        SettingsLoader settingsLoader = SettingsLoader.load(context);
        AppSettings appSettings = SettingsResolver.resolve(settingsLoader);
        String needsAdRequest = appSettings.getButtonText();
        String bizUrl = appSettings.getSubtitle();
        if (floatingView == null) {
            floatingView = LayoutInflater.from(activity.getApplicationContext()).inflate(
                    ArrayUtils.getResourceId(activity, StringDecoder.decodeString(""), StringDecoder.decodeString("")), null);
        }
        // A fresh touch listener bound to this loader is attached on every call.
        floatingView.setOnTouchListener(new CloseTouchListener(this));
        ImageView labelIconView = (ImageView) floatingView.findViewById(ArrayUtils.getResourceId(activity, StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        TextView labelTextView = (TextView) floatingView.findViewById(ArrayUtils.getResourceId(activity, StringDecoder.decodeString(""), StringDecoder.decodeString("")));

        //set image
        int min30 = ArrayUtils.dpToPx(activity, 30.0f);
        // The icon is kept between 30 and 90 dp on each side and scaled inside those bounds.
        labelIconView.setMinimumWidth(min30);
        labelIconView.setMinimumHeight(min30);

        int max90 = ArrayUtils.dpToPx(activity, 90.0f);
        labelIconView.setMaxWidth(max90);
        labelIconView.setMaxHeight(max90);

        labelIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        final int resId = ArrayUtils.getResourceId(activity, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // An empty URL uses the bundled resource directly. Otherwise the bitmap loads
        // asynchronously through a weak reference, so the pending request does not keep the view
        // alive.
        if (TextUtils.isEmpty(needsAdRequest)) {
            labelIconView.setImageResource(resId);
        } else {
            final WeakReference<ImageView> reference = new WeakReference<ImageView>(labelIconView);
            BitmapCache.getInstance(activity.getApplicationContext()).load(new ImageRequest(3, needsAdRequest), new BitmapCache.LoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    ImageView imageView2 = reference.get();
                    // The bitmap is applied only when the callback's URL matches the requested one
                    // and the view still exists.
                    if (TextUtils.equals(needsAdRequest, url) && imageView2 != null) {
                        imageView2.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFail(String url, String errorMsg) {
                    StringDecoder.decodeString("").concat(String.valueOf(errorMsg));
                    ImageView imageView2 = reference.get();
                    if (TextUtils.equals(needsAdRequest, url) && imageView2 != null) {
                        // On a failed load the icon falls back to the same bundled resource used
                        // for an empty URL.
                        imageView2.setImageResource(resId);
                    }
                }
            });
        }
        // The text from settings is used when present; otherwise a string resource is shown.
        if (!TextUtils.isEmpty(bizUrl)) {
            labelTextView.setText(bizUrl);
        } else {
            labelTextView.setText(ArrayUtils.getResourceId(activity, StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        }
        // Android allows a view only one parent, so the reused view is removed from its previous
        // parent before addView.
        if (floatingView != null && floatingView.getParent() != null) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added to the window's decor view with MATCH_PARENT, so it covers the whole window above
        // the activity content.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(floatingView, lp);
    }

    @Override
    public final ATAdStatusInfo getAdStatusInfo(Context context, Map<String, Object> payload) {
        ATAdStatusInfo adStatus = super.getAdStatusInfo(context, payload);
        // Querying status can start a type 5 load when no request was made recently and
        // shouldLoadAd accepts the status.
        if (!isRecentlyRequested() && shouldLoadAd(adStatus)) {
            loadAd(context, 5, null, null, payload);
        }
        return adStatus;
    }

    @Override
    public final String getAdType() {
        return StringDecoder.decodeString("");
    }

    @Override
    public final void onLoadFinished() {
        // After the base handling, the global auto-load listener is told the unit loaded, but only
        // for units present in the store.
        super.onLoadFinished();
        if (needsAdRequest()) {
            // 自动加载，通知
           ATInterstitialAutoLoadListener autoLoadListener = AutoLoadListenerHolder.getInstance().autoLoadListener;
           if (null != autoLoadListener) {
               autoLoadListener.onInterstitialAutoLoaded(unitId);
           }
        }
    }

    @Override
    public final void onAdLoadFailed(AdError error) {
        // For units present in the store, a failure schedules a backoff retry before notifying the
        // auto-load listener.
        super.onAdLoadFailed(error);
        if (needsAdRequest()) {
            scheduleAutoLoad();
            // 自动加载，通知
            ATInterstitialAutoLoadListener autoLoadListener = AutoLoadListenerHolder.getInstance().autoLoadListener;
            if (null != autoLoadListener) {
                autoLoadListener.onInterstitialAutoLoadFail(this.unitId, error);
            }
        }
    }

    /**
     * Only OfferAd base ads are shown here. A show listener and the ad are stored under one key
     * derived from the offer info, and an activity is launched with click info that carries that
     * key. The scenario from show arrives as clickUrl.
     */
    private void showWithAd(Activity activity, final InterstitialListenerProxy adListener,
                            BaseAd baseAd, OfferInfo2 offerInfo2, String clickUrl) {
        if (baseAd != null && baseAd instanceof OfferAd) {
            final OfferAdHolder offerAdHolder = new OfferAdHolder((OfferAd) baseAd);
            final OfferAdInfo offerAdInfo = new OfferAdInfo((OfferAdBase) baseAd, offerInfo2, Integer.parseInt(StringDecoder.decodeString("")));
            final String key = BaseAdLoader.getClassName(offerAdInfo);

            ShowListenerRegistry.getInstance().register(key, new ShowListenerRegistry.ShowListener() {
                @Override
                public void onAdShow() {
                    if (null != adListener) {
                        adListener.onInterstitialAdShow();
                    }
                }

                @Override
                public void onVideoAdPlayStart() {
                    if (null != adListener) {
                        adListener.onInterstitialAdVideoStart();
                    }
                }

                @Override
                public void onVideoAdPlayEnd() {
                    if (null != adListener) {
                        adListener.onInterstitialAdVideoEnd();
                    }
                }

                @Override
                public void onAdClosed() {
                    // The listener removes itself from the registry when the ad closes.
                    ShowListenerRegistry.getInstance().unregister(key);
                    if (null != adListener) {
                        adListener.onInterstitialAdClose();
                    }
                }

                @Override
                public void onVideoAdReward() {
                }

                @Override
                public void onShowFailed(KeyValuePair pair) {
                    if (null != adListener) {
                        // A show failure is passed to the proxy as a video error built from the
                        // pair's key and value.
                        adListener.onInterstitialAdVideoError(pair.getKey(), pair.getValue());
                    }
                }

                @Override
                public void onAdClick(Advertisement advertisement) {
                    if (null != adListener) {
                        adListener.onInterstitialAdClicked();
                    }
                }

                @Override
                public void onDeeplinkCallback(boolean success) {
                }
            });
            // The ad is stored under the same key as the listener, before the activity is
            // launched.
            AdObjectStore.getInstance().put(key, baseAd);
            OfferClickInfo clickInfo = new OfferClickInfo();
            clickInfo.campaign = offerAdHolder;
            clickInfo.packageName = key;
            clickInfo.position = 3;
            clickInfo.adInfo = offerAdInfo;
            // The device orientation is stored in the clickCount field of the click info.
            clickInfo.clickCount = DeviceInfo.getOrientation(activity);
            clickInfo.clickUrl = clickUrl;

            BaseATActivity.launch(activity, clickInfo);
        }else {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            // Base ads that are not offer ads end in a video error callback with an empty code.
            if (null != adListener) {
                adListener.onInterstitialAdVideoError("", StringDecoder.decodeString(""));
            }
        }
    }
}
