/*
 * Routes the host app's ad calls for interstitial, rewarded video and banner ads to a
 * WebController, and routes the controller's callbacks back to the listener of each ad. One shared
 * instance lives in sInstance and is built by getInstance or createInstance. Both constructors
 * call init, which sets up configuration, cache storage, DataService, ProductManager,
 * ActivityTracker, WebController and StartupManager in a fixed order. Most outgoing calls wrap
 * their work in a Runnable handed to webController.post, after storing any appKey, userId or
 * listener fields synchronously. Incoming callbacks look up a ReportPayload by product type and ad
 * id in productManager, cast its listener to the matching interface and forward the event; many
 * also report to ReporterManager and clear ServiceTracker start times. destroy tears down the
 * controller and clears sInstance, so the next getInstance builds a fresh facade.
 */
package com.ironsource.sdk.api;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.environment.thread.ThreadUtils;
import com.ironsource.mediationsdk.adunit.util.AdUnitHelper;
import com.ironsource.sdk.AdLoader2;
import com.ironsource.sdk.ErrorCode2;
import com.ironsource.sdk.GetServiceRequest;
import com.ironsource.sdk.RequestInfo;
import com.ironsource.sdk.controller.ActivityTracker;
import com.ironsource.sdk.controller.FeaturesManager;
import com.ironsource.sdk.controller.ProductManager;
import com.ironsource.sdk.controller.WebController;
import com.ironsource.sdk.data.InitResponse;
import com.ironsource.sdk.data.ProductTypes.ProductType;
import com.ironsource.sdk.data.ReportPayload;
import com.ironsource.sdk.file.JsonSettings;
import com.ironsource.sdk.listeners.AdResponse2;
import com.ironsource.sdk.listeners.BannerListener;
import com.ironsource.sdk.listeners.InterstitialListener;
import com.ironsource.sdk.listeners.RewardedVideoListener;
import com.ironsource.sdk.listeners.internal.AdLoadTracker;
import com.ironsource.sdk.listeners.internal.BannerCallback;
import com.ironsource.sdk.listeners.internal.InterstitialCallback;
import com.ironsource.sdk.listeners.internal.LoadCallback;
import com.ironsource.sdk.report.Advertisement;
import com.ironsource.sdk.report.ErrorCodes;
import com.ironsource.sdk.report.ReportEvent;
import com.ironsource.sdk.report.ReporterManager;
import com.ironsource.sdk.result.SentinelValues;
import com.ironsource.sdk.service.DataService;
import com.ironsource.sdk.service.ServiceTracker;
import com.ironsource.sdk.service.StartupManager;
import com.ironsource.sdk.c.AdContainerView;
import com.ironsource.sdk.utils.ConfigManager;
import com.ironsource.sdk.utils.IronSourceStorageUtils;
import com.ironsource.sdk.utils.Logger;
import com.ironsource.sdk.utils.SDKUtils;
import com.ironsource.sdk.utils.SessionUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkFacade implements SdkApi, AdLoader2, ErrorCode2, LoadCallback, BannerCallback, InterstitialCallback,
        AdLoadTracker {
    /**
     * Records the Activity given to track; init, both initAdUnit overloads and pause feed it, and
     * destroy stops it.
     */
    public ActivityTracker activityTracker;
    /**
     * Shared instance returned by the factory methods; destroy sets it back to null so a later
     * call builds a new facade.
     */
    public static SdkFacade sInstance;
    /**
     * Set to null by destroy, so no method that dereferences it may be called on this instance
     * afterwards.
     */
    public WebController webController;
    /**
     * Registry of ReportPayload objects keyed by product type and ad id; the load methods add
     * entries and every callback reads them.
     */
    public ProductManager productManager;
    public DataService dataService;
    public StartupManager startupManager;
    public FeaturesManager featuresManager;
    /**
     * appKey and userId are overwritten by initBannerAd, loadRewardedVideoAd, loadInterstitialAd
     * and setAppData. Runnables that read the fields instead of captured arguments see whatever
     * values they hold when they run.
     */
    public String appKey;
    public String userId;
    /**
     * Set by initBannerAd and loadBanner and read later by the posted runnable of
     * initAdUnit(Activity, Map).
     */
    public AdResponse2 listener;
    /**
     * Filled from the network configuration by setupLifecycle; while true, onActivityResumed and
     * onActivityPaused do nothing.
     */
    public boolean isLifecycleEnabled = false;

    /**
     * Passes a debug value of 0 to the two-argument overload.
     */
    public static synchronized SdkFacade getInstance(Context mContext) {
        return getInstance(mContext, 0);
    }


    /**
     * mDebug is not used. Only the first call's context builds the instance; later calls return
     * the existing one and ignore their context. The class-level lock stops two concurrent first
     * calls from building two facades.
     */
    public static synchronized SdkFacade getInstance(Context mContext, int mDebug) {
        Logger.i(StringDecoder.decode(""), StringDecoder.decode(""));
        if (sInstance == null) {
            sInstance = new SdkFacade(mContext);
        }
        return sInstance;
    }

    /**
     * appKey and userId are still null here, so init hands nulls to DataService.init.
     */
    public SdkFacade(Context context) {
        StringDecoder.decode("");
        this.isLifecycleEnabled = false;
        featuresManager = FeaturesManager.getInstance();
        init(context);
    }

    /**
     * On first creation error2001 is reported and the facade is built with the key and user id.
     * Later calls only push the new values into DataService; the existing facade's own appKey and
     * userId fields stay as they were.
     */
    public static synchronized AdLoader2 createInstance(String str, String str2, Context context) {
        if (sInstance == null) {
            ReporterManager.report(ErrorCodes.error2001);
            sInstance = new SdkFacade(str, str2, context);
        } else {
            DataService.getInstance().setAppKey(str);
            DataService.getInstance().setUserId(str2);
        }
        return sInstance;
    }

    /**
     * Fields are assigned before init so that DataService.init receives this key and user id.
     */
    public SdkFacade(String str, String str2, Context context) {
        StringDecoder.decode("");
        this.isLifecycleEnabled = false;
        this.featuresManager = FeaturesManager.getInstance();
        this.appKey = str;
        this.userId = str2;
        init(context);
    }

    /**
     * Any exception stops the remaining steps and is only printed, so fields assigned after the
     * failing step stay null. For example, a failure before the WebController is built leaves
     * webController null.
     */
    public final void init(Context mContext) {

        try {
            // This configuration object is kept and later handed to setupLifecycle; the cache
            // setup below reads the configuration again on its own.
            JSONObject optJSONObject = SDKUtils.getNetworkConfiguration();
            ConfigManager.init(mContext);
            IronSourceStorageUtils.initializeCacheDirectory(mContext, new JsonSettings(SDKUtils.getNetworkConfiguration().optJSONObject(StringDecoder.decode(""))));
            ConfigManager instance = ConfigManager.getInstance();
            instance.setVersion(SDKUtils.getSDKVersion());


            DataService instance2 = DataService.getInstance();
            // Every new facade resets the shared DataService and then initialises it with this
            // instance's appKey and userId.
            instance2.reset();
            instance2.init(mContext, this.appKey, this.userId);
            this.dataService = instance2;
            this.productManager = new ProductManager();
            this.activityTracker = new ActivityTracker();
            // Only an Activity context is tracked here; an Application context leaves the tracker
            // empty until a later track call.
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                this.activityTracker.track(activity);
            }
            // The same debug mode configures both the controller and Logger.
            int debugMode = this.featuresManager.getDebugMode();
            this.webController = new WebController(mContext, this.activityTracker, this.dataService, this.productManager, ThreadUtils.INSTANCE, debugMode, this.featuresManager.getDataManagerConfig());
            Logger.enableLogging(debugMode);
            Logger.i(StringDecoder.decode(""), StringDecoder.decode(""));
            // setupLifecycle casts the context to Application. With an Activity context the cast
            // throws inside its own try block and is reported as error2021, so init goes on.
            setupLifecycle(mContext, optJSONObject);
            this.startupManager = new StartupManager();
            AdUnitHelper.putInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            // The StartupManager steps are called in the order setup, start, load, connect,
            // attach, finish.
            this.startupManager.setup();
            this.startupManager.start(mContext);
            this.startupManager.load();
            this.startupManager.connect();
            this.startupManager.attach(mContext);
            this.startupManager.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty ad id returns null without consulting productManager; every callback treats
     * null as an unknown ad and forwards nothing.
     */
    public final ReportPayload findAdObject(ProductType type, String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }
        return this.productManager.getProduct(type, adId);
    }

    /**
     * The payload must be non-null here, because there is no null check. The cast throws
     * ClassCastException if the stored listener has another type.
     */
    public static RewardedVideoListener getRewardedVideoListener(ReportPayload reportPayload) {
        return (RewardedVideoListener) reportPayload.listener;
    }

    /**
     * A null payload yields a null listener, which lets onInterstitialAdRewarded call this before
     * it checks the payload.
     */
    public static InterstitialListener getInterstitialListener(ReportPayload reportPayload) {
        if (reportPayload == null) {
            return null;
        }
        return (InterstitialListener) reportPayload.listener;
    }

    /**
     * Same contract as getRewardedVideoListener: the caller passes a non-null payload whose
     * listener is a BannerListener.
     */
    public static BannerListener getBannerListener(ReportPayload reportPayload) {
        return (BannerListener) reportPayload.listener;
    }

    /**
     * The credited amount is passed to the listener unchanged; an unknown ad id drops the event.
     */
    @Override
    public final void onRewardCredited(String adId, int amount) {
        ReportPayload findAdObject = findAdObject(ProductType.REWARDED_VIDEO, adId);
        if (findAdObject != null) {
            RewardedVideoListener rewardedVideoListener = getRewardedVideoListener(findAdObject);
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onRVAdCredited(amount);
            }
        }
    }

    /**
     * Each product type maps to its own click method; any other type, or an unknown ad, is
     * ignored.
     */
    @Override
    public final void onAdClicked(ProductType type, String adId) {
        ReportPayload findAdObject = findAdObject(type, adId);
        if (findAdObject != null) {
            if (type == ProductType.REWARDED_VIDEO) {
                RewardedVideoListener rewardedVideoListener = getRewardedVideoListener(findAdObject);
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRVAdClicked();
                }
            } else if (type == ProductType.INTERSTITIAL) {
                InterstitialListener interstitialListener = getInterstitialListener(findAdObject);
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialClick();
                }
            } else if (type == ProductType.BANNER) {
                BannerListener bannerListener = getBannerListener(findAdObject);
                if (bannerListener != null) {
                    bannerListener.onBannerClick();
                }
            }
        }
    }

    /**
     * Only interstitial and rewarded video have an open event; a banner open is dropped.
     */
    @Override
    public final void onAdOpened(ProductType product, String str) {
        ReportPayload findAdObject = findAdObject(product, str);
        if (findAdObject != null) {
            if (product == ProductType.INTERSTITIAL) {
                InterstitialListener interstitialListener = getInterstitialListener(findAdObject);
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialOpen();
                }
            } else if (product == ProductType.REWARDED_VIDEO) {
                RewardedVideoListener rewardedVideoListener = getRewardedVideoListener(findAdObject);
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRVAdOpened();
                }
            }
        }
    }

    /**
     * Teardown errors are swallowed, and sInstance is cleared even if a step threw part-way. The
     * controller is resumed with the activity before destroy is called.
     */
    @Override
    public final void destroy(Activity activity) {
        try {
            Logger.i(StringDecoder.decode(""), StringDecoder.decode(""));
            SessionUtils.clear();

            this.activityTracker.stop();
            this.webController.resume(activity);
            this.webController.destroy();
            this.webController = null;
        } catch (Exception ignored) {
        }
        sInstance = null;
    }


    /**
     * The request is sent from the controller's posted task, with this facade as AdLoadTracker so
     * responses come back to the callbacks below.
     */
    @Override
    public final void sendRequest(final JSONObject mObject) {
        webController.post(new Runnable() {
            public final void run() {
                webController.sendRequest(mObject, (AdLoadTracker) SdkFacade.this);
            }
        });
    }

    /**
     * Same as sendRequest, except the InterstitialCallback cast selects the interstitial overload
     * of sendRequest.
     */
    @Override
    public final void sendInterstitialRequest(final JSONObject mObject) {
        webController.post(new Runnable() {
            public final void run() {
                webController.sendRequest(mObject, (InterstitialCallback) SdkFacade.this);
            }
        });
    }

    /**
     * The activity is optional here. The posted task reads the listener field when it runs, so it
     * uses the value last set by initBannerAd or loadBanner.
     */
    @Override
    public final void initAdUnit(Activity activity, Map<String, String> map) {
        if (activity != null) {
            this.activityTracker.track(activity);
        }
        webController.post(new Runnable() {
            public final void run() {
                webController.loadBanner(map, listener);
            }
        });
    }

    /**
     * The caller's map is changed in place: a timestamp entry is added and, for secure or
     * compressed requests, one value may be replaced by its decoded form. The activity is tracked
     * without a null check. The start time is stored in ServiceTracker under the ad id, with the
     * same millisecond value that goes into the map and the error2026 report.
     */
    @Override
    public final void initAdUnit(Activity activity, GetServiceRequest getServiceRequest, final Map<String, String> map) {
        this.activityTracker.track(activity);
        long currentTimeMillis = System.currentTimeMillis();
        map.put(StringDecoder.decode(""), String.valueOf(currentTimeMillis));
        ServiceTracker serviceTracker = ServiceTracker.INSTANCE;
        ServiceTracker.recordStart(getServiceRequest.adId, currentTimeMillis);
        ReporterManager.report(ErrorCodes.error2026, new Advertisement().put(StringDecoder.decode(""), getServiceRequest.isSecure).put(StringDecoder.decode(""), getServiceRequest.isCompressed).put(StringDecoder.decode(""), getServiceRequest.payload).put(StringDecoder.decode(""), RequestInfo.build(getServiceRequest)).put(StringDecoder.decode(""), currentTimeMillis).params);
        String str = getServiceRequest.adId;
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + str);

        // Secure or compressed requests carry an encoded payload that is decoded in place
        if (getServiceRequest.isSecure || getServiceRequest.isCompressed) {
            try {
                // If decoding fails, the map keeps the encoded value. The stored start time is
                // attached to an error2010 report and then cleared, and the load still goes on
                // through loadAdUnit below.
                String decoded = SDKUtils.decodeString(map.get(StringDecoder.decode("")));
                map.put(StringDecoder.decode(""), decoded);
            } catch (Exception e) {
                Advertisement put = new Advertisement().put(StringDecoder.decode(""), e.getMessage()).put(StringDecoder.decode(""), getServiceRequest.isSecure).put(StringDecoder.decode(""), getServiceRequest.isCompressed).put(StringDecoder.decode(""), getServiceRequest.payload).put(StringDecoder.decode(""), RequestInfo.build(getServiceRequest));
                ServiceTracker serviceTracker2 = ServiceTracker.INSTANCE;
                Advertisement put2 = put.put(StringDecoder.decode(""), ServiceTracker.getStart(getServiceRequest.adId));
                ServiceTracker.clearStart(getServiceRequest.adId);
                ReporterManager.report(ErrorCodes.error2010, put2.params);
                e.printStackTrace();
                Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
            }
        }
        loadAdUnit(getServiceRequest, map);
    }

    /**
     * Does its work on the controller's posted task, choosing banner or interstitial from the
     * request. loadAd is called before requestAdUnit, both with this facade as the callback of the
     * matching type. The error2005 report includes the start time without clearing it.
     */
    public final void loadAdUnit(final GetServiceRequest request, final Map<String, String> map) {
        String str = request.adId;
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + str);
        webController.post(new Runnable() {
            public final void run() {
                ReportPayload product;
                // A request whose isBanner() is true is treated as BANNER; every other request is
                // treated as INTERSTITIAL.
                ProductType type = request.isBanner() ? ProductType.BANNER : ProductType.INTERSTITIAL;
                product = productManager.getProduct(type, request);
                Advertisement put = new Advertisement().put(StringDecoder.decode(""), request.isSecure).put(StringDecoder.decode(""), request.isCompressed).put(StringDecoder.decode(""), request.payload).put(StringDecoder.decode(""), RequestInfo.build(request));
                ServiceTracker serviceTracker = ServiceTracker.INSTANCE;
                ReporterManager.report(ErrorCodes.error2005, put.put(StringDecoder.decode(""), ServiceTracker.getStart(request.adId)).params);
                if (type == ProductType.BANNER) {
                    webController.loadAd(appKey, userId, product, (BannerCallback) SdkFacade.this);
                    webController.requestAdUnit(product, map, (BannerCallback) SdkFacade.this);
                    return;
                }
                webController.loadAd(appKey, userId, product, (InterstitialCallback) SdkFacade.this);
                webController.requestAdUnit(product, map, (InterstitialCallback) SdkFacade.this);
            }
        });
    }


    /**
     * Reads appKey and userId when the task runs. The given listener goes only to the controller
     * and is not stored in the listener field.
     */
    @Override
    public final void setEventListener(final AdResponse2 anonymousClass9) {
        webController.post(new Runnable() {
            public final void run() {
                webController.setAppData(appKey, userId, anonymousClass9);
            }
        });
    }

    /**
     * Answered directly by the controller, not through post, so the result is available to the
     * caller at once.
     */
    @Override
    public final boolean isAdReady(String str) {
        return webController.isAdReady(str);
    }


    /**
     * The listener is fetched before the payload is checked; getInterstitialListener returns null
     * for a null payload, so an unknown ad only skips the call.
     */
    @Override
    public final void onInterstitialAdRewarded(String adId, int amount) {
        ReportPayload findAdObject = findAdObject(ProductType.INTERSTITIAL, adId);
        InterstitialListener interstitialListener = getInterstitialListener(findAdObject);
        if (!(findAdObject == null || interstitialListener == null)) {
            interstitialListener.onInterstitialAdRewarded(adId, amount);
        }
    }

    /**
     * The error2002 report is always sent. For an unknown ad it holds only the message and ad id.
     * For a known ad it adds the resolved status, a sentinel and the flag. An errorCode of 2 gives
     * SentinelValues.pendingValue, and any other value, such as 0, gives emptyValue. The start
     * time is stored under the payload's appKey field and is then cleared.
     */
    @Override
    public final void onInterstitialLoadFailed(String adId, String errMsg) {
        ReportPayload findAdObject = findAdObject(ProductType.INTERSTITIAL, adId);
        Advertisement put = new Advertisement().put(StringDecoder.decode(""), errMsg)
                .put(StringDecoder.decode(""), adId);
        if (findAdObject != null) {
            put = put.put(StringDecoder.decode(""), ReportEvent.resolveStatus(findAdObject, ProductType.INTERSTITIAL))
                    .put(StringDecoder.decode(""), findAdObject.errorCode == 2 ? SentinelValues.pendingValue : SentinelValues.emptyValue)
                    .put(StringDecoder.decode(""), ReportEvent.isFlagSet(findAdObject));
            ServiceTracker serviceTracker = ServiceTracker.INSTANCE;
            put.put(StringDecoder.decode(""), ServiceTracker.getStart(findAdObject.appKey));
            ServiceTracker.clearStart(findAdObject.appKey);
            InterstitialListener interstitialListener = getInterstitialListener(findAdObject);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialLoadFailed(errMsg);
            }
        }
        ReporterManager.report(ErrorCodes.error2002, put.params);
    }

    /**
     * Only rewarded video and interstitial have close events here; other types are ignored.
     */
    @Override
    public final void onAdClosed(ProductType product, String adId) {
        ReportPayload findAdObject = findAdObject(product, adId);
        if (findAdObject != null) {
            if (product == ProductType.REWARDED_VIDEO) {
                RewardedVideoListener rewardedVideoListener = getRewardedVideoListener(findAdObject);
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRVAdClosed();
                }
            } else if (product == ProductType.INTERSTITIAL) {
                InterstitialListener interstitialListener = getInterstitialListener(findAdObject);
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialClose();
                }
            }
        }
    }

    /**
     * The state is set to 2 before the listener is called, so the listener already sees the new
     * state; onInitFailed sets 3 instead.
     */
    @Override
    public final void onInitSuccess(ProductType product, String adId, InitResponse initResponse) {
        ReportPayload findAdObject = findAdObject(product, adId);
        if (findAdObject != null) {
            findAdObject.setState(2);
            if (product == ProductType.REWARDED_VIDEO) {
                RewardedVideoListener rewardedVideoListener = getRewardedVideoListener(findAdObject);
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRVInitSuccess(initResponse);
                }
            } else if (product == ProductType.INTERSTITIAL) {
                InterstitialListener interstitialListener = getInterstitialListener(findAdObject);
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialInitSuccess();
                }
            } else if (product == ProductType.BANNER) {
                BannerListener bannerListener = getBannerListener(findAdObject);
                if (bannerListener != null) {
                    bannerListener.onBannerInitSuccess();
                }
            }
        }
    }

    /**
     * The initFailed report is always sent. A known ad also gets its start time and flag added,
     * the start entry cleared and state 3 set before the listener runs. A banner failure reaches
     * the listener as onBannerLoadFail.
     */
    @Override
    public final void onInitFailed(ProductType product, String adId, String errMsg) {
        ReportPayload findAdObject = findAdObject(product, adId);
        Advertisement put = new Advertisement().put(StringDecoder.decode(""), adId)
                .put(StringDecoder.decode(""), product).put(StringDecoder.decode(""), errMsg);
        if (findAdObject != null) {
            ServiceTracker serviceTracker = ServiceTracker.INSTANCE;
            put.put(StringDecoder.decode(""), ServiceTracker.getStart(findAdObject.appKey));
            put.put(StringDecoder.decode(""), ReportEvent.isFlagSet(findAdObject));
            ServiceTracker.clearStart(findAdObject.appKey);
            findAdObject.setState(3);
            if (product == ProductType.REWARDED_VIDEO) {
                RewardedVideoListener rewardedVideoListener = getRewardedVideoListener(findAdObject);
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRVInitFail(errMsg);
                }
            } else if (product == ProductType.INTERSTITIAL) {
                InterstitialListener interstitialListener = getInterstitialListener(findAdObject);
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialInitFailed(errMsg);
                }
            } else if (product == ProductType.BANNER) {
                BannerListener bannerListener = getBannerListener(findAdObject);
                if (bannerListener != null) {
                    bannerListener.onBannerLoadFail(errMsg);
                }
            }
        }
        ReporterManager.report(ErrorCodes.initFailed, put.params);
    }

    /**
     * Before forwarding, the ad id is added to the caller's eventData, so the object is changed in
     * place. A known ad with an empty event name is ignored. For banners, only the one event name
     * matched below produces onBannerShowSuccess; other banner events are not forwarded.
     */
    @Override
    public final void onAdEventNotification(ProductType product, String adId, String eventName, JSONObject eventData) {
        ReportPayload findAdObject = findAdObject(product, adId);
        if (findAdObject != null && !TextUtils.isEmpty(eventName)) {
            try {
                Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + eventName + StringDecoder.decode("") + findAdObject.name);
                if (product == ProductType.INTERSTITIAL) {
                    InterstitialListener interstitialListener = getInterstitialListener(findAdObject);
                    if (interstitialListener != null) {
                        eventData.put(StringDecoder.decode(""), adId);
                        interstitialListener.onInterstitialEventNotificationReceived(eventName, eventData);
                    }
                } else if (product == ProductType.REWARDED_VIDEO) {
                    RewardedVideoListener rewardedVideoListener = getRewardedVideoListener(findAdObject);
                    if (rewardedVideoListener != null) {
                        eventData.put(StringDecoder.decode(""), adId);
                        rewardedVideoListener.onRVEventNotificationReceived(eventName, eventData);
                    }
                } else if (product == ProductType.BANNER) {
                    BannerListener bannerListener = getBannerListener(findAdObject);
                    if (bannerListener != null) {
                        eventData.put(StringDecoder.decode(""), adId);
                        if (eventName.equalsIgnoreCase(StringDecoder.decode(""))) {
                            bannerListener.onBannerShowSuccess();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The payload's source value is passed along with the loaded container view.
     */
    @Override
    public final void onBannerLoadSuccess(String str, AdContainerView AdContainerView) {
        ReportPayload findAdObject = findAdObject(ProductType.BANNER, str);
        if (findAdObject != null) {
            BannerListener bannerListener = getBannerListener(findAdObject);
            if (bannerListener != null) {
                bannerListener.onBannerLoadSuccess(findAdObject.source, AdContainerView);
            }
        }
    }

    /**
     * An unknown ad id drops the failure, and nothing is reported.
     */
    @Override
    public final void onBannerLoadFailed(String str, String str2) {
        ReportPayload findAdObject = findAdObject(ProductType.BANNER, str);
        if (findAdObject != null) {
            BannerListener bannerListener = getBannerListener(findAdObject);
            if (bannerListener != null) {
                bannerListener.onBannerLoadFail(str2);
            }
        }
    }

    /**
     * Always looks the request up as a banner, reports error2027 and then asks the controller to
     * show that payload; all of this runs on the posted task.
     */
    @Override
    public final void showAd(final GetServiceRequest mRequest) {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + mRequest.adId);
        webController.post(new Runnable() {
            public final void run() {

                ReportPayload findBannerObj = productManager.getProduct(ProductType.BANNER, mRequest);
                Advertisement advertisement = new Advertisement()
                        .put(StringDecoder.decode(""), mRequest.isSecure)
                        .put(StringDecoder.decode(""), mRequest.payload)
                        .put(StringDecoder.decode(""), RequestInfo.build(mRequest));

                ReporterManager.report(ErrorCodes.error2027, advertisement.params);
                webController.show(findBannerObj);
            }
        });
    }

    /**
     * The fields are set synchronously, while the posted task uses the captured arguments. A call
     * made in between to loadBanner or setAppData therefore sees the new fields, whichever task
     * runs first.
     */
    @Override
    public final void initBannerAd(String productNameArg, String adId, Map<String, String> params, AdResponse2 anonymousClass13) {
        appKey = productNameArg;
        userId = adId;
        listener = anonymousClass13;
        final String str = productNameArg;
        final String str2 = adId;
        final Map<String, String> map = params;
        final AdResponse2 anonymousClass132 = anonymousClass13;
        webController.post(new Runnable() {
            public final void run() {
                webController.initBannerAd(str, str2, map, anonymousClass132);
            }
        });
    }

    /**
     * Stores the listener now, but reads appKey and userId when the posted task runs.
     */
    @Override
    public final void loadBanner(final Map<String, String> map, final AdResponse2 anonymousClass12) {
        listener = anonymousClass12;
        webController.post(new Runnable() {
            public final void run() {
                webController.initBannerAd(appKey, userId, map, anonymousClass12);
            }
        });
    }

    /**
     * Nothing is posted when the extracted string is missing or empty; otherwise the controller
     * handles it with this facade as the callback.
     */
    @Override
    public final void loadProductFromJson(JSONObject jSONObject) {
        final String optString = jSONObject.optString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(optString)) {
            webController.post(new Runnable() {
                public final void run() {
                    webController.handleMessage(optString, SdkFacade.this);
                }
            });
        }
    }

    /**
     * Readiness is the payload's closed flag; an interstitial not found by ad id returns false.
     */
    @Override
    public final boolean isInterstitialReady(GetServiceRequest mRequest) {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + mRequest.adId);
        ReportPayload findIntObj = productManager.getProduct(ProductType.INTERSTITIAL, mRequest.adId);
        if (findIntObj == null) {
            return false;
        }
        return findIntObj.closed;
    }

    /**
     * Follows the same pattern as onInterstitialLoadFailed, but reports error2011 and calls the
     * success method of the listener.
     */
    @Override
    public final void onInterstitialLoadSucceeded(String adId) {
        ReportPayload findAdObject = findAdObject(ProductType.INTERSTITIAL, adId);
        Advertisement put = new Advertisement().put(StringDecoder.decode(""), adId);
        if (findAdObject != null) {
            put = put.put(StringDecoder.decode(""), ReportEvent.resolveStatus(findAdObject, ProductType.INTERSTITIAL)).put(StringDecoder.decode(""), ReportEvent.isFlagSet(findAdObject));
            ServiceTracker serviceTracker = ServiceTracker.INSTANCE;
            put.put(StringDecoder.decode(""), ServiceTracker.getStart(findAdObject.appKey));
            ServiceTracker.clearStart(findAdObject.appKey);
            InterstitialListener interstitialListener = getInterstitialListener(findAdObject);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialLoadSuccess();
            }
        }
        ReporterManager.report(ErrorCodes.error2011, put.params);
    }

    /**
     * The payload is created synchronously, before posting, so callbacks arriving for str3 can
     * find it through findAdObject.
     */
    @Override
    public final void loadRewardedVideoAd(String productNameArg, String userIdArg, String str3, Map<String, String> str4, RewardedVideoListener rewardedVideoListener) {
        appKey = productNameArg;
        userId = userIdArg;
        final ReportPayload createProduct = productManager.createProduct(ProductType.REWARDED_VIDEO, str3, str4, rewardedVideoListener);
        final String str = productNameArg;
        final String str2 = userIdArg;
        webController.post(new Runnable() {
            public final void run() {
                webController.loadRewardedVideoAd(str, str2, createProduct, (AdLoadTracker) SdkFacade.this);
            }
        });
    }

    /**
     * Boolean.parseBoolean turns "true" in any letter case into true and any other text, such as
     * "yes", into false. The parsed value goes to DataService in a new object. The original object
     * is still posted to the controller unchanged, even when it is null or lacks the key.
     */
    @Override
    public final void setConsent(final JSONObject jSONObject) {
        if (jSONObject != null) {
            if (jSONObject.has(StringDecoder.decode(""))) {
                try {
                    JSONObject jSONObject2 = new JSONObject();
                    boolean consent = Boolean.parseBoolean(jSONObject.getString(StringDecoder.decode("")));
                    jSONObject2.put(StringDecoder.decode(""), consent);
                    dataService.setConsent(jSONObject2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        webController.post(new Runnable() {
            public final void run() {
                webController.setConsent(jSONObject);
            }
        });
    }

    /**
     * The fields are updated at once, and the posted task uses the captured arguments rather than
     * re-reading the fields.
     */
    @Override
    public final void setAppData(final String appKeyArg, final String userIdArg, final AdResponse2 anonymousClass11) {
        appKey = appKeyArg;
        userId = userIdArg;
        webController.post(new Runnable() {
            public final void run() {
                webController.setAppData(appKeyArg, userIdArg, anonymousClass11);
            }
        });
    }

    /**
     * An empty name or id, an unrecognised product name, or an unknown ad leaves everything
     * unchanged; otherwise the payload's retryCount is overwritten.
     */
    @Override
    public final void setAdStatus(String productName, String str2, int retryCount) {
        if (!(TextUtils.isEmpty(productName) || TextUtils.isEmpty(str2))) {
            ProductType productType = SDKUtils.getProductType(productName);
            if (productType == null) {
                return;
            }
            ReportPayload findAdObject = productManager.getProduct(productType, str2);
            if (findAdObject != null) {
                findAdObject.retryCount = retryCount;
            }
        }
    }

    /**
     * Forwards the show failure to the interstitial listener; an unknown ad is ignored.
     */
    @Override
    public final void onInterstitialShowFailed(String adId, String errMsg) {
        ReportPayload findAdObject = findAdObject(ProductType.INTERSTITIAL, adId);
        if (findAdObject != null) {
            InterstitialListener interstitialListener = getInterstitialListener(findAdObject);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialShowFailed(errMsg);
            }
        }
    }

    /**
     * Forwards a successful show to the interstitial listener; an unknown ad is ignored.
     */
    @Override
    public final void onInterstitialShowSuccess(String adId) {
        ReportPayload findAdObject = findAdObject(ProductType.INTERSTITIAL, adId);
        if (findAdObject != null) {
            InterstitialListener interstitialListener = getInterstitialListener(findAdObject);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialShowSuccess();
            }
        }
    }

    /**
     * Tells the rewarded-video listener that there are no more offers; an unknown ad is ignored.
     */
    @Override
    public final void onRewardedVideoNoMoreOffers(String adId) {
        ReportPayload findAdObject = findAdObject(ProductType.REWARDED_VIDEO, adId);
        if (findAdObject != null) {
            RewardedVideoListener rewardedVideoListener = getRewardedVideoListener(findAdObject);
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onRVNoMoreOffers();
            }
        }
    }

    /**
     * Forwards the show failure to the rewarded-video listener; an unknown ad is ignored.
     */
    @Override
    public final void onRewardedVideoShowFail(String adId, String errMsg) {
        ReportPayload findAdObject = findAdObject(ProductType.REWARDED_VIDEO, adId);
        if (findAdObject != null) {
            RewardedVideoListener rewardedVideoListener = getRewardedVideoListener(findAdObject);
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onRVShowFail(errMsg);
            }
        }
    }

    /**
     * The activity is tracked before the controller's onPause and pause run. This runs
     * synchronously, with no exception handling.
     */
    @Override
    public final void pause(Activity activity) {
        activityTracker.track(activity);
        webController.onPause();
        webController.pause(activity);
    }

    /**
     * Failures from either resume call are printed and not rethrown.
     */
    @Override
    public final void resume(Activity activity) {
        try {
            webController.onResume();
            webController.resume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload is registered before posting, and the posted task uses the captured key and user
     * id rather than the fields.
     */
    @Override
    public final void loadInterstitialAd(String productNameArg, String userIdArg, String adidArg, Map<String, String> str4, InterstitialListener interstitialListener) {

        appKey = productNameArg;
        userId = userIdArg;
        final ReportPayload createProduct = productManager.createProduct(ProductType.INTERSTITIAL,
                adidArg, str4, interstitialListener);
        webController.post(new Runnable() {
            public final void run() {
                webController.loadAd(productNameArg, userIdArg, createProduct, (InterstitialCallback) SdkFacade.this);
            }
        });
    }

    /**
     * Looks up an existing interstitial payload and posts showInterstitial for it with the given
     * map. If no payload matches the ad id, nothing is posted.
     */
    @Override
    public final void loadAd(GetServiceRequest mRequest, Map<String, String> map) {
        ReportPayload findIntPayload;
        Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + mRequest.adId);

        findIntPayload = productManager.getProduct(ProductType.INTERSTITIAL, mRequest.adId);
        if (findIntPayload == null) {
            return;
        }

        final ReportPayload finalFindIntPayload = findIntPayload;

        webController.post(new Runnable() {
            public final void run() {
                webController.showInterstitial(finalFindIntPayload, map, SdkFacade.this);
            }
        });
    }

    /**
     * The flag defaults to false when the key is absent. It is stored before registration is
     * tried, so it stays true even when registration throws and error2021 is reported.
     */
    public final void setupLifecycle(Context context, JSONObject jSONObject) {
        boolean zOptBoolean = jSONObject.optBoolean(StringDecoder.decode(""), false);
        this.isLifecycleEnabled = zOptBoolean;
        // When enabled, activity lifecycle callbacks drive pause/resume instead of the host app
        if (zOptBoolean) {
            try {
                ((Application) context).registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(this));
            } catch (Throwable th) {
                Advertisement put = new Advertisement().put(StringDecoder.decode(""), th.getMessage());
                ReporterManager.report(ErrorCodes.error2021, put.params);
            }
        }
    }

    /**
     * Calls resume only while isLifecycleEnabled is false.
     */
    @Override
    public final void onActivityResumed(Activity activity) {
        if (!isLifecycleEnabled) {
            resume(activity);
        }
    }

    /**
     * Calls pause only while isLifecycleEnabled is false, and pause also tracks the activity.
     */
    @Override
    public final void onActivityPaused(Activity activity) {
        if (!isLifecycleEnabled) {
            pause(activity);
        }
    }
}
