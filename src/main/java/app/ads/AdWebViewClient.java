/*
 * Connects an ad WebView to native ad logic by acting as its WebViewClient. Navigations and
 * resource loads whose scheme and host match a decoded pair are treated as messages: their path
 * selects a list of handlers in pathHandlers, which configureAdWebView fills, and their query
 * becomes a key/value map passed to each handler. Other link clicks are reported to the click
 * listeners and then opened in an overlay or passed to the URL handler. Resource requests may be
 * rewritten, fetched by hand with redirects followed, or served from a cache. The load callback
 * fires once, when the page has finished or failed. Shared flags are partly guarded by lock, and
 * destroy() drops every listener.
 */
package app.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.TrafficStats;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.overlay.zzz;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzb;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzapx;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

@ParametersAreNonnullByDefault
public class AdWebViewClient extends WebViewClient implements AdWebListener {
    public zza adClickListener;
    public zzo overlayCallback;
    public LoadCallback loadCallback;
    public KeyValueCallback interstitialListener;
    /**
     * Maps a URI path to its list of handlers; addPathListener fills it under lock, dispatchAdUri
     * reads it, and destroy clears it.
     */
    public final HashMap pathHandlers = new HashMap();
    public boolean isClickable;
    public boolean offlineMode;
    /**
     * Read under lock by isAttached; destroy resets it to false.
     */
    @GuardedBy("lock")
    public boolean isReady;
    public zzz overlayController;
    public zzb urlHandler;
    @Nullable
    public DisplayMetricsReporter webViewHelper;
    @Nullable
    public AdViewHolder pageHandler;
    public OverlayAdController overlayState;
    public AdMetadataListener overlayListener;
    @Nullable
    public AsyncStringDispatcher urlInterceptor;

    @Nullable
    public final AdEventLog eventLog;
    public final WebViewHandle webView;

    public PageFinishedCallback pageFinishedCallback;
    public AppEventListener viewCallback;
    public final Object lock;
    @GuardedBy("lock")
    public boolean listening;
    @GuardedBy("lock")
    public boolean destroyed;
    /**
     * Set by onPageFinished; together with pendingLoads, isFinishing and hasReceivedError it
     * decides when maybeFinishLoad fires loadCallback.
     */
    public boolean isPageFinished;
    public boolean isFinishing;
    public boolean hasReceivedError;
    public int pendingLoads;
    /**
     * Paths whose long queries are parsed asynchronously in dispatchAdUri; built once in the
     * constructor from a settings string.
     */
    public final HashSet allowedPaths;

    /**
     * At most one listener is registered at a time; waitForAttach removes the old one before
     * adding a new one, and destroy detaches it.
     */
    public AttachListener attachListener;
    public static final int DEFAULT_VALUE = 0;

    /**
     * True only when the view is restricted, zzO() is not disabled and the loaded URL differs from
     * a decoded constant. When true, launchOverlay passes no click listener and no overlay
     * listener.
     */
    public static final boolean canShowOverlay(boolean restricted, WebViewHandle handle) {
        return restricted && !handle.zzO().isDisabled() && !handle.getLoadedUrl().equals(StringDecoder.decodeString(""));
    }

    public AdWebViewClient(WebViewHandle webView, @Nullable AdEventLog eventLog, boolean destroyed) {
        this.lock = new Object();
        this.webView = webView;
        Context context = webView.zzE();
        Context context2 = webView.getContext();
        DeviceFeatureChecker featureChecker = new DeviceFeatureChecker(context2);
        DisplayMetricsReporter displayMetricsReporter = new DisplayMetricsReporter(webView, context, featureChecker);
        this.eventLog = eventLog;
        this.destroyed = destroyed;
        this.webViewHelper = displayMetricsReporter;
        this.overlayState = null;
        // The settings value is split with String.split, which reads the decoded separator as a
        // regular expression; an empty setting yields a set holding one empty string.
        allowedPaths = new HashSet(Arrays.asList(((String) zzba.zzc().e0nA(AdSettingsKt.SPLIT_KEYS)).split(StringDecoder.decodeString(""))));
    }

    /**
     * Returns a response with empty MIME type and encoding and a zero-byte body when the flag is
     * on, so the WebView gets an empty resource; returns null when the flag is off, so the WebView
     * loads the URL itself.
     */
    @Nullable
    public static WebResourceResponse createEmptyResponse() {
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.EMPTY_RESPONSE_FLAG)).booleanValue()) {
            return new WebResourceResponse("", "", new ByteArrayInputStream(new byte[0]));
        }
        return null;
    }


    /**
     * Must run before messages arrive, since it fills pathHandlers; the listener fields are stored
     * only at the end, after all handlers are registered. Handlers are appended, so calling it
     * twice registers each handler twice and each message reaches both copies.
     */
    public final void configureAdWebView(
        @Nullable zza clickListener,
        @Nullable AppEventListener appEventListener,
        @Nullable zzo overlayCallback,
        @Nullable KeyValueCallback keyValueCallback,
        @Nullable zzz overlayController,
        boolean clickable,
        @Nullable ReferrerInfo2 referrerInfo2,
        @Nullable zzb urlHandler,
        @Nullable SignalCache signalCache,
        @Nullable AdViewHolder pageHandler,
        @Nullable AdRequestTracker adRequestTracker,
        @Nullable AsyncStringDispatcher asyncStringDispatcher,
        @Nullable AdEventSink adEventSink,
        @Nullable ResultListener2 resultListener2,
        @Nullable CacheValueUpdater cacheValueUpdater,
        @Nullable AdMetadataListener adMetadataListener,
        @Nullable AdPlaybackListener adPlaybackListener,
        @Nullable AdEventHandler adEventHandler)
    {
        // A null urlHandler is replaced by a new one built from the view context and pageHandler;
        // that same instance is given to the command and click handlers and stored in the field.
        zzb resolvedUrlHandler = urlHandler == null ? new zzb(webView.getContext(), pageHandler, null) : urlHandler;
        // Replaces any earlier controller; the command and click handlers below share this
        // instance with openOverlay and setDimensions.
        overlayState = new OverlayAdController(webView, signalCache);

        this.pageHandler = pageHandler;
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.LOAD_ONLY_SIGNAL)).booleanValue()) {
            addPathListener(StringDecoder.decodeString(""), new BundleEventHandler(appEventListener));
        }
        if (keyValueCallback != null) {
            addPathListener(StringDecoder.decodeString(""), new MapEventHandler(keyValueCallback, 0));
        }
        addPathListener(StringDecoder.decodeString(""), AdsConstants.OPEN_HANDLER);
        addPathListener(StringDecoder.decodeString(""), AdsConstants.CLOSE_HANDLER);
        addPathListener(StringDecoder.decodeString(""), LaunchIntentChecker.INSTANCE);
        addPathListener(StringDecoder.decodeString(""), CanOpenAppsHandler.INSTANCE);
        addPathListener(StringDecoder.decodeString(""), OpenAppHandler.INSTANCE);
        addPathListener(StringDecoder.decodeString(""), AdsConstants.APP_EVENT_HANDLER);
        addPathListener(StringDecoder.decodeString(""), AdsConstants.CLICK_HANDLER);
        addPathListener(StringDecoder.decodeString(""), AdsConstants.CUSTOM_CLOSE_HANDLER);
        addPathListener(StringDecoder.decodeString(""), AdsConstants.INSTREAM_HANDLER);
        addPathListener(StringDecoder.decodeString(""), AdsConstants.LOG_HANDLER);
        addPathListener(StringDecoder.decodeString(""), AdsConstants.TOUCH_HANDLER);
        addPathListener(StringDecoder.decodeString(""), AdsConstants.VIDEO_HANDLER);

        addPathListener(StringDecoder.decodeString(""), new WebCommandDispatcher(resolvedUrlHandler, overlayState, signalCache));

        // webViewHelper is set in the constructor and only nulled by destroy, so it is registered
        // unless the client has already been destroyed.
        if (webViewHelper != null) {
            addPathListener(StringDecoder.decodeString(""), webViewHelper);
        }
        addPathListener(StringDecoder.decodeString(""), new AdClickHandler(resolvedUrlHandler, overlayState, adRequestTracker, adEventSink, resultListener2));

        addPathListener(StringDecoder.decodeString(""), new ParamsGmsgHandler());

        addPathListener(StringDecoder.decodeString(""), SizeParamsHandler.INSTANCE);
        addPathListener(StringDecoder.decodeString(""), AdsConstants.PRECACHE_HANDLER);
        addPathListener(StringDecoder.decodeString(""), AdsConstants.TOOL_HANDLER);

        // If either the tracker or the dispatcher is missing, the simpler pair of handlers is
        // used; only when both are present do the JS message and impression handlers get them.
        if (adRequestTracker == null || asyncStringDispatcher == null) {
            addPathListener(StringDecoder.decodeString(""), new WebViewMessageHandler(adMetadataListener, 0));
            addPathListener(StringDecoder.decodeString(""), ShareUrlHandler.INSTANCE);
        }
        else {
            addPathListener(StringDecoder.decodeString(""), new JsMessageHandler(adMetadataListener, asyncStringDispatcher, adRequestTracker));
            addPathListener(StringDecoder.decodeString(""), new AdImpressionListener(asyncStringDispatcher, adRequestTracker));
        }

        if (zzt.zzn().EG0Bxd(webView.getContext())) {
            addPathListener(StringDecoder.decodeString(""), new AdMeasurementListener(webView.getContext(), 0));
        }

        if (referrerInfo2 != null) {
            addPathListener(StringDecoder.decodeString(""), new FlagUpdater(referrerInfo2));
        }
        // Each optional handler below is registered only when it is non-null and, where checked,
        // its settings flag is on.
        if (cacheValueUpdater != null && ((Boolean) zzba.zzc().e0nA(AdSettingsKt.HTTP_CACHE_FLAG)).booleanValue()) {
            addPathListener(StringDecoder.decodeString(""), cacheValueUpdater);
        }
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.ENABLE_ATTRIBUTION)).booleanValue() && adPlaybackListener != null) {
            addPathListener(StringDecoder.decodeString(""), adPlaybackListener);
        }
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.ENABLE_EVENT_HANDLER)).booleanValue() && adEventHandler != null) {
            addPathListener(StringDecoder.decodeString(""), adEventHandler);
        }
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.EXTENDED_DATABASE)).booleanValue()) {
            addPathListener(StringDecoder.decodeString(""), AdsConstants.STORAGE_READ_HANDLER);
            addPathListener(StringDecoder.decodeString(""), AdsConstants.STORAGE_WRITE_HANDLER);
            addPathListener(StringDecoder.decodeString(""), AdsConstants.STORAGE_DELETE_HANDLER);
            addPathListener(StringDecoder.decodeString(""), AdsConstants.STORAGE_CLEAR_HANDLER);
            addPathListener(StringDecoder.decodeString(""), AdsConstants.STORAGE_LIST_HANDLER);

            // The blob handlers sit inside the storage branch, so they need both flags on.
            if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.BLOB_FLAG)).booleanValue()) {
                addPathListener(StringDecoder.decodeString(""), AdsConstants.BLOB_READ_HANDLER);
                addPathListener(StringDecoder.decodeString(""), AdsConstants.BLOB_WRITE_HANDLER);
            }
        }

        this.adClickListener = clickListener;
        this.overlayCallback = overlayCallback;
        this.viewCallback = appEventListener;
        this.interstitialListener = keyValueCallback;
        this.overlayController = overlayController;
        this.urlHandler = resolvedUrlHandler;
        this.overlayListener = adMetadataListener;
        this.isClickable = clickable;
        this.urlInterceptor = asyncStringDispatcher;
    }


    /**
     * Returns null to let the WebView load the URL normally. Order of checks: a matching scheme is
     * handed to urlInterceptor and answered with an empty body; a URL rewritten by processUrl is
     * fetched by hand; an unchanged URL is first looked up in the cache and fetched by hand only
     * when debug logging and its flag are both on.
     */
    @Nullable
    public final WebResourceResponse interceptUrl(String url, Map headers) {
        WebResourceResponse response = null;
        try {
            if (((Boolean) InterceptFlags.SCHEME_INTERCEPT.isEnabled()).booleanValue() && this.urlInterceptor != null) {
                Uri uri = Uri.parse(url);
                if (StringDecoder.decodeString("").equals(uri.getScheme())) {
                    this.urlInterceptor.dispatch(url, null);
                    return new WebResourceResponse("", "", new ByteArrayInputStream(new byte[0]));
                }
            }
            String processedUrl = AdUrlUtil.processUrl(url, this.webView.getContext(), this.offlineMode);
            // A rewritten URL is fetched here with the caller's headers, since the WebView would
            // otherwise load the original address.
            if (!processedUrl.equals(url)) {
                response = fetchWithRedirects(processedUrl, headers);
            }
            else {
                CacheRequest cacheRequest = CacheRequest.fromUri(Uri.parse(url));
                if (cacheRequest != null) {
                    ParcelableFileDescriptorHolder cached = zzt.zzc().e0nA(cacheRequest);
                    // A cache hit is served only if it still holds a descriptor; otherwise the
                    // request falls through to the debug fetch check.
                    if (cached != null && cached.hasDescriptor()) {
                        return new WebResourceResponse("", "", cached.takeInputStream());
                    }
                }

                if (DebugLogger.isEnabled() && ((Boolean) DebugFlags.FLAG.isEnabled()).booleanValue()) {
                    response = fetchWithRedirects(url, headers);
                }
            }
        } catch (Exception | NoClassDefFoundError e) {
            String message = StringDecoder.decodeString("");
            zzt.zzo().XRJkd(e, message);
            return createEmptyResponse();
        }
        return response;
    }

    @Nullable
    public final WebResourceResponse fetchWithRedirects(String address, Map headers) throws IOException {
        URL url = new URL(address);
        URL url2 = url;
        int i = 0;
        try {
            // The thread tag marks this thread's traffic; the finally block clears it on every
            // exit, including thrown exceptions.
            TrafficStats.setThreadStatsTag(264);
            while (true) {
                i++;
                if (i <= 20) {
                    URLConnection openConnection = url2.openConnection();
                    // Connect and read timeouts are 10 seconds each, and every header from the map
                    // is sent again on each redirect hop.
                    openConnection.setConnectTimeout(10000);
                    openConnection.setReadTimeout(10000);
                    for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                        openConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                    }
                    if (openConnection instanceof HttpURLConnection) {
                        HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
                        zzt.zzp().zze(this.webView.getContext(), this.webView.zzn().R, false, httpURLConnection, false, 60000);
                        DebugLogger debugLogger = new DebugLogger();
                        debugLogger.logRequest(httpURLConnection, null);
                        int responseCode = httpURLConnection.getResponseCode();
                        debugLogger.logResponse(httpURLConnection, responseCode);
                        // Any code outside 300 to 399, error codes included, goes to zzs.zzM; for
                        // example 200 and 404 both return here, while 302 follows the redirect.
                        if (responseCode < 300 || responseCode >= 400) {
                            zzt.zzp();
                            return zzs.zzM(httpURLConnection);
                        }
                        String headerField = httpURLConnection.getHeaderField(StringDecoder.decodeString(""));
                        if (headerField == null) {
                            throw new IOException(StringDecoder.decodeString(""));
                        } else if (headerField.startsWith(StringDecoder.decodeString(""))) {
                            // A redirect whose target starts with the decoded prefix returns null,
                            // so the WebView loads the original request itself.
                            return null;
                        } else {
                            // The target is resolved against the current URL, so a relative header
                            // such as a bare path keeps the host of the previous hop.
                            url2 = new URL(url2, headerField);
                            String protocol = url2.getProtocol();
                            if (protocol == null) {
                                AdLog.zzj(StringDecoder.decodeString(""));
                                return createEmptyResponse();
                            } else if (protocol.equals(StringDecoder.decodeString("")) || protocol.equals(StringDecoder.decodeString(""))) {
                                AdLog.zze(StringDecoder.decodeString("") + headerField);
                                httpURLConnection.disconnect();
                                continue;
                            } else {
                                AdLog.zzj(StringDecoder.decodeString("") + protocol);
                                return createEmptyResponse();
                            }
                        }
                    }
                    // Reached when the connection is not an HttpURLConnection, so a non-HTTP URL
                    // fails instead of being read.
                    throw new IOException(StringDecoder.decodeString(""));
                }
                throw new IOException(StringDecoder.decodeString(""));
            }
        } finally {
            TrafficStats.clearThreadStatsTag();
        }
    }

    public final boolean isAttached() {
        boolean ready;
        synchronized (this.lock) {
            ready = this.isReady;
        }
        return ready;
    }


    /**
     * Does nothing unless pageHandler.zzi() is true and n is positive. After attaching the view it
     * checks zzi() again and, if still true, posts a VisibilityCheckTask on the zzs.zza handler
     * 100 ms later, passing n on.
     */
    public final void scheduleVisibilityCheck(View view, final AdViewHolder pageHandler, final int n) {
        if (pageHandler.zzi() && n > 0) {
            pageHandler.attachView(view);
            if (pageHandler.zzi()) {
                zzs.zza.postDelayed(new VisibilityCheckTask(this, view, pageHandler, n), 100L);
            }
        }
    }


    /**
     * The path and each key/value pair are logged only when zze.zzc() is true. Handlers then run
     * in the order they were registered, on the calling thread, all with the same map.
     */
    public final void dispatchMessage(Map map, List list, String path) {
        if (zze.zzc()) {
            zze.zza(StringDecoder.decodeString("").concat(path));
            for (String key : (Set<String>) map.keySet()) {
                String value = (String) map.get(key);
                zze.zza("  " + key + StringDecoder.decodeString("") + value);
            }
        }
        for (EventListener3 handler : (List<EventListener3>) list) {
            handler.handle(this.webView, map);
        }
    }

    /**
     * A URI whose path has no handlers is logged and, when the report flag is on and zzo().xQ() is
     * non-null, reported by name off-thread. Otherwise the query is parsed and dispatched.
     */
    public final void dispatchAdUri(Uri uri) {
        String path = uri.getPath();
        List<EventListener3> list = (List<EventListener3>) this.pathHandlers.get(path);
        if (path == null || list == null) {
            String uriString = String.valueOf(uri);
            zze.zza(StringDecoder.decodeString("").concat(uriString));
            if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.REPORT_FLAG)).booleanValue() && zzt.zzo().xQ() != null) {
                // The leading slash is dropped, so "/abc" is reported as "abc"; a null path or one
                // shorter than two characters, such as "/", uses a decoded fallback.
                String pathName = (path == null || path.length() < 2) ? StringDecoder.decodeString("") : path.substring(1);
                com.google.android.gms.internal.ads.rdQ_2.e0nA.execute(new TaskRunnable2(pathName, 3));
            }
        }
        else {
            String encodedQuery = uri.getEncodedQuery();
            if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.QUERY_FLAG)).booleanValue()) {
                // A long query on an allowed path is parsed asynchronously and PathHandlerCallback
                // dispatches it later; for example, with a limit of 100, a 100-character query
                // takes this path and a 99-character one is dispatched synchronously below.
                if (this.allowedPaths.contains(path)) {
                    if (encodedQuery != null) {
                        if (encodedQuery.length() >= ((Integer) zzba.zzc().e0nA(AdSettingsKt.QUERY_LIMIT)).intValue()) {
                            zze.zza(StringDecoder.decodeString("").concat(path));
                            com.google.android.gms.internal.ads.zuehF_2.xtKLh(zzt.zzp().zzb(uri), new PathHandlerCallback(this, list, path, uri), com.google.android.gms.internal.ads.rdQ_2.oz);
                            return;
                        }
                    }
                }
            }
            zzt.zzp();
            dispatchMessage(zzs.zzL(uri), list, path);
        }
    }

    /**
     * The load callback fires at most once, because it is nulled after use. It fires when the page
     * is finished with no loads pending, or on finishing, or on error; the value passed is true
     * only when neither finishing nor an error happened. webView.onLoadComplete runs on every
     * call, whether or not the callback fired.
     */
    public final void maybeFinishLoad() {
        if (this.loadCallback != null) {
            if ((this.isPageFinished && this.pendingLoads <= 0) || this.isFinishing || this.hasReceivedError) {
                if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.LOG_FLAG)).booleanValue() && this.webView.zzm() != null) {
                    Database.logEvent((EventRecorder) this.webView.zzm().recorder, this.webView.zzk(), StringDecoder.decodeString(""));
                }
                this.loadCallback.zza(!this.isFinishing && !this.hasReceivedError);
                this.loadCallback = null;
            }
        }
        this.webView.onLoadComplete();
    }

    /**
     * The popup state is read under the controller's own lock; the overlay opens with the negation
     * of that state. If pageHandler is set, it receives zzl, or zza.zzb when zzl is null and zza
     * is set.
     */
    public final void openOverlay(AdOverlayInfoParcel adOverlayInfoParcel) {
        boolean popupShown = false;
        OverlayAdController controller = this.overlayState;
        if (controller != null) {
            synchronized (controller.lock) {
                popupShown = controller.popupWindow != null;
            }
        }
        zzt.zzi();
        zzm.zza(this.webView.getContext(), adOverlayInfoParcel, !popupShown);
        if (this.pageHandler != null) {
            String clickUrl = adOverlayInfoParcel.zzl;
            if (clickUrl == null && adOverlayInfoParcel.zza != null) {
                clickUrl = adOverlayInfoParcel.zza.zzb;
            }
            this.pageHandler.zzh(clickUrl);
        }
    }

    /**
     * passListener is true only when canShowOverlay is false and withListener is true. For
     * example, an unrestricted view gives canShowOverlay false, so the click listener and
     * overlayCallback are both passed and overlayListener is passed exactly when withListener is
     * true.
     */
    public final void launchOverlay(zzc overlayInfo, boolean withListener) {
        boolean isRestricted = this.webView.isRestricted();
        boolean canShowOverlay = canShowOverlay(isRestricted, this.webView);
        boolean passListener = true;
        if (canShowOverlay || !withListener) {
            passListener = false;
        }
        openOverlay(new AdOverlayInfoParcel(overlayInfo, canShowOverlay ? null : this.adClickListener, isRestricted ? null : this.overlayCallback, this.overlayController, this.webView.zzn(), this.webView, passListener ? this.overlayListener : null));
    }

    /**
     * Releases pageHandler and the attach listener outside the lock, then clears the handlers and
     * listener fields and closes any popup under lock. Messages that arrive after this find no
     * handlers.
     */
    public final void destroy() {
        AdViewHolder pageHandler2 = this.pageHandler;
        if (pageHandler2 != null) {
            pageHandler2.zze();
            this.pageHandler = null;
        }
        AttachListener attachListener2 = this.attachListener;
        if (attachListener2 != null) {
            ((View) this.webView).removeOnAttachStateChangeListener(attachListener2);
        }
        synchronized (this.lock) {
            this.pathHandlers.clear();
            this.adClickListener = null;
            this.overlayCallback = null;
            this.loadCallback = null;
            this.pageFinishedCallback = null;
            this.viewCallback = null;
            this.interstitialListener = null;
            this.isClickable = false;
            this.destroyed = false;
            this.isReady = false;
            this.overlayController = null;
            this.urlHandler = null;
            this.webViewHelper = null;
            OverlayAdController controller = this.overlayState;
            if (controller != null) {
                controller.closePopup(true);
                this.overlayState = null;
            }
            this.urlInterceptor = null;
        }
    }

    /**
     * The reporter gets the values first; the controller then stores them under its own lock so
     * openOverlay's locked read sees a consistent state.
     */
    public final void setDimensions(int width, int height) {
        DisplayMetricsReporter reporter = this.webViewHelper;
        if (reporter != null) {
            reporter.sendPositionAndSize(width, height);
        }
        OverlayAdController controller = this.overlayState;
        if (controller != null) {
            synchronized (controller.lock) {
                controller.density = width;
                controller.offsetX = height;
            }
        }
    }

    /**
     * Each path gets a CopyOnWriteArrayList, so dispatchMessage can iterate while another thread
     * adds a handler. Duplicates are kept: the same handler added twice runs twice.
     */
    public final void addPathListener(String path, EventListener3 handler) {
        synchronized (this.lock) {
            List list = (List) this.pathHandlers.get(path);
            if (list == null) {
                list = new CopyOnWriteArrayList();
                this.pathHandlers.put(path, list);
            }
            list.add(handler);
        }
    }

    public final boolean isDestroyed() {
        boolean result;
        synchronized (this.lock) {
            result = this.destroyed;
        }
        return result;
    }

    @Override
    public final void onAdClicked() {
        // The field is copied to a local first, so a concurrent destroy that nulls it cannot cause
        // a null dereference between check and call.
        zza listener = this.adClickListener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }


    /**
     * Only resources whose scheme and host match the decoded pair are dispatched; this callback
     * cannot block the load, so the resource still loads.
     */
    @Override
    public final void onLoadResource(WebView view, String url) {
        zze.zza(StringDecoder.decodeString("") + url);
        Uri parse = Uri.parse(url);
        if (StringDecoder.decodeString("").equalsIgnoreCase(parse.getScheme()) && StringDecoder.decodeString("").equalsIgnoreCase(parse.getHost())) {
            dispatchAdUri(parse);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // If the view reports itself finished, only the loading indicator is hidden;
        // isPageFinished is not set and the load callback is not fired from here.
        synchronized (this.lock) {
            if (this.webView.isFinished()) {
                zze.zza(StringDecoder.decodeString(""));
                this.webView.hideLoading();
                return;
            }
        }
        this.isPageFinished = true;
        // The page-finished callback fires at most once, because it is nulled after use.
        PageFinishedCallback callback = this.pageFinishedCallback;
        if (callback != null) {
            callback.zza();
            this.pageFinishedCallback = null;
        }
        maybeFinishLoad();
    }

    /**
     * This four-argument error callback only sets the flag; maybeFinishLoad then reports failure
     * on its next call.
     */
    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        hasReceivedError = true;
    }

    @Override
    @TargetApi(26)
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // The decision is delegated to the view: returning true tells the WebView the app handled
        // the renderer's exit, while false lets the default handling end the app's process.
        return this.webView.onRenderGone(renderProcessGoneDetail.didCrash(), renderProcessGoneDetail.rendererPriorityAtExit());
    }


    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return interceptUrl(url, Collections.emptyMap());
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        // A fixed set of key codes, several of them named media constants, returns true, so the
        // WebView does not handle those keys; all other keys return false.
        switch (keyEvent.getKeyCode()) {
            case 79:
            case 85:
            case 86:
            case 87:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case 89:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MUTE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case 128:
            case 129:
            case 130:
            case 222:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String link) {
        zze.zza(StringDecoder.decodeString("") + link);
        Uri url = Uri.parse(link);
        if (StringDecoder.decodeString("").equalsIgnoreCase(url.getScheme()) && StringDecoder.decodeString("").equalsIgnoreCase(url.getHost())) {
            dispatchAdUri(url);
            return true;
        }
        else if (this.isClickable && webView == this.webView.getView() && (StringDecoder.decodeString("").equalsIgnoreCase(url.getScheme()) || StringDecoder.decodeString("").equalsIgnoreCase(url.getScheme()))) {
            // Both listeners are nulled after firing, so only the first such click in the view is
            // reported.
            if (this.adClickListener != null) {
                this.adClickListener.onAdClicked();
                if (this.pageHandler != null) {
                    this.pageHandler.zzh(link);
                }
                this.adClickListener = null;
            }
            if (this.overlayListener != null) {
                this.overlayListener.zzr();
                this.overlayListener = null;
            }
            return super.shouldOverrideUrlLoading(webView, link);
        }
        else if (this.webView.getView().willNotDraw()) {
            Utils2.TEXT_BUILDER.log("", String.valueOf(link));
        }
        else {
            try {
                AdUrlHandler adUrlHandler = this.webView.getUrlHandler();
                // A zzapx from the rewrite is logged and the unrewritten url is kept.
                if (adUrlHandler != null && adUrlHandler.canHandle(url)) {
                    Context context = this.webView.getContext();
                    WebViewHandle handle = this.webView;
                    Activity activity = handle.zzi();
                    url = adUrlHandler.handleUrl(url, context, (View) handle, activity);
                }
            } catch (zzapx e) {
                Utils2.TEXT_BUILDER.log("", String.valueOf(link));
            }
            zzb handler = this.urlHandler;
            // The overlay gets the possibly rewritten url, while urlHandler.zzb gets the original
            // link string.
            if (handler == null || handler.zzc()) {
                launchOverlay(new zzc(StringDecoder.decodeString(""), url.toString(), null, null, null, null, null, null), true);
            }
            else {
                this.urlHandler.zzb(link);
            }
        }
        return true;
    }

    @Override
    public final void zzr() {
        AdMetadataListener listener = this.overlayListener;
        if (listener != null) {
            listener.zzr();
        }
    }

    @Override
    public final void zzs() {
        AdMetadataListener listener = this.overlayListener;
        if (listener != null) {
            listener.zzs();
        }
    }

    /**
     * An already attached view starts the visibility check right away with a count of 10.
     * Otherwise any earlier AttachListener is removed before a new one is added, so only one is
     * ever registered.
     */
    public final void waitForAttach() {
        AdViewHolder pageHandler2 = this.pageHandler;
        if (pageHandler2 != null) {
            WebView view = this.webView.getView();
            if (ViewStates.Attachment.CHECKER.isAttached(view)) {
                scheduleVisibilityCheck(view, pageHandler2, 10);
                return;
            }
            if (this.attachListener != null) {
                ((View) this.webView).removeOnAttachStateChangeListener(this.attachListener);
            }
            this.attachListener = new AttachListener(this, pageHandler2);
            ((View) this.webView).addOnAttachStateChangeListener(this.attachListener);
        }
    }
}
