/*
 * Routes one ad click, described by a string map, to one of several outcomes: a visibility change,
 * a state change or navigation, a URL opened in an overlay, an intent resolved to an installed
 * activity, an installed app launched by package name, or a parsed intent URI. handle reads the
 * action value from the map and picks a branch. Most URLs pass through applyUrlHandler and then
 * appendTimestamp before use. When the ad's info enables click tracking and a requestTracker
 * exists, tryHandleInternally sees the click first, and a true result stops the normal open.
 * Branches that open content end in onOverlayReady on the ad object, carrying the current
 * overlayListener.
 */
package app.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.overlay.zzx;
import com.google.android.gms.ads.internal.util.zzbr;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzb;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzapx;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Handles ad click actions by opening URLs, intents or installed apps. */
public final class AdClickHandler implements EventListener3 {
  @Nullable public final zzb internalCallback;
  @Nullable public final OverlayAdController loadingIndicator;
  @Nullable public final AdRequestTracker requestTracker;
  @Nullable public final AdEventSink eventSink;
  @Nullable public final ResultListener2 actionSender;
  /**
   * Mutable and initially null. Handle may replace it with an OverlayCallbackAdapter or a
   * ResultDispatcher, and each zzc passed to onOverlayReady carries whatever value it holds at
   * that moment, including one left from an earlier click.
   */
  public zzx overlayListener;
  /**
   * Created once with a null argument and handed to each ClickRunnable that tryHandleInternally
   * enqueues, so all enqueued clicks share it.
   */
  public final UrlChecker clickState;

  public AdClickHandler(
      zzb internalCallback,
      OverlayAdController loadingIndicator,
      AdRequestTracker requestTracker,
      AdEventSink eventSink,
      ResultListener2 actionSender) {
    this.overlayListener = null;
    this.internalCallback = internalCallback;
    this.loadingIndicator = loadingIndicator;
    this.requestTracker = requestTracker;
    this.eventSink = eventSink;
    this.actionSender = actionSender;
    this.clickState = new UrlChecker(null);
  }

  @Override
  public final void handle(Object object, Map map) {
    // The object is cast to AdWebView and to OverlayCallbacks in the branches below, so it must be
    // both, or a ClassCastException is thrown.
    zza adObject = (zza) object;
    String url = (String) map.get(StringDecoder.decodeString(""));
    // clickUrl is derived before the action is checked. It may be null, and the branches below
    // test it before use.
    String clickUrl = AdUrlUtil.processUrl(url, ((AdWebView) adObject).getContext(), true);
    String intentAction = (String) map.get(StringDecoder.decodeString(""));
    // Without an action value, no branch runs and only a warning is logged.
    if (intentAction == null) {
      AdLog.warn(StringDecoder.decodeString(""));
      return;
    }
    zzb callback = this.internalCallback;
    // When internalCallback exists and its zzc() returns false, the processed URL goes to
    // internalCallback.zzb and nothing else happens for this click.
    if (callback != null && !callback.zzc()) {
      this.internalCallback.zzb(clickUrl);
      return;
    }
    com.google.android.gms.internal.ads.jb_2 info = ((AdWebView) adObject).getInfo();
    AdConfig config = ((AdWebView) adObject).getConfig();
    String trackMode = "";
    boolean clickTrackingEnabled = false;
    // Info and config must both be present. Otherwise clickTrackingEnabled stays false and
    // trackMode stays empty, and every call to tryHandleInternally below is skipped because each
    // is guarded by clickTrackingEnabled.
    if (info != null && config != null) {
      clickTrackingEnabled = info.ap;
      trackMode = config.title;
    }
    boolean forceOverlay = true;
    // forceOverlay becomes false only when openModeFlag is on and a decoded map entry equals a
    // decoded value exactly. This match is case-sensitive, unlike the action comparisons below.
    if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.openModeFlag))
        && map.containsKey(StringDecoder.decodeString(""))
        && ((String) map.get(StringDecoder.decodeString(""))).equals(StringDecoder.decodeString(""))) {
      forceOverlay = false;
    }

    if (StringDecoder.decodeString("").equalsIgnoreCase(intentAction)) {
      if (((AdWebView) adObject).isPendingClose()) {
        AdLog.warn(StringDecoder.decodeString(""));

      } else {
        // The first two branches pass false to the loading indicator, while the branches that open
        // content pass true.
        setLoadingVisible(false);
        ((OverlayCallbacks) adObject).onVisibilityChanged(hasOpenFlag(map), parseOpenMode(map), forceOverlay);
      }

    } else if (StringDecoder.decodeString("").equalsIgnoreCase(intentAction)) {
      setLoadingVisible(false);
      // With a processed click URL, onStateChanged receives it. Otherwise onNavigate gets two raw
      // map values instead.
      if (clickUrl != null) {
        ((OverlayCallbacks) adObject).onStateChanged(hasOpenFlag(map), parseOpenMode(map), clickUrl, forceOverlay);
      } else {
        ((OverlayCallbacks) adObject).onNavigate(hasOpenFlag(map), parseOpenMode(map), (String) map.get(StringDecoder.decodeString("")), (String) map.get(StringDecoder.decodeString("")), forceOverlay);
      }

    } else if (StringDecoder.decodeString("").equalsIgnoreCase(intentAction)) {
      // isWhitelisted starts false, so with intentCheckFlag off the browser path is skipped and
      // control goes straight to openIntent. With the flag on, browserBlockedFlag keeps it false
      // after logging. packageListFlag sets it only if the app's own package name equals one entry
      // of the semicolon-separated list; for example, "com.x;com.y" matches package "com.y", and
      // an empty list never matches. With neither flag set, it becomes true.
      boolean isWhitelisted = false;
      Context context = ((AdWebView) adObject).getContext();
      if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.intentCheckFlag))) {
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.browserBlockedFlag))) {
          zze.zza(StringDecoder.decodeString(""));
        } else if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.packageListFlag))) {
          String packageList = (String) zzba.zzc().e0nA(AdSettingsKt.packageListKey);
          if (!packageList.isEmpty()) {
            if (context != null) {
              String packageName = context.getPackageName();
              AdLoadCallbackAdapter3 splitter = AdLoadCallbackAdapter3.of(new CharSeparator(';'));
              Iterator it = ((SplitStrategy) splitter.strategy).iterator(splitter, packageList);
              // Allowed only when the own package is in the configured list.
              while (it.hasNext()) {
                if (((String) it.next()).equals(packageName)) {
                  isWhitelisted = true;
                  break;
                }
              }
            }
          }
        } else {
          isWhitelisted = true;
        }
      }

      // This is computed whatever the flags are, but it is only consulted when the app is
      // whitelisted.
      boolean isDefaultBrowser = BrowserChecker.isDefaultBrowser(((AdWebView) adObject).getContext());
      if (isWhitelisted) {
        if (isDefaultBrowser) {
          setLoadingVisible(true);
          // An empty click URL is reported as error code 7 and ends the click. The loading
          // indicator has already been set to true.
          if (TextUtils.isEmpty(clickUrl)) {
            AdLog.warn(StringDecoder.decodeString(""));
            reportErrorCode(7);
            return;
          }
          Uri uri = Uri.parse(clickUrl);
          // The URL handler runs first, so it never sees the timestamp parameter that is added
          // afterwards.
          uri = appendTimestamp(applyUrlHandler(((AdWebView) adObject).getContext(), ((AdWebView) adObject).getUrlHandler(), uri, ((AdWebView) adObject).getView(), ((AdWebView) adObject).getActivity()));
          if (clickTrackingEnabled && this.requestTracker != null && tryHandleInternally(adObject, ((AdWebView) adObject).getContext(), uri.toString(), trackMode)) {
            return;
          }
          // A fresh adapter replaces any earlier listener before it is wrapped into the zzc, and
          // the field keeps it for later clicks.
          this.overlayListener = new OverlayCallbackAdapter(this);
          ((OverlayCallbacks) adObject).onOverlayReady(new zzc(null, uri.toString(), null, null, null, null, null, null, new ObjectWrapperImpl<>(overlayListener), true), forceOverlay);
          return;
        }
        // This line is reached when the app is whitelisted but is not the default browser. Error
        // code 4 is recorded, and control then falls through to the intent path below, the same as
        // in the non-whitelisted case.
        reportErrorCode(4);
      }

      // Two decoded entries are written into the caller's map before openIntent reads it. The map
      // must therefore be mutable, because an unmodifiable map throws
      // UnsupportedOperationException here.
      map.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
      map.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
      openIntent(adObject, map, clickTrackingEnabled, trackMode, forceOverlay);

    } else if (StringDecoder.decodeString("").equalsIgnoreCase(intentAction)
        && StringDecoder.decodeString("").equalsIgnoreCase((String) map.get(StringDecoder.decodeString("")))) {
      openIntent(adObject, map, clickTrackingEnabled, trackMode, forceOverlay);

    } else if (StringDecoder.decodeString("").equalsIgnoreCase(intentAction)) {
      // With launchAppFlag off, this action does nothing at all.
      if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.launchAppFlag))) {
        setLoadingVisible(true);
        String packageName2 = (String) map.get(StringDecoder.decodeString(""));
        if (packageName2 == null) {
          AdLog.warn(StringDecoder.decodeString(""));
        } else if (!clickTrackingEnabled || this.requestTracker == null || !tryHandleInternally(adObject, ((AdWebView) adObject).getContext(), packageName2, trackMode)) {
          PackageManager packageManager = ((AdWebView) adObject).getContext().getPackageManager();
          if (packageManager == null) {
            AdLog.warn(StringDecoder.decodeString(""));
            return;
          }
          Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName2);
          // When the package has no launch intent, nothing opens and nothing is reported.
          if (launchIntentForPackage != null) {
            ((OverlayCallbacks) adObject).onOverlayReady(new zzc(launchIntentForPackage, this.overlayListener), forceOverlay);
          }
        }
      }
    } else {
      // Any other action treats a map value as an intent URI. When the value is absent or fails to
      // parse, it falls back to a URL-based zzc.
      setLoadingVisible(true);
      String intentUri = (String) map.get(StringDecoder.decodeString(""));
      Intent intent = null;
      if (!TextUtils.isEmpty(intentUri)) {
        try {
          // parseUri can restore an explicit component, a selector and URI grant flags from the
          // string. Clearing them leaves an intent that the system resolves from its action and
          // data, and it carries no URI permission grants.
          intent = Intent.parseUri(intentUri, 0);
          intent.setComponent(null);
          intent.setSelector(null);
          intent.setFlags(intent.getFlags()
              & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                  | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                  | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                  | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        } catch (URISyntaxException e) {
          // A parse failure leaves intent null, which selects the URL-based zzc below.
          AdLog.error(StringDecoder.decodeString("").concat(String.valueOf(intentUri)), e);
        }
      }
      if (intent != null && intent.getData() != null) {
        Uri data = intent.getData();
        // Data equal to Uri.EMPTY is left untouched, while any other data is rewritten through the
        // URL handler and then timestamped.
        if (!Uri.EMPTY.equals(data)) {
          Uri uri2 = appendTimestamp(applyUrlHandler(((AdWebView) adObject).getContext(), ((AdWebView) adObject).getUrlHandler(), data, ((AdWebView) adObject).getView(), ((AdWebView) adObject).getActivity()));
          // setData clears an intent's MIME type, so when a type exists and typeFlag is on,
          // setDataAndType is used to keep it.
          if (!TextUtils.isEmpty(intent.getType()) && ((Boolean) zzba.zzc().e0nA(AdSettingsKt.typeFlag))) {
            intent.setDataAndType(uri2, intent.getType());
          } else {
            intent.setData(uri2);
          }
        }
      }
      // withParams requires typedParamFlag, one specific action value and a decoded key present in
      // the map.
      boolean withParams = ((Boolean) zzba.zzc().e0nA(AdSettingsKt.typedParamFlag)) && StringDecoder.decodeString("").equalsIgnoreCase(intentAction) && map.containsKey(StringDecoder.decodeString(""));
      HashMap<String, Object> hashMap = new HashMap<>();
      if (withParams) {
        // The dispatcher receives the original forceOverlay before this click's value is turned
        // off.
        this.overlayListener = new ResultDispatcher(forceOverlay, adObject, hashMap, map);
        forceOverlay = false;
      }
      if (intent != null) {
        // An intent without data skips tracking and always goes to onOverlayReady.
        if (!clickTrackingEnabled || this.requestTracker == null || intent.getData() == null || !tryHandleInternally(adObject, ((AdWebView) adObject).getContext(), intent.getData().toString(), trackMode)) {
          ((OverlayCallbacks) adObject).onOverlayReady(new zzc(intent, this.overlayListener), forceOverlay);
        } else if (withParams) {
          // When tracking consumed the click, the ad is told through onEventMap instead: the map
          // value under a decoded key becomes a key mapped to true.
          hashMap.put((String) map.get(StringDecoder.decodeString("")), true);
          ((JsEventListener) adObject).onEventMap(StringDecoder.decodeString(""), hashMap);
        }
      } else {
        // Only a non-empty click URL is rewritten. An empty or null one is passed on as is.
        if (!TextUtils.isEmpty(clickUrl)) {
          clickUrl = appendTimestamp(applyUrlHandler(((AdWebView) adObject).getContext(), ((AdWebView) adObject).getUrlHandler(), Uri.parse(clickUrl), ((AdWebView) adObject).getView(), ((AdWebView) adObject).getActivity())).toString();
        }
        if (!clickTrackingEnabled || this.requestTracker == null || !tryHandleInternally(adObject, ((AdWebView) adObject).getContext(), clickUrl, trackMode)) {
          ((OverlayCallbacks) adObject).onOverlayReady(new zzc((String) map.get(StringDecoder.decodeString("")), clickUrl, (String) map.get(StringDecoder.decodeString("")), (String) map.get(StringDecoder.decodeString("")), (String) map.get(StringDecoder.decodeString("")), (String) map.get(StringDecoder.decodeString("")), (String) map.get(StringDecoder.decodeString("")), this.overlayListener), forceOverlay);
        } else if (withParams) {
          hashMap.put((String) map.get(StringDecoder.decodeString("")), true);
          ((JsEventListener) adObject).onEventMap(StringDecoder.decodeString(""), hashMap);
        }
      }
    }
  }

  public static boolean hasOpenFlag(Map map) {
    // The decoded constant is on the left of the comparison, so a missing key yields false rather
    // than an exception.
    return StringDecoder.decodeString("").equals(map.get(StringDecoder.decodeString("")));
  }

  /**
   * The URI is returned unchanged when there is no handler, when shouldHandle rejects it, or when
   * its path ends with none of the first three pathSuffixes entries. It is also returned unchanged
   * when processing throws: zzapx is swallowed silently, while other exceptions, including one
   * from a null path, are reported through zzt.zzo().XRJkd.
   */
  public static Uri applyUrlHandler(Context context, AdUrlHandler urlHandler, Uri uri, View view, @Nullable Activity activity) {
    if (urlHandler == null) {
      return uri;
    }
    try {
      boolean allowed = false;
      if (urlHandler.shouldHandle(uri)) {
        String[] strArr = AdUrlHandler.pathSuffixes;
        // Only indexes 0 to 2 are checked, so pathSuffixes must hold at least three entries.
        for (int i = 0; i < 3; i++) {
          if (uri.getPath().endsWith(strArr[i])) {
            allowed = true;
            break;
          }
        }
      }
      if (allowed) {
        uri = urlHandler.process(uri, context, view, activity);
      }
    } catch (zzapx unused) {
    } catch (Exception e) {
      String message = StringDecoder.decodeString("");
      zzt.zzo().XRJkd(e, message);
    }
    return uri;
  }

  /**
   * A parameter holding the current uptime in milliseconds, for example "123456", is appended only
   * when the URI already has a value for a decoded query name. appendQueryParameter adds a new
   * occurrence and never replaces an existing one.
   */
  public static Uri appendTimestamp(Uri uri) {
    try {
      if (uri.getQueryParameter(StringDecoder.decodeString("")) != null) {
        return uri.buildUpon().appendQueryParameter(StringDecoder.decodeString(""), String.valueOf(SystemClock.uptimeMillis())).build();
      }
    } catch (UnsupportedOperationException e) {
      AdLog.error(StringDecoder.decodeString("").concat(String.valueOf(uri.toString())), e);
    }
    return uri;
  }

  public final void openIntent(zza adObject, Map map, boolean clickTrackingEnabled, String eventId, boolean forceOverlay) {
    char c;
    setLoadingVisible(true);
    AdWebView adWebView = (AdWebView) adObject;
    Context context = adWebView.getContext();
    AdUrlHandler adUrlHandler = adWebView.getUrlHandler();
    View view = adWebView.getView();
    ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decodeString(""));
    String urlString = (String) map.get(StringDecoder.decodeString(""));
    // Intent stays null when the map has no URL. The null intent still reaches onOverlayReady
    // below unless tracking takes the click.
    Intent intent = null;
    resolveIntent:
    if (!TextUtils.isEmpty(urlString)) {
      Uri applyUrlHandler = appendTimestamp(applyUrlHandler(context, adUrlHandler, Uri.parse(urlString), view, null));
      // Boolean.parseBoolean is true only for "true" in any case, and a missing value gives false.
      // The third flag falls back to largeFileFlag when it is not set.
      boolean parseBoolean = Boolean.parseBoolean((String) map.get(StringDecoder.decodeString("")));
      boolean parseBoolean2 = Boolean.parseBoolean((String) map.get(StringDecoder.decodeString("")));
      boolean parseBoolean3 = Boolean.parseBoolean((String) map.get(StringDecoder.decodeString("")));
      if (!parseBoolean3) {
        parseBoolean3 = ((Boolean) zzba.zzc().e0nA(AdSettingsKt.largeFileFlag)).booleanValue();
      }
      boolean z = parseBoolean3;
      Uri parse = null;
      String scheme = applyUrlHandler.getScheme();
      // A second URI with a swapped scheme is built only for two decoded schemes. Otherwise parse
      // stays null, and the swapped-scheme fallback below requires createIntent2 to be non-null.
      if (StringDecoder.decodeString("").equalsIgnoreCase(scheme)) {
        parse = applyUrlHandler.buildUpon().scheme(StringDecoder.decodeString("")).build();
      } else {
        String scheme2 = applyUrlHandler.getScheme();
        if (StringDecoder.decodeString("").equalsIgnoreCase(scheme2)) {
          parse = applyUrlHandler.buildUpon().scheme(StringDecoder.decodeString("")).build();
        }
      }
      ArrayList arrayList = new ArrayList();
      Intent createIntent = IntentResolver.createIntent(applyUrlHandler);
      Intent createIntent2 = IntentResolver.createIntent(parse);
      if (z) {
        zzt.zzp();
        zzs.zzm(context, createIntent);
        zzt.zzp();
        zzs.zzm(context, createIntent2);
      }
      // arrayList is passed to resolveActivity and is afterwards read as the list of candidate
      // handlers.
      ResolveInfo resolveActivity = IntentResolver.resolveActivity(createIntent, arrayList, context);
      ResolveInfo resolveActivity2;
      // Resolution runs in a fixed order. A direct match for the original URI wins first. Next,
      // the swapped-scheme match is applied as the component of the original intent and kept only
      // if that combination resolves as well. Every path through the block below assigns intent
      // again.
      if (resolveActivity != null) {
        intent = IntentResolver.withComponent(createIntent, resolveActivity);
      } else if (createIntent2 == null
          || (resolveActivity2 = IntentResolver.resolveActivity(createIntent2, new ArrayList(), context)) == null
          || IntentResolver.resolveActivity(intent = IntentResolver.withComponent(createIntent, resolveActivity2), new ArrayList(), context) == null) {
        if (!arrayList.isEmpty()) {
          // With the second flag set, the first candidate whose package equals a running process
          // name is chosen. c is 0 on a match and 1 when no process matched, and the labelled
          // break leaves all resolution with that intent. For example, with candidates A and B
          // where only B's package is running, B is chosen.
          if (parseBoolean2 && activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
              int size = arrayList.size();
              int i = 0;
              while (i < size) {
                ResolveInfo resolveInfo = (ResolveInfo) arrayList.get(i);
                Iterator it = runningAppProcesses.iterator();
                while (true) {
                  if (!it.hasNext()) {
                    c = 1;
                    break;
                  } else if (((ActivityManager.RunningAppProcessInfo) it.next()).processName.equals(resolveInfo.activityInfo.packageName)) {
                    c = 0;
                    break;
                  }
                }
                if (c != 0) {
                  i++;
                } else {
                  // Prefer a handler whose app is already running.
                  intent = IntentResolver.withComponent(createIntent, resolveInfo);
                  break resolveIntent;
                }
              }
            }
          }
          // Without a running match, the first flag pins the first candidate. Otherwise the bare
          // intent leaves the choice of handler to the system at launch.
          if (parseBoolean) {
            intent = IntentResolver.withComponent(createIntent, (ResolveInfo) arrayList.get(0));
          } else {
            intent = createIntent;
          }
        } else {
          intent = createIntent;
        }
      }
    }
    // Tracking is offered the intent's data as a URL. If tracking declines, the intent goes to
    // onOverlayReady, and an ActivityNotFoundException during that step is only logged.
    if (!clickTrackingEnabled || this.requestTracker == null || intent == null || !tryHandleInternally(adObject, ((AdWebView) adObject).getContext(), intent.getData().toString(), eventId)) {
      try {
        ((OverlayCallbacks) adObject).onOverlayReady(new zzc(intent, this.overlayListener), forceOverlay);
      } catch (ActivityNotFoundException e) {
        AdLog.warn(e.getMessage());
      }
    }
  }

  /**
   * Returns true only on the redirect path, after onAdClicked. Every other path returns false, so
   * the caller opens the click itself. All of its callers guarantee requestTracker is non-null.
   */
  public final boolean tryHandleInternally(zza adObject, Context context, String url, String eventId) {
    boolean fromWebview;
    if (this.eventSink != null) {
      AdTrackingUtil.trackClick(context, this.eventSink, this.actionSender, this.requestTracker, url, StringDecoder.decodeString(""));
    }
    // When ANYI(context) is true, a ClickRunnable carrying the URL and clickState is enqueued on
    // the tracker, and false is returned, so the caller still opens the click normally.
    if (zzt.zzo().ANYI(context)) {
      AdRequestTracker adRequestTracker = this.requestTracker;
      UrlChecker oAuthChecker = this.clickState;
      Objects.requireNonNull(adRequestTracker);
      adRequestTracker.enqueue(new ClickRunnable(adRequestTracker, oAuthChecker, url));
      return false;
    }
    zzt.zzp();
    zzbr activity = zzs.zzv(context);
    zzt.zzp();
    boolean isNetworkAvailable = new ConnectivityChecker(context).isConnected();
    boolean hasOAuth = zzt.zzq().zzh(context, StringDecoder.decodeString(""));
    // fromWebview is true only when the target's IiKaXw() is true and no activity is attached.
    if (((AdWebView) adObject).getTarget().IiKaXw() && ((AdWebView) adObject).getActivity() == null) {
      fromWebview = true;
    } else {
      fromWebview = false;
    }

    // The redirect needs all five conditions: a connected network, hasOAuth false, a non-null
    // zzs.zzv result, fromWebview false, and clickRedirectFlag on.
    if (isNetworkAvailable && !hasOAuth && activity != null && !fromWebview && (Boolean) zzba.zzc().e0nA(AdSettingsKt.clickRedirectFlag)) {
      // Because fromWebview is false here, a target whose IiKaXw() is true must have an attached
      // activity, so trackClickRedirect receives a non-null one.
      if (((AdWebView) adObject).getTarget().IiKaXw()) {
        AdTrackingUtil.trackClickRedirect(((AdWebView) adObject).getActivity(), null, activity, this.requestTracker, this.eventSink, this.actionSender, url, eventId);
      } else {
        ((OverlayCallbacks) adObject).onLoadRequested(activity, this.requestTracker, this.eventSink, this.actionSender, url, eventId);
      }
      if (this.eventSink != null) {
        AdTrackingUtil.trackClick(context, this.eventSink, this.actionSender, this.requestTracker, url, StringDecoder.decodeString(""));
      }
      adObject.onAdClicked();
      return true;
    }

    // On fallback the URL is marked pending. The reason map then gets one entry for the first
    // failing check, tested in this order: network, hasOAuth, activity, flag, fromWebview.
    this.requestTracker.markPending(url);
    if (this.eventSink != null) {
      HashMap hashMap = new HashMap();
      if (!isNetworkAvailable) {
        hashMap.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
      } else if (hasOAuth) {
        hashMap.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
      } else if (activity == null) {
        hashMap.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
      } else if (!((Boolean) zzba.zzc().e0nA(AdSettingsKt.clickRedirectFlag))) {
        hashMap.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
      } else if (fromWebview) {
        hashMap.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
      }
      AdTrackingUtil.trackOpenEvent(context, this.eventSink, this.actionSender, this.requestTracker, url, StringDecoder.decodeString(""), hashMap);
    }
    return false;
  }

  public final void setLoadingVisible(boolean visible) {
    OverlayAdController overlayAdController = this.loadingIndicator;
    if (overlayAdController != null) {
      // A null controller makes this a no-op.
      overlayAdController.closePopup(visible);
    }
  }

  /**
   * Nothing is recorded without eventSink, even on the recordClickFlag path that reports through
   * actionSender. The code, such as the 7 and 4 passed by handle, is converted with
   * ErrorReasons.AppUtils.intToName.
   */
  public final void reportErrorCode(int i) {
    if (this.eventSink == null) {
      return;
    }
    if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.recordClickFlag))) {
      ResultListener2 resultListener = this.actionSender;
      String intToName = ErrorReasons.AppUtils.intToName(i);
      TimedParamsBuilder timedEventEmitter = TimedParamsBuilder.of(StringDecoder.decodeString(""));
      timedEventEmitter.put(StringDecoder.decodeString(""), intToName);
      resultListener.onResult(timedEventEmitter);
      return;
    }
    EventSink.Builder builder = this.eventSink.builder();
    builder.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
    String intToName2 = ErrorReasons.AppUtils.intToName(i);
    builder.put(StringDecoder.decodeString(""), intToName2);
    builder.send();
  }

  /**
   * Maps a decoded map value to 7, 6 or 14, ignoring case and checking in that order. An absent or
   * unrecognised value gives -1.
   */
  public static int parseOpenMode(Map map) {
    String str = (String) map.get(StringDecoder.decodeString(""));
    if (str != null) {
      if (StringDecoder.decodeString("").equalsIgnoreCase(str)) {
        return 7;
      }
      if (StringDecoder.decodeString("").equalsIgnoreCase(str)) {
        return 6;
      }
      if (StringDecoder.decodeString("").equalsIgnoreCase(str)) {
        return 14;
      }
    }
    return -1;
  }
}
