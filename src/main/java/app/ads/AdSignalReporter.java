/*
 * Gathers view, touch and configuration data for a native ad and sends it as JSON payloads through
 * jsBridge.submitSignal. handleTouch records the down point, the latest point and their times, and
 * sendPayload later turns these into event data and elapsed-time metrics. setClickHandlers
 * attaches listeners to the ad view and its asset views and starts impression tracking once;
 * destroyView clears that state. Most entry points end in one of two builders: sendPayload for
 * click-style events, and sendAdSignals for the view snapshots used by prepareView, canRecordClick
 * and stopTracking. Both builders must run on the main thread, and many branches depend on boolean
 * keys in jsonParams and on flags read from zzba.zzc().
 */
package app.ads;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzcs;
import com.google.android.gms.ads.internal.client.zzcw;
import com.google.android.gms.ads.internal.util.zzbx;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.ContextHolder;

/**
 * Every collaborator is final and set once in the constructor. The only mutable state is the touch
 * points and times, the remote listener, and the trackingActive, signalsSent, adLoaded and enabled
 * latches, and all of these are read when payloads are built.
 */
@ParametersAreNonnullByDefault
public final class AdSignalReporter implements NativeAdHandler {
    public final Context context;
    public final EventRegistry signalSource;
    public final JSONObject jsonParams;
    public final AdRequestManager jsBridge;
    public final AdResponse3 adModel;
    public final AdUrlHandler touchHandler;
    public final ViewTracker viewTracker;
    public final ClickTrackingListener visibilityTracker;
    public final AssetTracker assetTracker;
    public final com.google.android.gms.internal.ads.jb_2 adRequest;
    public final DeviceInfo adParams;
    public final AdConfigHolder adSettings;
    public final BindingListener overlayHandler;
    public final ClickTimingListener clickHandler;
    public final ContextHolder.AdsIdentity clock;
    public final ImpressionTracker impressionTracker;
    public final AsyncStringDispatcher assetResolver;
    public final RequestBatch adSession;
    /**
     * Set to true the first time setClickHandlers passes a view to impressionTracker, and set back
     * to false by destroyView, so each binding starts tracking only once.
     */
    public boolean trackingActive;
    /**
     * Set only by setVideoOptions. onPause notifies this listener and accepts a null value.
     */
    public zzcs remoteListener;
    /**
     * Clock time of the last ACTION_DOWN seen by handleTouch. sendPayload reports the current time
     * minus this value, so with no down event yet the reported value equals the clock reading
     * itself.
     */
    public long downTime;
    /**
     * Clock time of the most recent touch of any action, used for the second elapsed-time metric
     * in sendPayload.
     */
    public long lastTouchTime;
    /**
     * setClickHandlers and destroyView reset this point to the origin so that touches from an
     * earlier binding do not reach new payloads.
     */
    public Point downPoint;
    public Point touchPoint;
    /**
     * Latch for the zzn call in sendAdSignals; once that call returns true it is never made again.
     */
    public boolean signalsSent = false;
    /**
     * One-shot latch in setAdListener, so the listener result is dispatched at most once.
     */
    public boolean adLoaded = false;
    /**
     * Becomes true only through release() and is never set back to false; together with
     * isAdEnabled it gates trackViewWithIndex and adds flags to payloads.
     */
    public boolean enabled = false;

    /**
     * timeSource is stored as clock. The points start at the origin and the times at zero, so
     * payloads can be built before any touch has been seen.
     */
    public AdSignalReporter(
            Context context,
            EventRegistry signalSource,
            JSONObject jsonParams,
            AdRequestManager jsBridge,
            AdResponse3 adModel,
            AdUrlHandler touchHandler,
            ViewTracker viewTracker,
            ClickTrackingListener visibilityTracker,
            AssetTracker assetTracker,
            com.google.android.gms.internal.ads.jb_2 adRequest,
            DeviceInfo adParams,
            AdConfigHolder adSettings,
            BindingListener overlayHandler,
            ClickTimingListener clickHandler,
            ContextHolder.AdsIdentity timeSource,
            ImpressionTracker impressionTracker,
            AsyncStringDispatcher assetResolver,
            RequestBatch adSession
    ) {
        this.downTime = 0L;
        this.lastTouchTime = 0L;
        this.touchPoint = new Point();
        this.downPoint = new Point();
        this.context = context;
        this.signalSource = signalSource;
        this.jsonParams = jsonParams;
        this.jsBridge = jsBridge;
        this.adModel = adModel;
        this.touchHandler = touchHandler;
        this.viewTracker = viewTracker;
        this.visibilityTracker = visibilityTracker;
        this.assetTracker = assetTracker;
        this.adRequest = adRequest;
        this.adParams = adParams;
        this.adSettings = adSettings;
        this.overlayHandler = overlayHandler;
        this.clickHandler = clickHandler;
        this.clock = timeSource;
        this.impressionTracker = impressionTracker;
        this.assetResolver = assetResolver;
        this.adSession = adSession;
    }

    /**
     * Returns early with a log entry when the bundle is null or the nested config flag is off.
     * Otherwise it takes an asset id from a nested bundle and converts the whole bundle to JSON.
     * It passes that JSON in the last JSON slot of sendPayload, with no view and with both
     * booleans false.
     */
    @Override
    public final void reportImpression(@Nullable Bundle impressionData) {
        if (impressionData == null) {
            AdLog.info(StringDecoder.decodeString(""));
            return;
        } else if (!this.isFlagEnabled(StringDecoder.decodeString(""))) {
            AdLog.warn(StringDecoder.decodeString(""));
            return;
        } else {
            String assetId = null;
            Bundle assetBundle = impressionData.getBundle(StringDecoder.decodeString(""));
            if (assetBundle != null) {
                assetId = assetBundle.getString(StringDecoder.decodeString(""));
            }

            // requireNonNull fails immediately with a NullPointerException if zzay.zzb() returns
            // null, instead of failing later during the conversion.
            AdUtils adUtils = zzay.zzb();
            Objects.requireNonNull(adUtils);

            JSONObject impressionJson = null;
            // If the conversion fails, impressionJson stays null and the payload is still sent
            // without it.
            try {
                impressionJson = adUtils.bundleToJson(impressionData);
            } catch (JSONException e) {
                AdLog.error(StringDecoder.decodeString(""), e);
            }

            this.sendPayload((View) null, (JSONObject) null, (JSONObject) null, (JSONObject) null, (JSONObject) null, assetId, (JSONObject) null, impressionJson, false, false);
        }
    }

    /**
     * Reads a nested object from jsonParams and returns true only when that object exists and
     * holds true under flagName. For example, a nested object of {"x":true} gives true for "x",
     * while a missing object or key gives false.
     */
    public final boolean isFlagEnabled(String flagName) {
        JSONObject config = this.jsonParams.optJSONObject(StringDecoder.decodeString(""));
        return config != null && config.optBoolean(flagName, false);
    }

    /**
     * Each touch updates touchPoint and lastTouchTime. A down event also fixes downTime and
     * downPoint, which later anchor the elapsed-time metrics in sendPayload.
     */
    @Override
    public final void handleTouch(MotionEvent event, @Nullable View view) {
        this.touchPoint = zzbx.zza(event, view);
        long currentTime = this.clock.now();
        this.lastTouchTime = currentTime;
        // Action 0 is MotionEvent.ACTION_DOWN; only this action resets the down anchor.
        if (event.getAction() == 0) {
            this.downTime = currentTime;
            this.downPoint = this.touchPoint;
        }

        // The handler receives a copy, moved to the computed point, so the caller's event is left
        // unchanged. The copy is recycled after onTouchEvent returns, so the handler must not keep
        // it.
        MotionEvent dispatchEvent = MotionEvent.obtain(event);
        Point point = this.touchPoint;
        dispatchEvent.setLocation((float) point.x, (float) point.y);
        this.touchHandler.onTouchEvent(dispatchEvent);
        dispatchEvent.recycle();
    }

    /**
     * Uses the same log-and-return guards as reportImpression, then passes two floats and an int
     * from the bundle to setScreenSize.
     */
    @Override
    public final void recordClickData(@Nullable Bundle clickData) {
        if (clickData == null) {
            AdLog.info(StringDecoder.decodeString(""));
            return;
        } else if (!this.isFlagEnabled(StringDecoder.decodeString(""))) {
            AdLog.warn(StringDecoder.decodeString(""));
            return;
        } else {
            // The casts truncate toward zero, so 12.9f becomes 12. Missing keys read as 0 by
            // Bundle defaults.
            int x = (int) clickData.getFloat(StringDecoder.decodeString(""));
            int y = (int) clickData.getFloat(StringDecoder.decodeString(""));
            int duration = clickData.getInt(StringDecoder.decodeString(""));
            this.touchHandler.signalCollector.setScreenSize(x, y, duration);
        }
    }

    /**
     * Always reports through sendPayload with index set to true. When the jsonParams boolean and
     * CLICK_TRACKING_FLAG are both on, the enabled and isAdEnabled checks are skipped and the
     * touch metrics are written into jsonParams. Otherwise release() must have been called and
     * isAdEnabled must be true, or the method only logs.
     */
    @Override
    public final void trackViewWithIndex(
            @Nullable View callView,
            @Nullable View view,
            @Nullable Map map,
            @Nullable Map globalMap,
            boolean isClick,
            @Nullable ImageView.ScaleType scaleType,
            int index) {
        boolean type = this.jsonParams.optBoolean(StringDecoder.decodeString(""), false) && (Boolean) zzba.zzc().get(AdSettingsKt.CLICK_TRACKING_FLAG);
        if (!type) {
            if (!this.enabled) {
                AdLog.info(StringDecoder.decodeString(""));
                return;
            }

            if (!this.isAdEnabled()) {
                AdLog.info(StringDecoder.decodeString(""));
                return;
            }
        }

        JSONObject assetInfo = zzbx.zzd(this.context, map, globalMap, view, scaleType);
        JSONObject touchData = zzbx.zzg(this.context, view);
        JSONObject screenMetrics = zzbx.zzf(view);
        JSONObject deviceInfo = zzbx.zze(this.context, view);
        // Looks up the asset name from callView, not from view, while the four snapshots come from
        // view.
        String assetId = this.findAssetName(callView, map);
        JSONObject eventData = zzbx.zzc(assetId, this.context, this.downPoint, this.touchPoint);
        if (type) {
            // Touch coordinates and index are stored in the ad's own JSON params
            String metricsKey = StringDecoder.decodeString("");
            Point downPoint = this.downPoint;
            Point upPoint = this.touchPoint;
            // The catch below only logs. If a put fails partway, the object built so far is still
            // stored.
            JSONObject touchMetrics = null;
            try {
                touchMetrics = new JSONObject();
                JSONObject downCoords = new JSONObject();
                JSONObject upCoords = new JSONObject();
                // A null point leaves its coordinate object empty instead of aborting the whole
                // metrics object.
                if (downPoint != null) {
                    downCoords.put(StringDecoder.decodeString(""), downPoint.x);
                    downCoords.put(StringDecoder.decodeString(""), downPoint.y);
                }

                if (upPoint != null) {
                    upCoords.put(StringDecoder.decodeString(""), upPoint.x);
                    upCoords.put(StringDecoder.decodeString(""), upPoint.y);
                }

                touchMetrics.put(StringDecoder.decodeString(""), downCoords);
                touchMetrics.put(StringDecoder.decodeString(""), upCoords);
                touchMetrics.put(StringDecoder.decodeString(""), index);
            } catch (Exception e) {
                AdLog.error(StringDecoder.decodeString(""), e);
            }

            try {
                // This changes the shared jsonParams in place. sendPayload embeds jsonParams in
                // every payload, so these metrics also travel with later payloads until they are
                // overwritten.
                this.jsonParams.put(metricsKey, touchMetrics);
            } catch (JSONException e) {
                AdLog.error(StringDecoder.decodeString(""), e);
                zzt.zzo().recordException(e, StringDecoder.decodeString(""));
            }
        }

        this.sendPayload(view, touchData, assetInfo, screenMetrics, deviceInfo, assetId, eventData, (JSONObject) null, isClick, true);
    }

    /**
     * Does nothing unless the jsonParams boolean is on, and returns quietly after that check for a
     * null view. The view's click listener becomes clickHandler.
     */
    @Override
    public final void trackClicks(View clickView) {
        if (!this.jsonParams.optBoolean(StringDecoder.decodeString(""), false)) {
            AdLog.debug(StringDecoder.decodeString(""));
            return;
        }

        ClickTimingListener handler = this.clickHandler;
        if (clickView == null) {
            return;
        }

        clickView.setOnClickListener(handler);
        clickView.setClickable(true);
        // A weak reference, so the handler does not keep a detached view alive.
        handler.viewRef = new WeakReference<>(clickView);
    }

    /**
     * Gathers the same snapshots as trackViewWithIndex but has no gating. VIEW_TRACKING_FLAG
     * decides whether sendPayload receives view (flag on) or callView (flag off), and index is
     * always false here.
     */
    @Override
    public final void trackViews(
            View callView,
            @Nullable View view,
            @Nullable Map map,
            @Nullable Map globalMap,
            boolean isClick,
            @Nullable ImageView.ScaleType scaleType) {
        JSONObject assetInfo = zzbx.zzd(this.context, map, globalMap, view, scaleType);
        JSONObject touchData = zzbx.zzg(this.context, view);
        JSONObject screenMetrics = zzbx.zzf(view);
        JSONObject deviceInfo = zzbx.zze(this.context, view);
        String assetId = this.findAssetName(callView, map);
        JSONObject eventData = zzbx.zzc(assetId, this.context, this.downPoint, this.touchPoint);
        View targetView = (Boolean) zzba.zzc().get(AdSettingsKt.VIEW_TRACKING_FLAG) ? view : callView;
        this.sendPayload(targetView, touchData, assetInfo, screenMetrics, deviceInfo, assetId, eventData, (JSONObject) null, isClick, false);
    }

    /**
     * Builds a top-level payload from jsonParams, the JSON arguments and a callback check, then a
     * nested object holding the asset name, ad type, isNested, feature booleans, a timestamp and a
     * collector signal, and then a timing object. A JSONException in the first block aborts before
     * anything is sent. A failure while generating the signal only leaves the signal out.
     */
    public final void sendPayload(
            @Nullable View event,
            @Nullable JSONObject targetView,
            @Nullable JSONObject assetView,
            @Nullable JSONObject callback,
            @Nullable JSONObject map,
            @Nullable String extraAsset,
            @Nullable JSONObject globalMap,
            @Nullable JSONObject type,
            boolean isNested,
            boolean index) {
        // Every payload builder asserts the main thread before it reads the touch state.
        DebugLog.Preconditions.checkMainThread(StringDecoder.decodeString(""));

        JSONObject payload;
        JSONObject deviceInfo;
        String assetKey;
        try {
            payload = new JSONObject();
            payload.put(StringDecoder.decodeString(""), this.jsonParams);
            payload.put(StringDecoder.decodeString(""), assetView);
            payload.put(StringDecoder.decodeString(""), targetView);
            payload.put(StringDecoder.decodeString(""), globalMap);
            payload.put(StringDecoder.decodeString(""), callback);
            payload.put(StringDecoder.decodeString(""), map);
            // True when signalSource has a callback registered under the ad's headline. The same
            // check is repeated inside the nested object.
            payload.put(StringDecoder.decodeString(""), this.signalSource.getCallback(this.adModel.getHeadline()) != null);
            payload.put(StringDecoder.decodeString(""), type);
            deviceInfo = new JSONObject();
            deviceInfo.put(StringDecoder.decodeString(""), extraAsset);
            deviceInfo.put(StringDecoder.decodeString(""), this.adModel.getType());
            deviceInfo.put(StringDecoder.decodeString(""), isNested);
            deviceInfo.put(StringDecoder.decodeString(""), this.adSettings.nativeOptions != null && this.adSettings.nativeOptions.requestCustomMuteThisAd);
            // True only when the ad has at least one extra asset and also has ad info.
            deviceInfo.put(StringDecoder.decodeString(""), !this.adModel.getExtraAssets().isEmpty() && this.adModel.getAdInfo() != null);
            // clickInfo is set by setNativeListener, so this flag appears only after a native
            // listener is registered and the jsonParams boolean is on.
            if (this.clickHandler.clickInfo != null && this.jsonParams.optBoolean(StringDecoder.decodeString(""), false)) {
                deviceInfo.put(StringDecoder.decodeString(""), true);
            }

            deviceInfo.put(StringDecoder.decodeString(""), this.clock.now());
            // Same condition as the gating path in trackViewWithIndex.
            if (this.enabled && this.isAdEnabled()) {
                deviceInfo.put(StringDecoder.decodeString(""), true);
            }

            // Only trackViewWithIndex passes true here.
            if (index) {
                deviceInfo.put(StringDecoder.decodeString(""), true);
            }

            deviceInfo.put(StringDecoder.decodeString(""), this.signalSource.getCallback(this.adModel.getHeadline()) != null);
            assetKey = StringDecoder.decodeString("");
        } catch (JSONException e) {
            AdLog.error(StringDecoder.decodeString(""), e);
            return;
        }

        String assetSignal;
        try {
            JSONObject signalConfig = this.jsonParams.optJSONObject(StringDecoder.decodeString(""));
            // Falls back to an empty object so that optString reads a default instead of failing
            // on null.
            if (signalConfig == null) {
                signalConfig = new JSONObject();
            }

            String signalData = signalConfig.optString(StringDecoder.decodeString(""));
            // generateSignal can throw any exception, so the catch is broad and the payload goes
            // on with a null signal.
            assetSignal = this.touchHandler.signalCollector.generateSignal(this.context, signalData, event);
        } catch (Exception e) {
            AdLog.error(StringDecoder.decodeString(""), e);
            assetSignal = null;
        }

        try {
            // With org.json, putting null removes the key, so a failed signal leaves the key
            // absent instead of null.
            deviceInfo.put(assetKey, assetSignal);
            if ((Boolean) zzba.zzc().get(AdSettingsKt.SIGNAL_DEBUG_FLAG)) {
                deviceInfo.put(StringDecoder.decodeString(""), true);
            }

            // The CLIENT_SIGNAL and JS_BRIDGE flags each need both the setting and
            // ContextHolder.Platform.isActive() to be true.
            if ((Boolean) zzba.zzc().get(AdSettingsKt.CLIENT_SIGNAL_FLAG) && ContextHolder.Platform.isActive()) {
                deviceInfo.put(StringDecoder.decodeString(""), true);
            }

            if ((Boolean) zzba.zzc().get(AdSettingsKt.JS_BRIDGE_FLAG) && ContextHolder.Platform.isActive()) {
                deviceInfo.put(StringDecoder.decodeString(""), true);
            }

            payload.put(StringDecoder.decodeString(""), deviceInfo);
            JSONObject deviceMetrics = new JSONObject();
            // Example: downTime 1000, lastTouchTime 1400 and now 1500 give 500 and 100. Before any
            // touch, both values equal now.
            long now = this.clock.now();
            deviceMetrics.put(StringDecoder.decodeString(""), now - this.downTime);
            deviceMetrics.put(StringDecoder.decodeString(""), now - this.lastTouchTime);
            payload.put(StringDecoder.decodeString(""), deviceMetrics);
            // Submission is asynchronous; the attached logger handles failures of the returned
            // result, and this method does not wait.
            AdsUtils2.attachErrorLogger(this.jsBridge.submitSignal(StringDecoder.decodeString(""), payload), StringDecoder.decodeString(""));
        } catch (JSONException e) {
            AdLog.error(StringDecoder.decodeString(""), e);
        }
    }

    /**
     * After the latch is set, later calls do nothing. A null listener falls back to the ad model's
     * own ad info, and if both are missing nothing happens and the latch stays unset. The result
     * of zzf() is dispatched with adSession, and then onPause notifies the remote listener.
     */
    @Override
    public final void setAdListener(@Nullable zzcw adListener) {
        try {
            if (this.adLoaded) {
                return;
            }

            if (adListener == null && this.adModel.getAdInfo() != null) {
                // The latch is set before zzf() runs, so a RemoteException from that call does not
                // allow a retry.
                this.adLoaded = true;
                this.assetResolver.dispatchSignal(this.adModel.getAdInfo().zzf(), this.adSession);
                this.onPause();
                return;
            }
            if (adListener == null) {
                return;
            }

            this.adLoaded = true;
            this.assetResolver.dispatchSignal(adListener.zzf(), this.adSession);
            this.onPause();
        } catch (RemoteException e) {
            AdLog.logException(StringDecoder.decodeString(""), e);
        }
    }

    /**
     * Gated by a jsonParams boolean. The new listener is stored on clickHandler and wrapped in a
     * fresh CustomClickHandler.
     */
    @Override
    public final void setNativeListener(NativeClickListener listener) {
        if (!this.jsonParams.optBoolean(StringDecoder.decodeString(""), false)) {
            AdLog.debug(StringDecoder.decodeString(""));
            return;
        }

        ClickTimingListener handler = this.clickHandler;
        handler.clickInfo = listener;
        CustomClickHandler handlerHolder = handler.clickConfig;
        // The previous wrapper is removed before the new one is added, so the registry holds at
        // most one wrapper from this handler.
        if (handlerHolder != null) {
            handler.clickRegistry.remove(StringDecoder.decodeString(""), handlerHolder);
        }

        handlerHolder = handler.clickConfig = new CustomClickHandler(handler, listener);
        handler.clickRegistry.add(StringDecoder.decodeString(""), handlerHolder);
    }

    /**
     * Snapshots previousView. It also collects an asset signal only when ASSET_SIGNAL_FLAG is on,
     * and a failure there only logs and sends null. The boolean from zzbx.zzh fills sendAdSignals'
     * last argument.
     */
    @Override
    public final void prepareView(@Nullable View previousView, @Nullable Map map, @Nullable Map globalMap, @Nullable ImageView.ScaleType scaleType) {
        JSONObject assetInfo = zzbx.zzd(this.context, map, globalMap, previousView, scaleType);
        JSONObject touchData = zzbx.zzg(this.context, previousView);
        JSONObject screenMetrics = zzbx.zzf(previousView);
        JSONObject deviceInfo = zzbx.zze(this.context, previousView);
        String assetSignal = null;
        if ((Boolean) zzba.zzc().get(AdSettingsKt.ASSET_SIGNAL_FLAG)) {
            try {
                assetSignal = this.touchHandler.signalCollector.getAssetSignal(this.context, previousView, null);
            } catch (Exception e) {
                AdLog.warn(StringDecoder.decodeString(""));
                assetSignal = null;
            }
        }

        this.sendAdSignals(touchData, assetInfo, screenMetrics, deviceInfo, assetSignal, (JSONObject) null, zzbx.zzh(this.context, this.adRequest));
    }

    /**
     * Builds the asset payload, adds the screen size in dp, registers the event listeners and
     * submits the payload. It returns false only when the JSON build throws; otherwise it returns
     * true whatever zzn reports.
     */
    public final boolean sendAdSignals(
            @Nullable JSONObject assetView,
            @Nullable JSONObject callback,
            @Nullable JSONObject map,
            @Nullable JSONObject globalMap,
            @Nullable String extraAsset,
            @Nullable JSONObject asset,
            boolean type) {
        DebugLog.Preconditions.checkMainThread(StringDecoder.decodeString(""));

        JSONObject assetsObj;
        try {
            assetsObj = new JSONObject();
            assetsObj.put(StringDecoder.decodeString(""), this.jsonParams);
            assetsObj.put(StringDecoder.decodeString(""), callback);
            assetsObj.put(StringDecoder.decodeString(""), assetView);
            assetsObj.put(StringDecoder.decodeString(""), map);
            assetsObj.put(StringDecoder.decodeString(""), globalMap);
            assetsObj.put(StringDecoder.decodeString(""), asset);
            // extraAsset is included only under the same flag that prepareView uses to compute it.
            if ((Boolean) zzba.zzc().get(AdSettingsKt.ASSET_SIGNAL_FLAG)) {
                assetsObj.put(StringDecoder.decodeString(""), extraAsset);
            }

            assetsObj.put(StringDecoder.decodeString(""), type);
            String info = StringDecoder.decodeString("");
            Context ctx = this.context;
            JSONObject metrics = new JSONObject();
            zzt.zzp();
            WindowManager wm = (WindowManager) ctx.getSystemService(StringDecoder.decodeString(""));
            DisplayMetrics dm = zzs.zzq(wm);

            try {
                String widthKey = StringDecoder.decodeString("");
                int widthPixels = dm.widthPixels;
                metrics.put(widthKey, zzay.zzb().pixelsToDp(ctx, widthPixels));
                String heightKey = StringDecoder.decodeString("");
                int heightPixels = dm.heightPixels;
                metrics.put(heightKey, zzay.zzb().pixelsToDp(ctx, heightPixels));
            } catch (JSONException e) {
                metrics = null;
            }

            assetsObj.put(info, metrics);
            // JS_EVENT_FLAG chooses which event handler class is registered; ResponseAdapter is
            // registered in either case.
            if ((Boolean) zzba.zzc().get(AdSettingsKt.JS_EVENT_FLAG)) {
                this.jsBridge.registerListener(StringDecoder.decodeString(""), new AdEventHandler(this));
            } else {
                this.jsBridge.registerListener(StringDecoder.decodeString(""), new LegacyAdEventHandler(this));
            }

            this.jsBridge.registerListener(StringDecoder.decodeString(""), new ResponseAdapter(this));
            AdsUtils2.attachErrorLogger(this.jsBridge.submitSignal(StringDecoder.decodeString(""), assetsObj), StringDecoder.decodeString(""));
        } catch (JSONException e) {
            AdLog.error(StringDecoder.decodeString(""), e);
            return false;
        }

        // zzn is retried on every call until it returns true once.
        if (!this.signalsSent) {
            this.signalsSent = zzt.zzs().zzn(this.context, this.adParams.deviceData, this.adRequest.niN4.toString(), this.adSettings.timeout);
        }

        return true;
    }

    /**
     * Resets both points, starts impression tracking only on the first binding, and attaches the
     * touch and click listeners to the main view. Map values must be WeakReference objects holding
     * Views, and entries whose view has been cleared are skipped.
     */
    @Override
    public final void setClickHandlers(View view, @Nullable Map assetsMap, @Nullable Map ignoredMap, View.OnTouchListener touchListener, View.OnClickListener clickListener) {
        this.touchPoint = new Point();
        this.downPoint = new Point();
        if (!this.trackingActive) {
            this.impressionTracker.track(view);
            this.trackingActive = true;
        }

        view.setOnTouchListener(touchListener);
        view.setClickable(true);
        view.setOnClickListener(clickListener);
        BindingListener bindingListener = this.overlayHandler;
        Objects.requireNonNull(bindingListener);
        // overlayHandler keeps only a weak reference back to this reporter.
        bindingListener.reporter = new WeakReference<>(this);
        // This setting decides whether asset views and ignored views also get the touch listener;
        // the main view always gets it.
        boolean touchEnabled = zzbx.zzi(this.adParams.deviceConfig);
        if (assetsMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) assetsMap.entrySet()) {
                View assetView = (View) ((WeakReference) entry.getValue()).get();
                if (assetView != null) {
                    if (touchEnabled) {
                        assetView.setOnTouchListener(touchListener);
                    }

                    assetView.setClickable(true);
                    assetView.setOnClickListener(clickListener);
                }
            }
        }

        if (ignoredMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) ignoredMap.entrySet()) {
                View ignoredView = (View) ((WeakReference) entry.getValue()).get();
                if (ignoredView != null) {
                    if (touchEnabled) {
                        ignoredView.setOnTouchListener(touchListener);
                    }

                    // Ignored views are made non-clickable and get no click listener, though they
                    // may still pass touches when touchEnabled is true.
                    ignoredView.setClickable(false);
                }
            }
        }
    }

    /**
     * Under the tracker's lock, removes the view's entry and detaches the tracker from that view's
     * VisibilityTracker listeners. trackingActive is cleared even for a null view, so the next
     * setClickHandlers starts tracking again.
     */
    @Override
    public final void destroyView(@Nullable View view) {
        this.touchPoint = new Point();
        this.downPoint = new Point();
        if (view != null) {
            ImpressionTracker tracker = this.impressionTracker;
            synchronized (tracker) {
                if (tracker.trackedViews.containsKey(view)) {
                    ((VisibilityTracker) tracker.trackedViews.get(view)).listeners.remove(tracker);
                    tracker.trackedViews.remove(view);
                }
            }
        }

        this.trackingActive = false;
    }

    /**
     * Returns the four view snapshots in one object, or null if a put throws.
     */
    @Nullable
    @Override
    public final JSONObject collectSignals(@Nullable View view, @Nullable Map map, @Nullable Map globalMap, @Nullable ImageView.ScaleType scaleType) {
        JSONObject assetInfo = zzbx.zzd(this.context, map, globalMap, view, scaleType);
        JSONObject touchData = zzbx.zzg(this.context, view);
        JSONObject screenMetrics = zzbx.zzf(view);
        JSONObject deviceInfo = zzbx.zze(this.context, view);

        try {
            JSONObject signals = new JSONObject();
            signals.put(StringDecoder.decodeString(""), assetInfo);
            signals.put(StringDecoder.decodeString(""), touchData);
            signals.put(StringDecoder.decodeString(""), screenMetrics);
            signals.put(StringDecoder.decodeString(""), deviceInfo);
            return signals;
        } catch (JSONException e) {
            AdLog.error(StringDecoder.decodeString(""), e);
            return null;
        }
    }

    /**
     * Never returns null. The flag is added when enabled and isAdEnabled are both true, and the
     * signals are added when non-null, so the result can be an empty object.
     */
    @Nullable
    @Override
    public final JSONObject collectAssetData(@Nullable View view, @Nullable Map map, @Nullable Map globalMap, @Nullable ImageView.ScaleType scaleType) {
        JSONObject signals = this.collectSignals(view, map, globalMap, scaleType);
        JSONObject assetData = new JSONObject();

        try {
            if (this.enabled && this.isAdEnabled()) {
                assetData.put(StringDecoder.decodeString(""), true);
            }

            if (signals != null) {
                assetData.put(StringDecoder.decodeString(""), signals);
            }
        } catch (JSONException e) {
            AdLog.error(StringDecoder.decodeString(""), e);
        }

        return assetData;
    }

    /**
     * Returns false when the config flag is off. Otherwise the result of sendAdSignals is
     * returned, with only the converted bundle filled in; a null bundle or a failed conversion
     * sends null there.
     */
    @Override
    public final boolean canRecordClick(Bundle jsonFuture) {
        if (!this.isFlagEnabled(StringDecoder.decodeString(""))) {
            AdLog.warn(StringDecoder.decodeString(""));
            return false;
        }

        AdUtils adUtils = zzay.zzb();
        Objects.requireNonNull(adUtils);
        JSONObject clickJson = null;
        if (jsonFuture != null) {
            try {
                clickJson = adUtils.bundleToJson(jsonFuture);
            } catch (JSONException e) {
                AdLog.error(StringDecoder.decodeString(""), e);
            }
        }

        return this.sendAdSignals((JSONObject) null, (JSONObject) null, (JSONObject) null, (JSONObject) null, (String) null, clickJson, false);
    }

    /**
     * Returns the key of the first entry whose weakly held view equals targetView, so with
     * duplicate views the map's iteration order decides. Without a match it falls back to a fixed
     * name for ad types 1, 2 and 6, and returns null for any other type.
     */
    @Nullable
    public final String findAssetName(@Nullable View targetView, @Nullable Map signalList) {
        if (signalList != null && targetView != null) {
            for (Map.Entry entry : (Set<Map.Entry>) signalList.entrySet()) {
                if (targetView.equals((View) ((WeakReference) entry.getValue()).get())) {
                    return (String) entry.getKey();
                }
            }
        }

        int adType = this.adModel.getType();
        switch (adType) {
            case 1:
                return StringDecoder.decodeString("");
            case 2:
                return StringDecoder.decodeString("");
            case 6:
                return StringDecoder.decodeString("");
            default:
                return null;
        }
    }

    /**
     * Parsed as (getMediaType() != 0 && flag) ? enableCustomClickGesture : true. A non-zero media
     * type already implies that nativeOptions is non-null, and with direction 0 the result is
     * true.
     */
    @Override
    public final boolean isDisplayed() {
        return this.getMediaType() != 0 && (Boolean) zzba.zzc().get(AdSettingsKt.CLICK_TRACKING_FLAG) ? this.adSettings.nativeOptions.enableCustomClickGesture : true;
    }

    /**
     * Returns the custom click gesture direction only when options exist and CLICK_TRACKING_FLAG
     * is on; otherwise it returns 0.
     */
    @Override
    public final int getMediaType() {
        return this.adSettings.nativeOptions != null && (Boolean) zzba.zzc().get(AdSettingsKt.CLICK_TRACKING_FLAG) ? this.adSettings.nativeOptions.customClickGestureDirection : 0;
    }

    /**
     * Called after setAdListener dispatches; a RemoteException is only logged.
     */
    @Override
    public final void onPause() {
        try {
            zzcs listener = this.remoteListener;
            if (listener != null) {
                listener.zze();
            }
        } catch (RemoteException e) {
            AdLog.logException(StringDecoder.decodeString(""), e);
        }
    }

    /**
     * Gated by a jsonParams boolean. It acts only when a native listener and a recorded click time
     * both exist, and it resets the handler before pinging the listener.
     */
    @Override
    public final void onResume() {
        if (!this.jsonParams.optBoolean(StringDecoder.decodeString(""), false)) {
            return;
        }

        ClickTimingListener handler = this.clickHandler;
        if (handler.clickInfo != null && handler.clickTimeMillis != null) {
            handler.reset();

            try {
                handler.clickInfo.ping();
            } catch (RemoteException e) {
                AdLog.logException(StringDecoder.decodeString(""), e);
            }
        }
    }

    /**
     * Under the bridge's lock, attaches a Database callback to the running future on the bridge's
     * executor and clears the reference, so the same future is handled only once.
     */
    @Override
    public final void onDestroyView() {
        AdRequestManager bridge = this.jsBridge;
        synchronized (bridge) {
            EventCallback future = bridge.runningFuture;
            if (future != null) {
                com.google.android.gms.internal.ads.zuehF_2.xtKLh(future, new Database(bridge), bridge.executor);
                bridge.runningFuture = null;
            }
        }
    }

    /**
     * Submits a payload that contains only jsonParams.
     */
    @Override
    public final void startTracking() {
        DebugLog.Preconditions.checkMainThread(StringDecoder.decodeString(""));

        try {
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decodeString(""), this.jsonParams);
            AdsUtils2.attachErrorLogger(this.jsBridge.submitSignal(StringDecoder.decodeString(""), payload), StringDecoder.decodeString(""));
        } catch (JSONException e) {
            AdLog.error("", e);
        }
    }

    /**
     * The stored controller is the one that onPause notifies.
     */
    @Override
    public final void setVideoOptions(zzcs videoController) {
        this.remoteListener = videoController;
    }

    /**
     * Returns the same result as isAdEnabled, a jsonParams boolean.
     */
    @Override
    public final boolean isDestroyed() {
        return this.isAdEnabled();
    }

    /**
     * A missing key gives false.
     */
    public final boolean isAdEnabled() {
        return this.jsonParams.optBoolean(StringDecoder.decodeString(""), false);
    }

    /**
     * The url goes into sendPayload's asset-name slot, so it ends up in the nested object's asset
     * entry.
     */
    @Override
    public final void setTrackingUrl(String url) {
        this.sendPayload((View) null, (JSONObject) null, (JSONObject) null, (JSONObject) null, (JSONObject) null, url, (JSONObject) null, (JSONObject) null, false, false);
    }

    /**
     * Sends the asset payload with every optional part null and the last flag false.
     */
    @Override
    public final void stopTracking() {
        this.sendAdSignals((JSONObject) null, (JSONObject) null, (JSONObject) null, (JSONObject) null, (String) null, (JSONObject) null, false);
    }

    /**
     * One-way switch that unlocks the enabled-gated paths in trackViewWithIndex, sendPayload and
     * collectAssetData.
     */
    @Override
    public final void release() {
        this.enabled = true;
    }
}
