/*
 * Connects a native-ad view to whichever backends it was built with (clientProxy, primaryProxy,
 * secondaryProxy) and forwards impressions, clicks and view registration to them. clientProxy is
 * called directly; the other two are reached through Parcel transactions identified by numeric
 * codes. trackingEnabled starts true and only setClickHandlers changes it, so that method's
 * view-class check gates every later impression in prepareView. release sets impressionTracked,
 * which decides whether trackViewWithIndex or trackViews passes a click to handleClick. A
 * RemoteException is logged and ends the current call, and many interface methods do nothing or
 * return fixed values.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzcs;
import com.google.android.gms.ads.internal.client.zzcw;
import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.internal.zzt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ParametersAreNonnullByDefault
public final class NativeAdDelegate implements NativeAdHandler {
    /**
     * Registering and unregistering views use only the first non-null of clientProxy, primaryProxy
     * and secondaryProxy. The impression and click paths can fall through from one backend to the
     * next.
     */
    @Nullable
    public final AdServiceProxy3 primaryProxy;
    @Nullable
    public final AdServiceProxy7 secondaryProxy;
    @Nullable
    public final AdResponse clientProxy;
    public final EventReporter eventReporter;
    public final ClickTrackingListener clickTrackingListener;
    public final ClickHandler clickHandler;
    public final Context context;
    public final com.google.android.gms.internal.ads.jb_2 config;
    public final ReporterConfig requestInfo;
    public final AdConfig adsSettings;
    /**
     * Holds the result of the zzn call in prepareView; while it stays false, every prepareView
     * call tries again.
     */
    public boolean initialized = false;
    /**
     * Set only by release() and never reset in this class; it selects which of trackViewWithIndex
     * and trackViews forwards clicks.
     */
    public boolean impressionTracked = false;
    /**
     * Starts true and is overwritten by each setClickHandlers call with the result of its
     * view-class check. While it is false, prepareView does nothing after initialisation.
     */
    public boolean trackingEnabled = true;

    public NativeAdDelegate(AdServiceProxy3 primaryProxy,
                     AdServiceProxy7 secondaryProxy,
                     AdResponse clientProxy,
                     EventReporter eventReporter,
                     ClickTrackingListener clickTrackingListener,
                     ClickHandler clickHandler,
                     Context context, com.google.android.gms.internal.ads.jb_2 config,
                     ReporterConfig requestInfo,
                     AdConfig adsSettings) {
        this.primaryProxy = primaryProxy;
        this.secondaryProxy = secondaryProxy;
        this.clientProxy = clientProxy;
        this.eventReporter = eventReporter;
        this.clickTrackingListener = clickTrackingListener;
        this.clickHandler = clickHandler;
        this.context = context;
        this.config = config;
        this.requestInfo = requestInfo;
        this.adsSettings = adsSettings;
    }

    /**
     * Copies name-to-view entries out of a map whose values are WeakReferences into a new HashMap,
     * skipping views already cleared. A null map gives an empty result. Keys that are not Strings,
     * or values that are not WeakReferences, throw ClassCastException.
     */
    public static final HashMap unwrapViews(Map views) {
        HashMap hashMap = new HashMap();
        if (views == null) {
            return hashMap;
        }
        // Holds the map's monitor for the whole loop, so code that locks the same map cannot
        // change it during iteration.
        synchronized (views) {
            for (Map.Entry entry : (Set<Map.Entry>) views.entrySet()) {
                View view = (View) ((WeakReference) entry.getValue()).get();
                if (view != null) {
                    hashMap.put((String) entry.getKey(), view);
                }
            }
            return hashMap;
        }
    }

    @Override
    public final void recordClickData(Bundle bundle) {
    }

    @Override
    public final void reportImpression(Bundle bundle) {
    }

    /**
     * Returns false for every bundle.
     */
    @Override
    public final boolean canRecordClick(Bundle bundle) {
        return false;
    }

    @Override
    public final void handleTouch(MotionEvent motionEvent, @Nullable View view) {
    }

    @Override
    public final void trackViewWithIndex(View view, View view2, Map map, Map map2, boolean b, @Nullable ImageView.ScaleType scaleType, int i) {
        // A click is forwarded only after release() has run and while config.W7 is true; otherwise
        // a warning is logged and view2 is ignored.
        if (!this.impressionTracked) {
            AdLogger.warn(Codec.Strings.decode(""));
        } else if (!this.config.W7) {
            AdLogger.warn(Codec.Strings.decode(""));
        } else {
            handleClick(view2);
        }
    }

    @Override
    public final void onViewAttached(View view) {
    }

    @Override
    public final void trackViews(View view, @Nullable View view2, @Nullable Map map, @Nullable Map map2, boolean b, @Nullable ImageView.ScaleType scaleType) {
        // The reverse condition of trackViewWithIndex: the click on view goes through when
        // release() has not run or config.W7 is false, and is dropped only when both hold.
        if (!this.impressionTracked || !this.config.W7) {
            handleClick(view);
        }
    }

    @Override
    public final void prepareView(@Nullable View view, @Nullable Map map, @Nullable Map map2, @Nullable ImageView.ScaleType scaleType) {
        try {
            // zzn is called on each prepareView until it returns true once, after which it is
            // skipped.
            if (!this.initialized) {
                this.initialized = zzt.zzs().zzn(this.context, this.requestInfo.version, this.config.niN4.toString(), this.adsSettings.id);
            }
            // A failed view-class check blocks the impression but not the zzn call above.
            if (!this.trackingEnabled) {
                return;
            }
            // A clientProxy that is not destroyed takes the impression, and neither remote proxy
            // is contacted.
            if (this.clientProxy != null && !this.clientProxy.isDestroyed()) {
                this.clientProxy.recordImpression();
                this.eventReporter.report();
                return;
            }
            if (this.primaryProxy != null) {
                // Code 13 asks whether the impression is already handled; a nonzero int in the
                // reply means yes. Only a zero reply sends code 10, reports, and ends the call. A
                // nonzero reply falls through to secondaryProxy.
                Parcel reply = this.primaryProxy.transactForResult(13, this.primaryProxy.obtainRequest());
                // Reading the class loader initialises the parcel helper.
                ClassLoader loader = ParcelHelper.classLoader;
                boolean handled = reply.readInt() != 0;
                // recycle returns the reply to the Parcel pool, so it must not be read after this
                // point.
                reply.recycle();
                if (!handled) {
                    this.primaryProxy.transactOneWay(10, this.primaryProxy.obtainRequest());
                    this.eventReporter.report();
                    return;
                }
            }
            if (this.secondaryProxy != null) {
                // Same query-then-send pattern with codes 11 and 8. Here a nonzero reply ends the
                // call without a report.
                Parcel reply = this.secondaryProxy.transactForResult(11, this.secondaryProxy.obtainRequest());
                ClassLoader loader = ParcelHelper.classLoader;
                boolean handled = reply.readInt() != 0;
                reply.recycle();
                if (!handled) {
                    this.secondaryProxy.transactOneWay(8, this.secondaryProxy.obtainRequest());
                    this.eventReporter.report();
                }
            }
        } catch (RemoteException e) {
            // A RemoteException stops the sequence at the failing step; steps already sent are not
            // undone.
            AdLogger.error(Codec.Strings.decode(""), e);
        }
    }

    @Override
    public final void setClickHandlers(View view, @Nullable Map map, @Nullable Map map2, View.OnTouchListener onTouchListener, View.OnClickListener onClickListener) {
        try {
            // The root view is wrapped once and that wrapper is reused for every backend call
            // below.
            AdSessionHandle.ObjectWrapperImpl viewWrapper = new AdSessionHandle.ObjectWrapperImpl(view);
            JSONObject viewClasses = this.config.TWCnx;
            boolean viewsMatch = true;
            // Tracking stays on only if every configured view is an instance of one of its listed classes.
            if (((Boolean) zzba.zzc().getValue(AdSettingsKt.verifyViewClasses)).booleanValue() && viewClasses.length() != 0) {
                // A null map counts as empty. Entries from map2 replace entries from map under the
                // same key because they are added second.
                Map hashMap = map == null ? new HashMap() : map;
                Map hashMap2 = map2 == null ? new HashMap() : map2;
                HashMap hashMap3 = new HashMap();
                hashMap3.putAll(hashMap);
                hashMap3.putAll(hashMap2);
                // Each key names a registered view and maps to an array of class names. For
                // example, {"x": ["a.B","a.C"]} passes if the view under "x" is an instance of a.B
                // or a.C. A missing view, a cleared view, or no matching class sets viewsMatch to
                // false and ends the loop.
                Iterator<String> keys = viewClasses.keys();
                keyLoop:
                while (keys.hasNext()) {
                    String next = keys.next();
                    JSONArray optJSONArray = viewClasses.optJSONArray(next);
                    // A key whose value is not a JSON array is skipped and does not affect the
                    // result.
                    if (optJSONArray == null) {
                        continue;
                    }
                    WeakReference weakReference = (WeakReference) hashMap3.get(next);
                    if (weakReference == null) {
                        viewsMatch = false;
                        break;
                    }
                    Object registeredView = weakReference.get();
                    if (registeredView == null) {
                        viewsMatch = false;
                        break;
                    }
                    Class<?> cls = registeredView.getClass();
                    // When checkWrappedAdView is on, one key is checked against the class of the
                    // backend's ad view instead of the registered view. The backend is chosen in
                    // the order client, primary, secondary.
                    if (((Boolean) zzba.zzc().getValue(AdSettingsKt.checkWrappedAdView)).booleanValue() && next.equals(Codec.Strings.decode(""))) {
                        AdSessionHandle.Wrapper wrapper = null;
                        try {
                            if (this.clientProxy != null) {
                                wrapper = this.clientProxy.getAdView();
                            } else if (this.primaryProxy != null) {
                                wrapper = this.primaryProxy.getBannerView();
                            } else if (this.secondaryProxy != null) {
                                wrapper = this.secondaryProxy.getInterstitialAd();
                            }
                        } catch (RemoteException e) {
                            // Without the ad view its class cannot be checked.
                        }
                        Object adView = null;
                        if (wrapper != null) {
                            try {
                                adView = AdSessionHandle.ObjectWrapperImpl.unwrap(wrapper);
                            } catch (IllegalArgumentException e) {
                                // The wrapper does not hold an object.
                            }
                        }
                        // No backend, a failed remote call or a wrapper holding nothing all leave
                        // adView null, which fails the check.
                        if (adView == null) {
                            viewsMatch = false;
                            break;
                        }
                        cls = adView.getClass();
                    }
                    ClassLoader classLoader;
                    Iterator it;
                    try {
                        ArrayList arrayList = new ArrayList();
                        // arrayList is filled by zzbu.zzc from the JSON array and supplies the
                        // candidate class names. A JSONException skips this key, so the key counts
                        // as a match.
                        zzbu.zzc(optJSONArray, arrayList);
                        zzt.zzp();
                        classLoader = this.context.getClassLoader();
                        it = arrayList.iterator();
                    } catch (JSONException e) {
                        continue;
                    }
                    while (true) {
                        // Running out of names without a match fails the whole check and leaves
                        // both loops.
                        if (!it.hasNext()) {
                            viewsMatch = false;
                            break keyLoop;
                        }
                        String className = (String) it.next();
                        boolean assignable;
                        try {
                            // Passing false loads the class without running its static
                            // initialisers. A name that cannot be loaded is skipped rather than
                            // failing the check.
                            assignable = Class.forName(className, false, classLoader).isAssignableFrom(cls);
                        } catch (Throwable th) {
                            continue;
                        }
                        if (assignable) {
                            // One assignable class is enough for this key, so the loop moves to
                            // the next key.
                            continue keyLoop;
                        }
                    }
                }
            }
            // When verification is off or viewClasses is empty, viewsMatch stays true and tracking
            // is switched back on.
            this.trackingEnabled = viewsMatch;
            // Views whose weak references have been cleared are dropped before anything is sent to
            // a backend.
            HashMap decodeAndUnwrap2 = unwrapViews(map);
            HashMap decodeAndUnwrap1 = unwrapViews(map2);
            // Only the first non-null backend receives the views.
            if (this.clientProxy != null) {
                this.clientProxy.setClickSignals(viewWrapper, new AdSessionHandle.ObjectWrapperImpl(decodeAndUnwrap2), new AdSessionHandle.ObjectWrapperImpl(decodeAndUnwrap1));
                return;
            }
            if (this.primaryProxy != null) {
                AdSessionHandle.ObjectWrapperImpl mapWrapper = new AdSessionHandle.ObjectWrapperImpl(decodeAndUnwrap2);
                AdSessionHandle.ObjectWrapperImpl map2Wrapper = new AdSessionHandle.ObjectWrapperImpl(decodeAndUnwrap1);
                Parcel request = this.primaryProxy.obtainRequest();
                ParcelHelper.writeInterface(request, viewWrapper);
                ParcelHelper.writeInterface(request, mapWrapper);
                ParcelHelper.writeInterface(request, map2Wrapper);
                // Code 22 carries the root view and both view maps; code 12 then sends the root
                // view alone.
                this.primaryProxy.transactOneWay(22, request);
                Parcel viewRequest = this.primaryProxy.obtainRequest();
                ParcelHelper.writeInterface(viewRequest, viewWrapper);
                this.primaryProxy.transactOneWay(12, viewRequest);
                return;
            }
            if (this.secondaryProxy != null) {
                AdSessionHandle.ObjectWrapperImpl mapWrapper = new AdSessionHandle.ObjectWrapperImpl(decodeAndUnwrap2);
                AdSessionHandle.ObjectWrapperImpl map2Wrapper = new AdSessionHandle.ObjectWrapperImpl(decodeAndUnwrap1);
                Parcel request = this.secondaryProxy.obtainRequest();
                ParcelHelper.writeInterface(request, viewWrapper);
                ParcelHelper.writeInterface(request, mapWrapper);
                ParcelHelper.writeInterface(request, map2Wrapper);
                // Sends the same two messages as for primaryProxy, with code 10 instead of 12 for
                // the second.
                this.secondaryProxy.transactOneWay(22, request);
                Parcel viewRequest = this.secondaryProxy.obtainRequest();
                ParcelHelper.writeInterface(viewRequest, viewWrapper);
                this.secondaryProxy.transactOneWay(10, viewRequest);
            }
        } catch (RemoteException e4) {
            // trackingEnabled has already been updated, so a failed transaction here does not undo
            // the check result.
            AdLogger.error(Codec.Strings.decode(""), e4);
        }
    }

    /**
     * Sends the view only to the first non-null backend: clientProxy directly, otherwise code 16
     * on primaryProxy or code 14 on secondaryProxy.
     */
    @Override
    public final void unregisterView(View view) {
        try {
            AdSessionHandle.ObjectWrapperImpl viewWrapper = new AdSessionHandle.ObjectWrapperImpl(view);
            if (this.clientProxy != null) {
                this.clientProxy.untrackView(viewWrapper);
                return;
            }
            if (this.primaryProxy != null) {
                Parcel request = this.primaryProxy.obtainRequest();
                ParcelHelper.writeInterface(request, viewWrapper);
                this.primaryProxy.transactOneWay(16, request);
                return;
            }
            if (this.secondaryProxy != null) {
                Parcel request = this.secondaryProxy.obtainRequest();
                ParcelHelper.writeInterface(request, viewWrapper);
                this.secondaryProxy.transactOneWay(14, request);
            }
        } catch (RemoteException e) {
            AdLogger.error(Codec.Strings.decode(""), e);
        }
    }

    @Override
    public final void setNativeListener(MessageListener messageListener) {
    }

    /**
     * Only logs a warning; the listener is not stored.
     */
    @Override
    public final void setAdListener(@Nullable zzcw zzcw) {
        AdLogger.warn(Codec.Strings.decode(""));
    }

    /**
     * Only logs a warning; the options are not stored or applied.
     */
    @Override
    public final void setVideoOptions(zzcs zzcs) {
        AdLogger.warn(Codec.Strings.decode(""));
    }

    @Override
    public final void setTrackingUrl(String str) {
    }

    @Nullable
    @Override
    public final JSONObject collectAssetData(View view, Map map, Map map2, @Nullable ImageView.ScaleType scaleType) {
        return null;
    }

    @Nullable
    @Override
    public final JSONObject collectSignals(View view, Map map, Map map2, @Nullable ImageView.ScaleType scaleType) {
        return null;
    }

    /**
     * Returns config.W7 as is, without asking any proxy.
     */
    @Override
    public final boolean isDestroyed() {
        return this.config.W7;
    }

    /**
     * Fixed answers: always reported as displayed, and the media type is always 0.
     */
    @Override
    public final boolean isDisplayed() {
        return true;
    }

    @Override
    public final int getMediaType() {
        return 0;
    }

    @Override
    public final void onPause() {
        throw new NullPointerException();
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onDestroyView() {
    }

    @Override
    public final void startTracking() {
    }

    @Override
    public final void stopTracking() {
    }

    /**
     * This is the only place impressionTracked is set.
     */
    @Override
    public final void release() {
        this.impressionTracked = true;
    }

    /**
     * Delivers a click to one backend. When that succeeds, it notifies clickTrackingListener and,
     * if notifyClickHandler is on, stops clickHandler tracking.
     */
    public final void handleClick(View view) {
        try {
            // clientProxy takes the click only while it reports not displayed. A displayed
            // clientProxy falls through to the remote proxies.
            if (this.clientProxy != null && !this.clientProxy.isDisplayed()) {
                this.clientProxy.handleClick(new AdSessionHandle.ObjectWrapperImpl(view));
                this.clickTrackingListener.onAdClicked();
                if (((Boolean) zzba.zzc().getValue(AdSettingsKt.notifyClickHandler)).booleanValue()) {
                    this.clickHandler.stopTracking();
                }
            } else {
                if (this.primaryProxy != null) {
                    // Code 14 asks whether primaryProxy already handled the click. A zero reply
                    // sends the view with code 11 and ends the call; a nonzero reply tries
                    // secondaryProxy.
                    Parcel reply = this.primaryProxy.transactForResult(14, this.primaryProxy.obtainRequest());
                    ClassLoader loader = ParcelHelper.classLoader;
                    boolean handled = reply.readInt() != 0;
                    reply.recycle();
                    if (!handled) {
                        AdSessionHandle.ObjectWrapperImpl viewWrapper = new AdSessionHandle.ObjectWrapperImpl(view);
                        Parcel request = this.primaryProxy.obtainRequest();
                        ParcelHelper.writeInterface(request, viewWrapper);
                        this.primaryProxy.transactOneWay(11, request);
                        this.clickTrackingListener.onAdClicked();
                        if (((Boolean) zzba.zzc().getValue(AdSettingsKt.notifyClickHandler)).booleanValue()) {
                            this.clickHandler.stopTracking();
                        }
                        return;
                    }
                }
                if (this.secondaryProxy != null) {
                    // Codes 12 and 9 follow the same pattern for secondaryProxy. A nonzero reply
                    // here leaves the listener and clickHandler untouched.
                    Parcel reply = this.secondaryProxy.transactForResult(12, this.secondaryProxy.obtainRequest());
                    ClassLoader loader = ParcelHelper.classLoader;
                    boolean handled = reply.readInt() != 0;
                    reply.recycle();
                    if (!handled) {
                        AdSessionHandle.ObjectWrapperImpl viewWrapper = new AdSessionHandle.ObjectWrapperImpl(view);
                        Parcel request = this.secondaryProxy.obtainRequest();
                        ParcelHelper.writeInterface(request, viewWrapper);
                        this.secondaryProxy.transactOneWay(9, request);
                        this.clickTrackingListener.onAdClicked();
                        if (((Boolean) zzba.zzc().getValue(AdSettingsKt.notifyClickHandler)).booleanValue()) {
                            this.clickHandler.stopTracking();
                        }
                    }
                }
            }
        } catch (RemoteException e) {
            AdLogger.error(Codec.Strings.decode(""), e);
        }
    }
}
