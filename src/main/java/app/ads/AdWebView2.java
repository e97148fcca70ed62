/*
 * Hosts ad content in a WebView and carries messages between the app and the page. The constructor
 * hardens the settings, installs a JavaScript bridge and sets up an EventRecorder whose entries
 * chain off defaultRequest. Outgoing messages flow postMessage or dispatchJsonEvent to sendEvent
 * or notifyJsEvent, and then to evaluateScript. evaluateScript chooses between evaluateJavascript
 * and a prefixed loadUrl, using a support flag it caches here and shares across instances through
 * zzt.zzo(). Listener registration and overlay opening are delegated to the AdWebViewClient
 * installed through setWebViewClient, so several methods need that call first. destroy() sets
 * destroyed once, and the load, measure, draw, touch and pause paths check that flag; the shared
 * active-view count goes up in the constructor and down at most once through markDestroyed.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.overlay.zzl;
import com.google.android.gms.ads.internal.util.zzbr;
import com.google.android.gms.ads.internal.util.zzcb;
import com.google.android.gms.ads.internal.util.zzce;
import com.google.android.gms.ads.internal.util.zzci;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzm;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.ads.internal.zzt;

import app.measurement.StringTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The {@link WebView} used by an ad.
 */
@ParametersAreNonnullByDefault
@SuppressLint("ViewConstructor")
public final class AdWebView2 extends WebView implements DownloadListener, ViewTreeObserver.OnGlobalLayoutListener, AdWebView {

  public static final int DEFAULT_VALUE = 0;
  /**
   * Only stored and returned by setOverlay and getOverlay; every overlay callback made by this
   * view goes to adOverlay instead.
   */
  @GuardedBy("this") public zzl overlay;
  /**
   * Last visibility received by onAudioState; onAttachedToWindow posts it as the default
   * visibility when the client is not attached.
   */
  @GuardedBy("this") public boolean visibleFlag;
  /**
   * True while a software layer is applied, so updateLayerType calls setLayerType only when the
   * state actually flips.
   */
  @GuardedBy("this") public boolean layerTypeSet;
  /**
   * Set once by destroy(); the load methods, evaluateJavascript, onMeasure, onDraw, onTouchEvent,
   * onPause and onResume consult it through isDestroyed.
   */
  @GuardedBy("this") public boolean destroyed;
  /**
   * Null until evaluateScript resolves it, either from the value shared in zzt.zzo() or by probing
   * evaluateJavascript.
   */
  @GuardedBy("this") public Boolean jsSupport;
  /**
   * Created lazily by putService; releaseServices releases every holder and then sets it back to
   * null, so null means no services.
   */
  public HashMap services;
  @GuardedBy("this") public zzl adOverlay;
  @GuardedBy("this") public TouchHandler touchHandler;
  /**
   * Makes markDestroyed decrement the shared active-view count at most once, whether it is reached
   * from destroyDeferred or from finalize.
   */
  @GuardedBy("this") public boolean counted;
  /**
   * Raised and lowered by updatePendingCount; it is not clamped, so unmatched decrements can drive
   * it below zero.
   */
  @GuardedBy("this") public int pendingCount;
  @GuardedBy("this") public boolean fullScreen;
  @GuardedBy("this") public SignalMarker3 signalMarker;
  /**
   * Assigned only when setWebViewClient receives an AdWebViewClient. Some methods null-check it,
   * but setClientFlag, showOverlay, destroy, onTouchEvent and updateDimensions dereference it
   * directly.
   */
  public AdWebViewClient webViewClient;
  @GuardedBy("this") public AdSessionHandle.IObjectWrapper clickListener;
  public int requestedOrientation;
  @GuardedBy("this") public VideoController2 videoController;
  /**
   * Read by the fluid branch of onMeasure: -1 makes it use the spec's height, and any other value
   * is treated as dp and multiplied by density.
   */
  @GuardedBy("this") public int desiredHeight;
  /**
   * Tracks whether onAttachedToWindow has seen an attached client; onDetachedFromWindow clears it
   * only under the same client condition.
   */
  @GuardedBy("this") public boolean attachedFlag;
  @GuardedBy("this") public SignalListener signalListener;
  /**
   * Keeps event 10001 (ad larger than the space offered) at most once per instance.
   */
  public boolean loadErrorReported = false;
  /**
   * Keeps event 10002 (ad measured at its own size) at most once per instance.
   */
  public boolean sizeReported = false;
  @GuardedBy("this") public boolean layoutVisible = true;
  @GuardedBy("this") public final String stateTag = "";
  /**
   * The four last* values start at -1 in the constructor, so the first updateDimensions call
   * always counts as a change and reports.
   */
  public int lastHeight;
  public int lastWidth;
  public int lastScreenWidth;
  public int lastScreenHeight;
  public final ActivityContextWrapper contextWrapper;
  @GuardedBy("this") public AdSizeKind adSize;
  @GuardedBy("this") public final String adUnitPath;
  @GuardedBy("this") public boolean isInterstitial;
  public final AdUrlHandler urlHandler;
  public final TouchSignalCollector gestureDetector;
  public final ReporterConfig adRequestInfo;
  public com.google.android.gms.ads.internal.zzl adClickListener;
  public final zza overlayCallback;
  public final WindowManager windowManager;
  public final DisplayMetrics displayMetrics;
  public final float density;
  public final EventReporter eventReporter;
  public com.google.android.gms.internal.ads.jb_2 adConfig;
  public JsonConfig jsonConfig;
  public final zzci layoutHelper;
  public final PrimitiveHolder requestStore;
  public final ChainedEntry defaultRequest;
  /**
   * Null until ensurePendingRequest creates it; being non-null afterwards stops a second entry
   * from being registered.
   */
  public ChainedEntry pendingRequest;
  /**
   * Null until sendSizeEvent first runs, which is what limits that method's extra log event and
   * entry creation to one.
   */
  public ChainedEntry pendingRequestAlt;

  public AdWebView2(ActivityContextWrapper context, AdSizeKind adSizeKind, String adUnitPath,
                    boolean isInterstitial, AdUrlHandler urlHandler, TouchSignalCollector gestureDetector,
                    ReporterConfig adRequestInfo, com.google.android.gms.ads.internal.zzl clickListener,
                    zza overlayCallback, EventReporter eventReporter,
                    com.google.android.gms.internal.ads.jb_2 adConfig, JsonConfig jsonConfig) {
    super(context);
    // A -1 sentinel never equals a rounded dp size, so the first updateDimensions comparison fails
    // and a report is sent.
    lastHeight = -1;
    lastWidth = -1;
    lastScreenWidth = -1;
    lastScreenHeight = -1;
    contextWrapper = context;
    this.adSize = adSizeKind;
    this.adUnitPath = adUnitPath;
    this.isInterstitial = isInterstitial;
    this.urlHandler = urlHandler;
    this.gestureDetector = gestureDetector;
    this.adRequestInfo = adRequestInfo;
    this.adClickListener = clickListener;
    this.overlayCallback = overlayCallback;
    // The WindowManager is used for the display metrics below and for the display rotation passed
    // along in updateDimensions.
    windowManager = (WindowManager) getContext().getSystemService(
        StringTable.StringDecoder.decodeString(""));
    zzt.zzp();
    displayMetrics = zzs.zzq(windowManager);
    // density is cached once here; onMeasure uses it for the dp comparison and for the sizes it
    // logs.
    density = displayMetrics.density;
    this.eventReporter = eventReporter;
    this.adConfig = adConfig;
    this.jsonConfig = jsonConfig;
    Activity activity = context.activity;
    this.layoutHelper = new zzci(activity, this, this, null);
    // Color 0 is fully transparent, so the host layout shows through wherever the page draws
    // nothing.
    setBackgroundColor(0);
    WebSettings settings = getSettings();
    settings.setAllowFileAccess(false);
    try {
      // A NullPointerException from enabling JavaScript is logged and construction goes on,
      // leaving JavaScript in whatever state the WebView kept.
      settings.setJavaScriptEnabled(true);
    } catch (NullPointerException e) {
      AdLog.logErrorWithCause(StringTable.StringDecoder.decodeString(""), e);
    }
    settings.setSavePassword(false);
    settings.setSupportMultipleWindows(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    // The allowMixedContent setting picks which mode number is passed to setMixedContentMode.
    if ((Boolean) zzba.zzc().get(AdSettingsKt.allowMixedContent)) {
      settings.setMixedContentMode(1);
    } else {
      settings.setMixedContentMode(2);
    }
    // The user agent string is built from the context and the versionName of adRequestInfo.
    settings.setUserAgentString(zzt.zzp().zzc(context, adRequestInfo.versionName));
    zzt.zzp();
    Context baseContext = getContext();
    zzcb.zza(baseContext, new zzm(settings, baseContext));
    settings.setAllowFileAccessFromFileURLs(false);
    settings.setAllowUniversalAccessFromFileURLs(false);
    settings.setMediaPlaybackRequiresUserGesture(false);
    // Registering this view as its own DownloadListener sends every download the page starts to
    // onDownloadStart.
    setDownloadListener(this);
    // Runs with the adConfig and isInterstitial values already assigned above, so the initial
    // layer type follows the constructor arguments.
    updateLayerType();
    // The bridge object is added under one name, and two other interface names are then removed
    // from the WebView.
    addJavascriptInterface(new JavascriptBridge(this, new EcPublicKeyWrapper(this, 4)), StringTable.StringDecoder.decodeString(""));
    removeJavascriptInterface(StringTable.StringDecoder.decodeString(""));
    removeJavascriptInterface(StringTable.StringDecoder.decodeString(""));
    returnRequestToPool();
    StringTable.StringDecoder.decodeString("");
    // The recorder is keyed by adUnitPath. requestStore wraps it, and sendLoadRequest,
    // reportLoadError and sendSizeEvent cast store.recorder back to EventRecorder.
    EventRecorder logger = new EventRecorder(this.adUnitPath);
    this.requestStore = new PrimitiveHolder(logger);
    synchronized (logger.lock) {
    }
    // The config title is recorded only when the recordConfigTitle setting is on and both
    // jsonConfig and its title are non-null.
    if ((Boolean) zzba.zzc().get(AdSettingsKt.recordConfigTitle)) {
      JsonConfig configData = this.jsonConfig;
      if (!(configData == null || configData.title == null)) {
        logger.put(StringTable.StringDecoder.decodeString(""), configData.title);
      }
    }
    // defaultRequest is the entry that sendLoadRequest, reportLoadError and sendSizeEvent log
    // their events against.
    this.defaultRequest = EventRecorder.newEntry();
    this.requestStore.addEntry(StringTable.StringDecoder.decodeString(""), this.defaultRequest);
    pendingRequest = null;
    pendingRequestAlt = null;
    zzce.zza().zzb(context);
    // Each constructed view adds one to the shared active-view count; markDestroyed removes it.
    zzt.zzo().activeWebViewCount.incrementAndGet();
  }

  @Override
  public final synchronized void setInterstitial(boolean interstitial) {
    // The previous value is kept so the event below is sent only on a real change. updateLayerType
    // still runs on every call, because isInterstitial feeds its decision.
    boolean isInterstitial = this.isInterstitial;
    this.isInterstitial = interstitial;
    updateLayerType();
    if (interstitial == isInterstitial) {
      return;
    }
    // Even on a real change, no event is sent when skipSpecialSizeEvent is on and the current ad
    // size is special.
    if ((Boolean) zzba.zzc().get(AdSettingsKt.skipSpecialSizeEvent) && getAdSize().isSpecial()) {
      return;
    }
    // The new interstitial state is turned into one of two strings from StringTable and sent as a
    // single JSON property through sendEvent.
    String showStr = true != interstitial ? StringTable.StringDecoder.decodeString("") : StringTable.StringDecoder.decodeString("");
    try {
      sendEvent(StringTable.StringDecoder.decodeString(""), new JSONObject().put(StringTable.StringDecoder.decodeString(""), showStr));
    } catch (JSONException e) {
      AdLog.logErrorWithCause(StringTable.StringDecoder.decodeString(""), e);
    }
  }

  @Override
  public final void removeJavascriptListener(String event, ListenerHolder listener) {
    // Without an AdWebViewClient there is no listener table, so the call does nothing.
    AdWebViewClient client = this.webViewClient;
    if (client != null) {
      synchronized (client.lock) {
        List listeners = (List) client.listenersByPath.get(event);
        if (listeners != null) {
          // Matches are collected first and removed afterwards with removeAll, so the list is
          // never changed while the for-each loop walks it.
          ArrayList toRemove = new ArrayList<>();
          for (EventListener3 registered : (List<EventListener3>) listeners) {
            EventListener3 target = (EventListener3) listener.listener;
            // Only wrapped listeners around the given one are removed.
            if (registered instanceof WrappedListener && ((WrappedListener) registered).delegate.equals(target)) {
              toRemove.add(registered);
            }
          }
          listeners.removeAll(toRemove);
        }
      }
    }
  }

  @Override
  public final void dispatchJsonEvent(String event, JSONObject data) {
    // The JSON is serialized to text and passed through notifyJsEvent, which embeds it in a script
    // without adding an event envelope.
    notifyJsEvent(event, data.toString());
  }

  @Override
  public final void setClientFlag(boolean offlineMode) {
    // There is no null check, so setWebViewClient must already have installed an AdWebViewClient.
    webViewClient.offlineMode = offlineMode;
  }

  public final void postVisibilityChanged(boolean isVisible) {
    HashMap<String, String> eventData = new HashMap<>();
    // The boolean becomes one of two StringTable strings under a single key, and then travels
    // postMessage, sendEvent and evaluateScript to the page.
    String visibleStr = true != isVisible ? StringTable.StringDecoder.decodeString("") : StringTable.StringDecoder.decodeString("");
    eventData.put(StringTable.StringDecoder.decodeString(""), visibleStr);
    postMessage(StringTable.StringDecoder.decodeString(""), eventData);
  }

  @Override
  public final void notifyJsEvent(String event, String data) {
    // The script is the event text, an affix, the raw data and a closing affix, joined as plain
    // strings; data is not escaped here, so callers pass ready-made script text.
    evaluateScript(Utils2.TextBuilder.startWith(event).append(StringTable.StringDecoder.decodeString("")).append(data)
        .append(StringTable.StringDecoder.decodeString("")).toString());
  }

  @Override
  public final boolean handleRenderGone(boolean shouldKill, int renderedFrames) {
    // The view is torn down before the event is logged, and returning true reports the
    // render-process loss as handled.
    destroy();
    eventReporter.addLogEvent(new RenderGoneEvent(shouldKill, renderedFrames));
    eventReporter.logIfEnabled(10003);
    return true;
  }

  public final void sendLoadRequest() {
    // Logs one named event into the shared recorder, chained to defaultRequest.
    EventRecorder recorder = (EventRecorder) this.requestStore.recorder;
    String eventName = StringTable.StringDecoder.decodeString("");
    MiscUtils.logEvent(recorder, this.defaultRequest, eventName);
  }

  @Override
  public final void notifyReady() {
    // The load event is recorded first, and then a message carrying the app versionName is posted
    // to the page.
    sendLoadRequest();
    HashMap<String, String> params = new HashMap<>(1);
    String versionName = this.adRequestInfo.versionName;
    params.put(StringTable.StringDecoder.decodeString(""), versionName);
    this.postMessage(StringTable.StringDecoder.decodeString(""), params);
  }

  @Override
  public final void updateConfig(com.google.android.gms.internal.ads.jb_2 adConfig, JsonConfig jsonConfig) {
    this.adConfig = adConfig;
    this.jsonConfig = jsonConfig;
  }

  @Override
  public final void setBaseContext(Context context) {
    // setBaseContext runs first so that layoutHelper is then re-pointed at the activity the
    // wrapper holds after the swap.
    this.contextWrapper.setBaseContext(context);
    this.layoutHelper.zze(this.contextWrapper.activity);
  }

  @Override
  public final void reportLoadError(int errorCode) {
    // Error code 0 logs an extra event against defaultRequest before the normal load event. Any
    // other code skips that step.
    if (errorCode == 0) {
      MiscUtils.logEvent((EventRecorder) this.requestStore.recorder, this.defaultRequest, StringTable.StringDecoder.decodeString(""));
    }

    this.sendLoadRequest();
    EventRecorder recorder = (EventRecorder) this.requestStore.recorder;
    // The code is stored in the recorder and posted as text. For example, errorCode -2 puts "-2"
    // into both, next to versionName.
    recorder.put(StringTable.StringDecoder.decodeString(""), String.valueOf(errorCode));
    HashMap<String, String> params = new HashMap<>(2);
    params.put(StringTable.StringDecoder.decodeString(""), String.valueOf(errorCode));
    String versionName = this.adRequestInfo.versionName;
    params.put(StringTable.StringDecoder.decodeString(""), versionName);
    this.postMessage(StringTable.StringDecoder.decodeString(""), params);
  }

  @Override
  public final void onAudioState(VisibilityEvent event) {
    boolean isVisible;
    synchronized (this) {
      // visibleFlag is written under the lock, and the message is posted after the lock is
      // released.
      isVisible = visibleFlag = event.visible;
    }

    postVisibilityChanged(isVisible);
  }

  @Override
  public final void removeListener(String event, EventListener3 listener) {
    AdWebViewClient client = this.webViewClient;
    if (client != null) {
      synchronized (client.lock) {
        List listeners = (List) client.listenersByPath.get(event);
        if (listeners != null) {
          // Removes by equality only, so listeners held inside a WrappedListener are not matched;
          // removeJavascriptListener handles those.
          listeners.remove(listener);
        }
      }
    }
  }

  @Override
  public final void showOverlay(boolean allowSkip, int customCloseOffset, String url, boolean shouldHideCloseButton) {
    AdWebViewClient client = this.webViewClient;
    // The overlay parcel depends on three flags. When canShowOverlay is true, the click listener
    // and overlayListener are left out; an interstitial view leaves out the
    // OverlayListenerAdapter.
    boolean isInterstitial = client.webView.isInterstitial();
    boolean isShowCarousel = AdWebViewClient.canShowOverlay(isInterstitial, client.webView);
    // For example, a non-interstitial view with canShowOverlay false and shouldHideCloseButton
    // true passes adClickListener, a new adapter and overlayListener.
    boolean internalControlEnabled = !isShowCarousel && shouldHideCloseButton;
    AdWebView webView = client.webView;
    client.openOverlay(new AdOverlayInfoParcel(isShowCarousel ? null : client.adClickListener,
        isInterstitial ? null : new OverlayListenerAdapter(client.webView, client.overlayCallback),
        client.viewCallback, client.interstitialListener, client.overlayController, webView, allowSkip,
        customCloseOffset, url, webView.getAdRequestInfo(), internalControlEnabled ? client.overlayListener : null));
  }

  @Override
  public final void showHtmlOverlay(boolean allowSkip, int customCloseOffset, String html, String baseUrl, boolean shouldHideCloseButton) {
    AdWebViewClient client = this.webViewClient;
    boolean isInterstitial = client.webView.isInterstitial();
    // Builds the same flags as showOverlay, but the parcel carries html and baseUrl instead of a
    // single url.
    boolean isShowCarousel = AdWebViewClient.canShowOverlay(isInterstitial, client.webView);
    boolean internalControlEnabled = !isShowCarousel && shouldHideCloseButton;
    AdWebView webView = client.webView;
    client.openOverlay(new AdOverlayInfoParcel(isShowCarousel ? null : client.adClickListener,
        isInterstitial ? null : new OverlayListenerAdapter(client.webView, client.overlayCallback),
        client.viewCallback, client.interstitialListener, client.overlayController, webView, allowSkip,
        customCloseOffset, html, baseUrl, webView.getAdRequestInfo(), internalControlEnabled ? client.overlayListener : null));
  }

  @Override
  public final void showPlainOverlay(boolean hideCloseButton, int customCloseOffset, boolean useCarousel) {
    AdWebViewClient client = this.webViewClient;
    // Unlike the url and html variants, overlayCallback is passed straight through whether or not
    // the view is interstitial, and useCarousel decides whether overlayListener is included.
    boolean isShowCarousel = AdWebViewClient.canShowOverlay(client.webView.isInterstitial(), client.webView);
    boolean internalControlEnabled = !isShowCarousel && useCarousel;
    AdWebView webView = client.webView;
    client.openOverlay(new AdOverlayInfoParcel(isShowCarousel ? null : client.adClickListener, client.overlayCallback,
        client.overlayController, webView, hideCloseButton, customCloseOffset, webView.getAdRequestInfo(),
        internalControlEnabled ? client.overlayListener : null));
  }

  @Override
  public final void postMessage(String eventName, Map eventData) {
    JSONObject jsonEventData;
    try {
      // If the map cannot be turned into JSON, a warning is logged and the message is dropped, so
      // nothing reaches the page.
      jsonEventData = zzay.zzb().mapToJson(eventData);
    } catch (JSONException e) {
      AdLog.logWarning(StringTable.StringDecoder.decodeString(""));
      return;
    }
    sendEvent(eventName, jsonEventData);
  }

  @Override
  public final void ensurePendingRequest() {
    // The entry is created and registered once; later calls find it non-null and do nothing. The
    // method is not synchronized.
    if (pendingRequest == null) {
      ChainedEntry entry = pendingRequest = EventRecorder.newEntry();
      this.requestStore.addEntry(StringTable.StringDecoder.decodeString(""), entry);
    }
  }

  public final synchronized void markDestroyed() {
    if (!counted) {
      counted = true;
      // The shared counter is atomic, and the counted flag under this lock keeps the decrement to
      // one per view.
      zzt.zzo().activeWebViewCount.decrementAndGet();
    }
  }

  @Override
  public final ExecutableFuture getSignals() {
    TouchSignalCollector collector = this.gestureDetector;
    // Without a collector, the call returns ZM7k(null) instead of collecting signals.
    return collector == null ? com.google.android.gms.internal.ads.zuehF_2.ZM7k(null) : collector.collectSignals();
  }

  public final synchronized void loadUrlSafe(String url) {
    // Once the view is destroyed, the URL is dropped with a warning rather than loaded.
    if (!isDestroyed()) {
      loadUrl(url);
    } else {
      AdLog.logWarning(StringTable.StringDecoder.decodeString(""));
    }

  }

  @Override
  public final void notifyCountdown(boolean complete, long countdown) {
    HashMap<String, String> eventData = new HashMap<>(2);
    // For example, complete false with countdown 5 posts the false-case string and "5" under their
    // two keys.
    String completeStr = true != complete ? StringTable.StringDecoder.decodeString("") : StringTable.StringDecoder.decodeString("");
    eventData.put(StringTable.StringDecoder.decodeString(""), completeStr);
    eventData.put(StringTable.StringDecoder.decodeString(""), Long.toString(countdown));
    postMessage(StringTable.StringDecoder.decodeString(""), eventData);
  }

  @Override
  public final void resetBackground() {
    setBackgroundColor(0);
  }

  @Override
  public final synchronized void setBackgroundVisible(boolean background) {
    // Only true resets the background to transparent. The flag itself is always forwarded to
    // adOverlay when one is set.
    if (background) {
      setBackgroundColor(0);
    }
    zzl currentOverlay = adOverlay;
    if (currentOverlay != null) {
      currentOverlay.zzz(background);
    }
  }

  public final void evaluateScript(String script) {
    Boolean jsSupport;
    synchronized (this) {
      // The cached value is read under the lock, so concurrent callers see a consistent flag.
      jsSupport = this.jsSupport;
    }

    if (jsSupport == null) {
      synchronized (this) {
        // The process-wide value in zzt.zzo() is tried first, so only the first view in the
        // process has to probe.
        SignalConfig config = zzt.zzo();
        Boolean supported;
        synchronized (config.lock) {
          supported = config.javascriptSupported;
        }

        this.jsSupport = supported;
        if (supported == null) {
          // Probes whether evaluateJavascript is usable on this WebView.
          try {
            this.evaluateJavascript(StringTable.StringDecoder.decodeString(""), null);
            // setJsSupport stores the probe result both here and in the shared config.
            this.setJsSupport(Boolean.TRUE);
          } catch (IllegalStateException e) {
            this.setJsSupport(Boolean.FALSE);
          }
        }
      }
    }

    synchronized (this) {
      jsSupport = this.jsSupport;
    }

    // jsSupport is non-null here: either the shared value was non-null and copied, or the probe
    // stored TRUE or FALSE.
    if (jsSupport) {
      synchronized (this) {
        if (!this.isDestroyed()) {
          this.evaluateJavascript(script, null);
        } else {
          AdLog.logWarning(StringTable.StringDecoder.decodeString(""));
        }
      }
    } else {
      String prefix = StringTable.StringDecoder.decodeString("");
      // Without evaluateJavascript, the script is run by loading it as a URL behind a StringTable
      // prefix, through loadUrlSafe and its destroyed check.
      this.loadUrlSafe(prefix.concat(script));
    }
  }

  @Override
  public final void notifyOverlayClosed() {
    // Does nothing when no adOverlay is set.
    zzl currentOverlay = this.getAdOverlay();
    if (currentOverlay != null) {
      currentOverlay.zzd();
    }
  }

  @Override
  public final synchronized void loadHtmlWithBase(String baseUrl, String content) {
    if (!this.isDestroyed()) {
      // A single affix holds a script built from a JSON object with three properties;
      // insertAffixes merges it into content before loading.
      String[] affixes = new String[1];
      String setting = (String) zzba.zzc().get(AdSettingsKt.scriptSetting);
      JSONObject json = new JSONObject();
      String emptyValue = StringTable.StringDecoder.decodeString("");
      String script;
      try {
        json.put(StringTable.StringDecoder.decodeString(""), setting);
        json.put(StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""));
        json.put(StringTable.StringDecoder.decodeString(""), emptyValue);
      } catch (JSONException e) {
        // If JSON building fails, the affix is null and content is still loaded without the
        // script.
        AdLog.logWarningWithCause(StringTable.StringDecoder.decodeString(""), e);
        script = null;
        affixes[0] = script;
        super.loadDataWithBaseURL(baseUrl, UrlAppender.insertAffixes(content, affixes),
            StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), null);
        return;
      }

      script = StringTable.StringDecoder.decodeString("") + json.toString() + StringTable.StringDecoder.decodeString("");
      affixes[0] = script;
      // Calls super directly because the destroyed check has already been done under this same
      // lock.
      super.loadDataWithBaseURL(baseUrl, UrlAppender.insertAffixes(content, affixes),
          StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), null);
    } else {
      AdLog.logWarning(StringTable.StringDecoder.decodeString(""));
    }

  }

  @Override
  public final synchronized void destroy() {
    // Everything up to the destroyed check runs on every call: the recorder goes back to the pool,
    // the overlay is closed and dropped, and listeners and the client are torn down.
    this.returnRequestToPool();
    this.layoutHelper.zza();
    zzl currentOverlay = this.adOverlay;
    if (currentOverlay != null) {
      currentOverlay.zzb();
      this.adOverlay.zzl();
      this.adOverlay = null;
    }

    this.clickListener = null;
    this.webViewClient.destroy();
    this.signalListener = null;
    this.adClickListener = null;
    this.setOnClickListener(null);
    this.setOnTouchListener(null);
    // A repeated destroy() stops here, so unregistering, releasing services and the final load or
    // deferred destroy happen only once.
    if (this.destroyed) {
      return;
    }
    zzt.zzy().unregister(this);
    this.releaseServices();
    this.destroyed = true;
    // With loadBlankOnDestroy on, the page is replaced and the WebView itself stays alive.
    // Otherwise destroyDeferred marks the view destroyed and posts a task.
    if ((Boolean) zzba.zzc().get(AdSettingsKt.loadBlankOnDestroy)) {
      zze.zza(StringTable.StringDecoder.decodeString(""));
      zze.zza(StringTable.StringDecoder.decodeString(""));
      StringTable.StringDecoder.decodeString("");
      // loadBlank calls super.loadUrl because this class's loadUrl refuses once destroyed is true,
      // and that flag was set just above.
      this.loadBlank();
    } else {
      zze.zza(StringTable.StringDecoder.decodeString(""));
      this.destroyDeferred();
    }

  }

  @Override
  public final void sendEvent(String event, JSONObject eventData) {
    // A null payload becomes an empty JSON object, so the script always carries a well-formed
    // object.
    JSONObject jsonEventData = eventData == null ? new JSONObject() : eventData;
    String jsonEventString = jsonEventData.toString();
    StringBuilder builder = new StringBuilder();
    // The script is prefix, event name, separator, JSON text and suffix. For example, event "x"
    // with {"a":1} yields prefix, x, separator, {"a":1}, suffix.
    builder.append(StringTable.StringDecoder.decodeString(""));
    builder.append(event);
    builder.append(StringTable.StringDecoder.decodeString(""));
    builder.append(jsonEventString);
    builder.append(StringTable.StringDecoder.decodeString(""));
    String eventJson = builder.toString();
    AdLog.logDebug(StringTable.StringDecoder.decodeString("").concat(eventJson));
    this.evaluateScript(builder.toString());
  }

  public final void setJsSupport(Boolean jsSupport) {
    // The local copy is written under this view's lock and the shared copy under the config's
    // lock; the two are never held together.
    synchronized (this) {
      this.jsSupport = jsSupport;
    }

    SignalConfig config = zzt.zzo();
    synchronized (config.lock) {
      config.javascriptSupported = jsSupport;
    }
  }

  @Override
  public final synchronized void evaluateJavascript(String script, ValueCallback callback) {
    // On a destroyed view the callback still receives null, so a caller waiting on it is not left
    // hanging.
    if (this.isDestroyed()) {
      AdLog.logInfoWithCause(StringTable.StringDecoder.decodeString(""), null);
      if (callback != null) {
        callback.onReceiveValue(null);
      }
      return;
    }
    super.evaluateJavascript(script, callback);
  }

  public final void updateLayerType() {
    synchronized (this) {
      // A software layer is used only when adConfig is present and its TNs flag is set.
      boolean useSoftwareLayer = this.adConfig != null && this.adConfig.TNs;

      if (useSoftwareLayer) {
        AdLog.logDebug(StringTable.StringDecoder.decodeString(""));
        synchronized (this) {
          if (!this.layerTypeSet) {
            // Layer type 1 is View.LAYER_TYPE_SOFTWARE; it is applied only when layerTypeSet shows
            // it is not already in place.
            this.setLayerType(1, null);
          }

          this.layerTypeSet = true;
        }
      } else if (!this.isInterstitial && !this.adSize.isSpecial()) {
        AdLog.logDebug(StringTable.StringDecoder.decodeString(""));
        synchronized (this) {
          if (this.layerTypeSet) {
            this.setLayerType(0, null);
          }

          this.layerTypeSet = false;
        }
      } else {
        AdLog.logDebug(StringTable.StringDecoder.decodeString(""));
        synchronized (this) {
          if (this.layerTypeSet) {
            this.setLayerType(0, null);
          }

          this.layerTypeSet = false;
        }
      }
    }
  }

  @Override
  public final void openAdOverlay(zzbr adOverlayOptions, AdRequestTracker adRequestTracker, AdEventSink adEventSink, ResultListener2 jsonDispatcher, String data, String preloadConfig) {
    AdWebViewClient client = this.webViewClient;
    AdWebView webView = client.webView;
    // The parcel carries the view, the request info, the options, the tracker, the sink, the
    // dispatcher, both strings and the constant 14.
    client.openOverlay(new AdOverlayInfoParcel(webView, webView.getAdRequestInfo(), adOverlayOptions, adRequestTracker, adEventSink, jsonDispatcher, data, preloadConfig, 14));
  }

  @Override
  public final void finalize() throws Throwable {
    try {
      synchronized (this) {
        // Reached only for a view that was never destroyed. It repeats the one-time part of
        // destroy and calls markDestroyed so the active count is lowered once.
        if (!this.destroyed) {
          this.webViewClient.destroy();
          zzt.zzy().unregister(this);
          this.releaseServices();
          this.markDestroyed();
        }
      }
    } finally {
      // Runs in finally, so the superclass finalizer runs even when the cleanup throws.
      super.finalize();
    }
  }

  public final synchronized void releaseServices() {
    HashMap map = services;
    if (map != null) {
      // Every holder is released before the map is dropped; a later putService starts a fresh map.
      for (ResourceHolder holder : (Collection<ResourceHolder>) map.values()) {
        holder.release();
      }
    }

    services = null;
  }

  @Override
  public final synchronized void loadData(String data, String mimeType, String encoding) {
    // Loads are refused with a warning once the view is destroyed.
    if (!isDestroyed()) {
      super.loadData(data, mimeType, encoding);
    } else {
      AdLog.logWarning(StringTable.StringDecoder.decodeString(""));
    }

  }

  @Override
  public final synchronized void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    if (!isDestroyed()) {
      super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    } else {
      AdLog.logWarning(StringTable.StringDecoder.decodeString(""));
    }

  }

  @Override
  public final synchronized void loadUrl(String url) {
    if (!this.isDestroyed()) {
      // Any Throwable from the WebView is reported through zzt.zzo() and logged instead of
      // reaching the caller.
      try {
        super.loadUrl(url);
      } catch (Throwable e) {
        zzt.zzo().reportException(e, StringTable.StringDecoder.decodeString(""));
        AdLog.logWarningWithCause(StringTable.StringDecoder.decodeString(""), e);
      }

    } else {
      AdLog.logWarning(StringTable.StringDecoder.decodeString(""));
    }
  }

  @Override
  @SuppressLint("DrawAllocation")
  public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // A destroyed view measures as 0 by 0, so it takes up no layout space.
    if (this.isDestroyed()) {
      this.setMeasuredDimension(0, 0);
      return;
    }
    // Interstitial views, edit-mode previews and size kinds 0 and 5 use the WebView's own
    // measuring.
    if (this.isInEditMode() || this.isInterstitial) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    AdSizeKind size = this.adSize;
    int kind = size.kind;
    if (kind == 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    if (kind == 5) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    if (kind == 4) {
      if ((Boolean) zzba.zzc().get(AdSettingsKt.measureVideoNatively)) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        return;
      }
      VideoController2 controller = this.getVideoController();
      // An aspect ratio of 0, whether reported or because there is no controller, falls back to
      // the WebView's own measuring, which also avoids dividing by zero below.
      float aspectRatio = 0.0F;
      if (controller != null) {
        aspectRatio = controller.getAspectRatio();
      }
      if (aspectRatio == 0.0F) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        return;
      }
      int width = View.MeasureSpec.getSize(widthMeasureSpec);
      int height = View.MeasureSpec.getSize(heightMeasureSpec);
      int widthFromHeight = (int) (height * aspectRatio);
      int heightFromWidth = (int) (width / aspectRatio);
      // A zero side is derived from the other one using the aspect ratio.
      if (height == 0 && heightFromWidth != 0) {
        // Example: spec 1080 by 0 with ratio 1.7778 gives heightFromWidth 607, then
        // widthFromHeight 1079, so the view measures 1079 by 607.
        widthFromHeight = (int) (heightFromWidth * aspectRatio);
        height = heightFromWidth;
      } else if (width == 0 && widthFromHeight != 0) {
        heightFromWidth = (int) (widthFromHeight / aspectRatio);
        width = widthFromHeight;
      }
      // Each side is capped by both the offered size and the size derived from the ratio. For 1000
      // by 500 at 1.7778, the view measures 888 by 500.
      this.setMeasuredDimension(Math.min(widthFromHeight, width), Math.min(heightFromWidth, height));
      return;
    }
    if (kind == 2) {
      if ((Boolean) zzba.zzc().get(AdSettingsKt.measureFluidNatively)) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        return;
      }
      // Every fluid measure pass registers a handler and runs a script, which are the means by
      // which the page can report its content height.
      MapEventHandler handler = new MapEventHandler(this, 1);
      this.addJavascriptListener(StringTable.StringDecoder.decodeString(""), handler);
      this.evaluateScript(StringTable.StringDecoder.decodeString(""));
      float metricsDensity = this.displayMetrics.density;
      int width = View.MeasureSpec.getSize(widthMeasureSpec);
      int height = this.desiredHeight;
      // desiredHeight is in dp: 250 at density 2.0 gives 500 pixels; -1 falls back to the spec's
      // height.
      this.setMeasuredDimension(width, height != -1 ? (int) (height * metricsDensity) : View.MeasureSpec.getSize(heightMeasureSpec));
      return;
    }
    if (size.isSpecial()) {
      DisplayMetrics metrics = this.displayMetrics;
      // Special sizes fill the whole display as given by the cached display metrics.
      this.setMeasuredDimension(metrics.widthPixels, metrics.heightPixels);
      return;
    }

    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    int maxWidth;
    // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 1073741824 is EXACTLY; under UNSPECIFIED that
    // side has no limit.
    if (widthMode != Integer.MIN_VALUE && widthMode != 1073741824) {
      maxWidth = Integer.MAX_VALUE;
    } else {
      maxWidth = widthSize;
    }
    int maxHeight = Integer.MAX_VALUE;
    if (heightMode == Integer.MIN_VALUE || heightMode == 1073741824) {
      maxHeight = heightSize;
    }

    AdSizeKind currentSize = this.adSize;
    // adSize is compared in pixels. Example: a 320-pixel-wide ad under AT_MOST 300 is too large.
    boolean tooLarge = currentSize.width > maxWidth || currentSize.height > maxHeight;
    if ((Boolean) zzba.zzc().get(AdSettingsKt.compareSizesInDp)) {
      AdSizeKind sizeInDp = this.adSize;
      float scale = this.density;
      // When compareSizesInDp is on, tooLarge stays true only if the same comparison also holds
      // after both sides are divided by density.
      tooLarge &= (sizeInDp.width / scale > maxWidth / scale) || (sizeInDp.height / scale > maxHeight / scale);
    }

    if (tooLarge) {
      AdSizeKind requested = this.adSize;
      float scale = this.density;
      float heightDp = requested.height / scale;
      // Sizes are logged in dp: a 640 by 100 pixel ad at density 2 appears as 320 by 50.
      AdLog.logWarning(StringTable.StringDecoder.decodeString("") + (int) (requested.width / scale)
          + StringTable.StringDecoder.decodeString("") + (int) heightDp + StringTable.StringDecoder.decodeString("")
          + (int) (widthSize / scale) + StringTable.StringDecoder.decodeString("") + (int) (heightSize / scale)
          + StringTable.StringDecoder.decodeString(""));
      // 8 is View.GONE and 4 is INVISIBLE. A GONE view stays GONE; otherwise the oversized ad is
      // hidden and measured 0 by 0.
      if (this.getVisibility() != 8) {
        this.setVisibility(4);
      }
      this.setMeasuredDimension(0, 0);
      if (!this.loadErrorReported) {
        this.eventReporter.logIfEnabled(10001);
        this.loadErrorReported = true;
      }
      return;
    }

    // On success the view becomes VISIBLE (0) unless it is GONE, reversing any hiding by an
    // earlier oversized pass.
    if (this.getVisibility() != 8) {
      this.setVisibility(0);
    }

    if (!this.sizeReported) {
      this.eventReporter.logIfEnabled(10002);
      this.sizeReported = true;
    }

    this.setMeasuredDimension(this.adSize.width, this.adSize.height);
  }

  @Override
  public final void stopLoading() {
    // Once destroyed, the call is ignored, and exceptions from the WebView are logged rather than
    // thrown.
    if (this.isDestroyed()) {
      return;
    }

    try {
      super.stopLoading();
    } catch (Exception e) {
      AdLog.logErrorWithCause(StringTable.StringDecoder.decodeString(""), e);
    }
  }

  @Override
  public final Context getHostContext() {
    return this.contextWrapper.hostContext;
  }

  @Override
  public final void sendSizeEvent() {
    // The first call logs an event on defaultRequest and creates pendingRequestAlt; every call,
    // including the first, posts versionName.
    if (pendingRequestAlt == null) {
      MiscUtils.logEvent((EventRecorder) requestStore.recorder, defaultRequest, StringTable.StringDecoder.decodeString(""));
      ChainedEntry entry = pendingRequestAlt = EventRecorder.newEntry();
      requestStore.addEntry(StringTable.StringDecoder.decodeString(""), entry);
    }
    HashMap<String, String> params = new HashMap<>(1);
    String versionName = adRequestInfo.versionName;
    params.put(StringTable.StringDecoder.decodeString(""), versionName);
    postMessage(StringTable.StringDecoder.decodeString(""), params);
  }

  @Override
  public final void resetClientFlag(boolean isChild) {
    webViewClient.isClickable = false;
  }

  @Override
  public final synchronized void setRequestedOrientation(int requestedOrientation) {
    this.requestedOrientation = requestedOrientation;
  }

  @Override
  public final synchronized void postSignalMarker() {
    SignalMarker3 marker = this.signalMarker;
    if (marker != null) {
      // The marker must be a SignalMarkerImpl, or the cast throws; the task is posted to zzs.zza
      // instead of running inline.
      zzs.zza.post(new MarkerTask((SignalMarkerImpl) marker, 1));
    }
  }

  @Override
  public final Activity getActivity() {
    return contextWrapper.activity;
  }

  @Override
  public final void onAdClicked() {
    AdWebViewClient client = this.webViewClient;
    if (client != null) {
      client.onAdClicked();
    }

  }

  @Override
  public final boolean isDisabled() {
    return false;
  }

  @Override
  public final void onEmptyEvent() {
  }

  @Override
  public final com.google.android.gms.internal.ads.jb_2 getAdSettings() {
    return adConfig;
  }

  @Override
  public final synchronized String getAdUnitPath() {
    return adUnitPath;
  }

  @Override
  public final AdUrlHandler getUrlHandler() {
    return urlHandler;
  }

  @Override
  public final JsonConfig getJsonConfig() {
    return jsonConfig;
  }

  @Override
  public final synchronized void zzbj() {
    com.google.android.gms.ads.internal.zzl listener = adClickListener;
    if (listener != null) {
      listener.zzbj();
    }
  }

  @Override
  public final synchronized void zzbk() {
    com.google.android.gms.ads.internal.zzl listener = adClickListener;
    if (listener != null) {
      listener.zzbk();
    }
  }

  @Override
  public final synchronized void setSignalMarker(SignalMarker3 signalMarker) {
    this.signalMarker = signalMarker;
  }

  @Override
  public final void onStateChanged(int state) {
  }

  @Override
  public final void onStateNoop(int state) {
  }

  @Override
  public final synchronized String getStateTag() {
    return stateTag;
  }

  @Override
  public final void addJavascriptListener(String name, EventListener3 listener) {
    AdWebViewClient client = this.webViewClient;
    if (client != null) {
      client.addPathListener(name, listener);
    }
  }

  @Override
  public final synchronized void setSignalListener(SignalListener signalListener) {
    this.signalListener = signalListener;
  }

  @Override
  public final synchronized SignalListener getSignalListener() {
    return signalListener;
  }

  @Override
  public final synchronized void setTouchHandler(TouchHandler touchHandler) {
    this.touchHandler = touchHandler;
  }

  @Override
  public final synchronized TouchHandler getTouchHandler() {
    return touchHandler;
  }

  @Override
  public final synchronized void applyOrientation(int orientation) {
    zzl currentOverlay = adOverlay;
    if (currentOverlay != null) {
      currentOverlay.zzy(orientation);
    }
  }

  @Override
  public final synchronized boolean isLayoutVisible() {
    return layoutVisible;
  }

  @Override
  public final synchronized void setLayoutVisible(boolean isVisible) {
    layoutVisible = isVisible;
  }

  @Override
  public final View getView() {
    return this;
  }

  @Override
  public final WebView getWebView() {
    return this;
  }

  @Override
  public final synchronized void updatePendingCount(boolean firstRequest) {
    int count = pendingCount;
    // true adds 1 and false subtracts 1. Two trues then two falses bring the count to 0 and call
    // zzC; a further false reaches -1 and calls it again.
    int direction = true != firstRequest ? -1 : 1;
    pendingCount = count + direction;
    if (pendingCount <= 0) {
      zzl currentOverlay = adOverlay;
      if (currentOverlay != null) {
        currentOverlay.zzC();
      }
    }
  }

  @Override
  public final synchronized boolean hasPendingLoads() {
    // Only a strictly positive count counts as pending, so 0 and negative values return false.
    return pendingCount > 0;
  }

  @Override
  public final synchronized boolean isInterstitial() {
    return isInterstitial;
  }

  @Override
  public final synchronized void setAdSize(AdSizeKind adSize) {
    this.adSize = adSize;
    // requestLayout makes onMeasure run again with the new size.
    requestLayout();
  }

  @Override
  public final synchronized AdSizeKind getAdSize() {
    return adSize;
  }

  @Override
  public final void pauseAd() {
    AdWebViewClient client = this.webViewClient;
    if (client != null) {
      client.pauseAd();
    }
  }

  @Override
  public final void resumeAd() {
    AdWebViewClient client = this.webViewClient;
    if (client != null) {
      client.resumeAd();
    }
  }

  @Override
  public final synchronized void setVideoController(VideoController2 videoController) {
    // The first controller set is kept: later calls log an error and leave it in place.
    if (this.videoController != null) {
      AdLog.logError(StringTable.StringDecoder.decodeString(""));
    } else {
      this.videoController = videoController;
    }
  }

  @Override
  public final synchronized VideoController2 getVideoController() {
    return videoController;
  }

  @Override
  public final synchronized void onAttachedToWindow() {
    super.onAttachedToWindow();
    // layoutHelper is notified of attachment only while the view is not destroyed.
    if (!this.isDestroyed()) {
      this.layoutHelper.zzc();
    }

    // The posted visibility defaults to the last onAudioState value and becomes true when an
    // attached client exists.
    boolean isVisible = visibleFlag;
    AdWebViewClient client = this.webViewClient;
    if (client != null && client.isAttached()) {
      if (!attachedFlag) {
        // Acquires and releases the client's lock without further work.
        synchronized (this.webViewClient.lock) {
        }
        synchronized (this.webViewClient.lock) {
        }
        attachedFlag = true;
      }
      // Window metrics are recomputed and reported on every attach while the client is attached,
      // not only on the first.
      this.updateDimensions();
      isVisible = true;
    }

    this.postVisibilityChanged(isVisible);
  }

  @Override
  public final void onDetachedFromWindow() {
    synchronized (this) {
      if (!this.isDestroyed()) {
        this.layoutHelper.zzd();
      }

      // The superclass detach runs inside this lock, after layoutHelper has been told.
      super.onDetachedFromWindow();
      if (this.attachedFlag) {
        AdWebViewClient client = this.webViewClient;
        // attachedFlag is cleared only while the tree observer is alive and the client is
        // attached; otherwise it stays set.
        if (client != null && client.isAttached() && getViewTreeObserver() != null && getViewTreeObserver().isAlive()) {
          // Acquires and releases the client's lock without further work.
          synchronized (this.webViewClient.lock) {
          }
          synchronized (this.webViewClient.lock) {
          }
          this.attachedFlag = false;
        }
      }
    }

    // Detaching always posts visible as false, after the lock has been released.
    this.postVisibilityChanged(false);
  }

  @Override
  public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    try {
      // The intent carries the download URL and its MIME type; zzs.zzQ is what starts it.
      Intent intent = new Intent(StringTable.StringDecoder.decodeString(""));
      intent.setDataAndType(Uri.parse(url), mimeType);
      zzt.zzp();
      zzs.zzQ(getContext(), intent);
    } catch (ActivityNotFoundException e) {
      // With no activity to handle it, the download is dropped and only a debug line is logged.
      AdLog.logDebug(StringTable.StringDecoder.decodeString("") + url
          + StringTable.StringDecoder.decodeString("") + mimeType);
    }
  }

  @Override
  @TargetApi(21)
  public final void onDraw(Canvas canvas) {
    if (isDestroyed()) {
      return;
    }

    // On API 21, a hardware-accelerated canvas is not drawn while the view is detached; every
    // other case draws normally.
    if (Build.VERSION.SDK_INT != 21 || !canvas.isHardwareAccelerated() || this.isAttachedToWindow()) {
      super.onDraw(canvas);
    }
  }

  @Override
  public final boolean onGenericMotionEvent(MotionEvent motionEvent) {
    // Axis 9 is AXIS_VSCROLL, axis 10 is AXIS_HSCROLL, and action 8 is ACTION_SCROLL.
    float verticalScroll = motionEvent.getAxisValue(9);
    float horizontalScroll = motionEvent.getAxisValue(10);
    // Scroll events that the page cannot consume are not handled.
    if (motionEvent.getActionMasked() == 8 && (verticalScroll > 0.0F && !this.canScrollVertically(-1)
        || verticalScroll < 0.0F && !this.canScrollVertically(1)
        || horizontalScroll > 0.0F && !this.canScrollHorizontally(-1)
        || horizontalScroll < 0.0F && !this.canScrollHorizontally(1))) {
      // Example: at the top of the page, a wheel-up value of 1.0 finds canScrollVertically(-1)
      // false, so false is returned and the parent can scroll.
      return false;
    }

    return super.onGenericMotionEvent(motionEvent);
  }

  @Override
  public final void onGlobalLayout() {
    // zzm is called only when the display width or height changed; a change in window size alone
    // is reported but returns false.
    boolean changed = updateDimensions();
    zzl currentOverlay = getAdOverlay();
    if (currentOverlay != null && changed) {
      currentOverlay.zzm();
    }
  }

  @Override
  public final void onPause() {
    // Pausing or resuming a destroyed view is skipped, and exceptions from the WebView are logged
    // instead of thrown.
    if (isDestroyed()) {
      return;
    }
    try {
      super.onPause();
    } catch (Exception e) {
      AdLog.logErrorWithCause(StringTable.StringDecoder.decodeString(""), e);
    }
  }

  @Override
  public final void onResume() {
    if (isDestroyed()) {
      return;
    }
    try {
      super.onResume();
    } catch (Exception e) {
      AdLog.logErrorWithCause(StringTable.StringDecoder.decodeString(""), e);
    }
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    boolean handledByTouchHandler = false;
    // While the client is attached but not ready, touches go only to touchHandler and skip the URL
    // handler and the signal collector.
    if (this.webViewClient.isAttached()) {
      AdWebViewClient client = this.webViewClient;
      boolean ready;
      synchronized (client.lock) {
        ready = client.isReady;
      }
      if (!ready) {
        synchronized (this) {
          TouchHandler handler = touchHandler;
          if (handler != null) {
            handler.handleTouch(event);
          }
        }
        handledByTouchHandler = true;
      }
    }

    if (!handledByTouchHandler) {
      AdUrlHandler urlHandler = this.urlHandler;
      if (urlHandler != null) {
        // Outside that case, the URL handler receives every event.
        urlHandler.addTouchEvent(event);
      }

      TouchSignalCollector collector = this.gestureDetector;
      if (collector != null) {
        // Action 1 is ACTION_UP and 0 is ACTION_DOWN. Copies are made with obtain, and only events
        // newer than the stored ones replace them, so the collector's last events must already be
        // non-null.
        if (event.getAction() == 1 && event.getEventTime() > collector.lastUpEvent.getEventTime()) {
          collector.lastUpEvent = MotionEvent.obtain(event);
        } else if (event.getAction() == 0 && event.getEventTime() > collector.lastDownEvent.getEventTime()) {
          collector.lastDownEvent = MotionEvent.obtain(event);
        }
      }
    }

    // A destroyed view reports touches as unhandled instead of passing them to the WebView.
    return this.isDestroyed() ? false : super.onTouchEvent(event);
  }

  public final synchronized void loadBlank() {
    String url = StringTable.StringDecoder.decodeString("");
    try {
      // Calls super.loadUrl because destroy() sets destroyed before calling this, and the override
      // would refuse.
      super.loadUrl(url);
    } catch (Throwable e) {
      zzt.zzo().reportException(e, StringTable.StringDecoder.decodeString(""));
      AdLog.logWarningWithCause(StringTable.StringDecoder.decodeString(""), e);
    }
  }

  @Override
  public final synchronized boolean isDestroyed() {
    return destroyed;
  }

  @Override
  public final synchronized void destroyDeferred() {
    zze.zza(StringTable.StringDecoder.decodeString(""));
    // markDestroyed lowers the active count now; the rest of the work goes to a DelayedTask posted
    // on zzs.zza.
    this.markDestroyed();
    zzs.zza.post(new DelayedTask(this, 2));
  }

  public final boolean updateDimensions() {
    boolean clientDestroyed = webViewClient.isDestroyed();
    // Nothing is measured when the client is neither destroyed nor attached.
    if (!clientDestroyed && !webViewClient.isAttached()) {
      return false;
    }

    zzay.zzb();
    DisplayMetrics metrics = this.displayMetrics;
    // Display sizes are in dp: 1080 pixels at density 2.625 rounds to 411.
    int width = Math.round(metrics.widthPixels / metrics.density);
    zzay.zzb();
    metrics = this.displayMetrics;
    int height = Math.round(metrics.heightPixels / metrics.density);
    Activity activity = this.contextWrapper.activity;
    int screenWidth;
    int screenHeight;
    // The activity's window size, converted to dp, is used when available; otherwise the display
    // size stands in for the screen size.
    if (activity != null && activity.getWindow() != null) {
      zzt.zzp();
      int[] windowSize = zzs.zzN(activity);
      zzay.zzb();
      screenWidth = AdUtils.toDp(this.displayMetrics, windowSize[0]);
      zzay.zzb();
      screenHeight = AdUtils.toDp(this.displayMetrics, windowSize[1]);
    } else {
      screenWidth = width;
      screenHeight = height;
    }

    // Unchanged values skip the report entirely and return false.
    if (this.lastWidth == width && this.lastHeight == height && this.lastScreenWidth == screenWidth && this.lastScreenHeight == screenHeight) {
      return false;
    }
    // The return value reflects only the display width and height; a change in screen size alone
    // is reported but returns false.
    boolean sizeChanged = this.lastWidth != width || this.lastHeight != height;
    this.lastWidth = width;
    this.lastHeight = height;
    this.lastScreenWidth = screenWidth;
    this.lastScreenHeight = screenHeight;
    // The report also carries the density and the current display rotation.
    new ReportingHandler(this, "").reportFloatConfig(width, height, screenWidth, screenHeight,
        this.displayMetrics.density, this.windowManager.getDefaultDisplay().getRotation());
    return sizeChanged;
  }

  @Override
  public final void setWebViewClient(WebViewClient client) {
    super.setWebViewClient(client);
    // A client of any other type is installed on the WebView, but the webViewClient field keeps
    // its previous value.
    if (client instanceof AdWebViewClient) {
      webViewClient = (AdWebViewClient) client;
    }
  }

  @Override
  public final synchronized void putService(String name, ResourceHolder service) {
    if (services == null) {
      services = new HashMap<>();
    }
    // A service put under an existing name replaces the old holder without releasing it.
    services.put(name, service);
  }

  @Override
  public final synchronized ResourceHolder getService(String name) {
    HashMap map = services;
    // Returns null both when the name is unknown and when no service was ever put.
    if (map == null) {
      return null;
    }
    return (ResourceHolder) map.get(name);
  }

  public final void returnRequestToPool() {
    PrimitiveHolder store = this.requestStore;
    if (store == null) {
      return;
    }
    EventRecorder recorder = (EventRecorder) store.recorder;
    RecorderPool pool = zzt.zzo().getRecorderPool();
    // With no pool, the recorder is simply not returned.
    if (pool != null) {
      pool.queue.offer(recorder);
    }
  }

  /**
   * Lets other classes reach the WebView's own destroy, since this class overrides destroy() with
   * its teardown.
   */
  public static void callSuperDestroy(AdWebView2 webView) {
    webView.superDestroy();
  }

  @Override
  public final synchronized zzl getAdOverlay() {
    return adOverlay;
  }

  @Override
  public final synchronized void setAdOverlay(zzl adOverlay) {
    this.adOverlay = adOverlay;
  }

  @Override
  public final synchronized int getRequestedOrientation() {
    return requestedOrientation;
  }

  @Override
  public final synchronized void setOverlay(zzl overlay) {
    this.overlay = overlay;
  }

  @Override
  public final synchronized zzl getOverlay() {
    return overlay;
  }

  @Override
  public final AdWebListener getAdWebListener() {
    return webViewClient;
  }

  @Override
  public final WebViewClient getAdWebViewClient() {
    return webViewClient;
  }

  @Override
  public final OverlayController getOverlayController() {
    return null;
  }

  @Override
  public final synchronized void setFullScreen(boolean isFullScreen) {
    zzl currentOverlay = adOverlay;
    // While an overlay exists, the call is forwarded to zzw and fullScreen is left unchanged; only
    // without an overlay is the value stored.
    if (currentOverlay != null) {
      currentOverlay.zzw(webViewClient.isDestroyed(), isFullScreen);
      return;
    }
    this.fullScreen = isFullScreen;
  }

  @Override
  public final synchronized boolean isFullScreen() {
    return fullScreen;
  }

  @Override
  public final synchronized AdSessionHandle.IObjectWrapper getClickListener() {
    return clickListener;
  }

  @Override
  public final synchronized void setClickListener(AdSessionHandle.IObjectWrapper clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public final void launchOverlay(zzc launchInfo, boolean isClosable) {
    webViewClient.launchOverlay(launchInfo, isClosable);
  }

  @Override
  public final void refreshLayoutHelper() {
    layoutHelper.zzb();
  }

  @Override
  public final void unsupportedOperation() {
    throw null;
  }

  @Override
  public final synchronized String getConfigTitle() {
    JsonConfig config = this.jsonConfig;
    if (config != null) {
      return config.title;
    }
    return null;
  }

  @Override
  public final void unsupportedAction() {
    throw null;
  }

  @Override
  public final void unsupportedCommand(String command) {
    throw null;
  }

  @Override
  public final int getAdHeight() {
    // Returns the size from the last measure pass, which is 0 by 0 while destroyed or oversized.
    return getMeasuredHeight();
  }

  @Override
  public final int getAdWidth() {
    return getMeasuredWidth();
  }

  @Override
  public final zza getOverlayCallback() {
    return overlayCallback;
  }

  @Override
  public final ChainedEntry getDefaultRequest() {
    return defaultRequest;
  }

  @Override
  public final PrimitiveHolder getRequestStore() {
    return requestStore;
  }

  @Override
  public final ReporterConfig getAdRequestInfo() {
    return adRequestInfo;
  }

  private void superDestroy() {
    super.destroy();
  }
}
