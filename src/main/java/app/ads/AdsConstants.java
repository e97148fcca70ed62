package app.ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzapx;

import java.util.Map;

public final class AdsConstants {
  public static ExecutableFuture createUrlFuture(AdWebView adWebView, String str) {
    Uri parse = Uri.parse(str);
    try {
      AdUrlHandler urlHandler = adWebView.getUrlHandler();
      if (urlHandler != null && urlHandler.matches(parse)) {
        parse = urlHandler.rewrite(parse, adWebView.getContext(), adWebView.getAdSlotId(), adWebView.getHost());
      }
    } catch (zzapx unused) {
      AdLog.instance.warn("", str);
    }
    String a = parse.toString();
    Context context = adWebView.getContext();
    if (zzt.zzn().EG0Bxd(context)) {
      String b = zzt.zzn().b(context);
      if (!(b == null)) {
        String str2 = (String) zzba.zzc().e0nA(AdFlags.appendDeviceIdPlaceholder);
        if (((Boolean) zzba.zzc().e0nA(AdFlags.appendDeviceIdFlag)).booleanValue() && a.contains(str2)) {
          zzt.zzn().NE(context, b);
          a = AdUrlUtil.prepareUrl(a, context).replace(str2, b);
        } else if (TextUtils.isEmpty(parse.getQueryParameter(Strings.StringDecoder.decodeString("")))) {
          a = AdUrlUtil.appendQueryParam(AdUrlUtil.prepareUrl(a, context), Strings.StringDecoder.decodeString(""), b).toString();
          zzt.zzn().NE(context, b);
        }
      }
    }
    long longValue = ((Long) AdSettings.buildVersion.get()).longValue();
    if (longValue > 0 && longValue <= 230500000) {
      return com.google.android.gms.internal.ads.zuehF_2.XRJkd(com.google.android.gms.internal.ads.zuehF_2.EG0Bxd(com.google.android.gms.internal.ads.zuehF_2.XRJkd(FutureAdapter.from(adWebView.getFutureSource()), Throwable.class, ThrowableLogger.INSTANCE, com.google.android.gms.internal.ads.rdQ_2.b), new UrlRewriter(a), com.google.android.gms.internal.ads.rdQ_2.b), Throwable.class, new ErrorHandler(a, 0), com.google.android.gms.internal.ads.rdQ_2.b);
    }
    return com.google.android.gms.internal.ads.zuehF_2.ZM7k(a);
  }

  public static void notifyCallbackIfNeeded(Map map, MetadataCallback metadataCallback) {
    if (((Boolean) zzba.zzc().e0nA(AdFlags.notifyFlag)).booleanValue() && map.containsKey(Strings.StringDecoder.decodeString("")) && ((String) map.get(Strings.StringDecoder.decodeString(""))).equals(Strings.StringDecoder.decodeString("")) && metadataCallback != null) {
      metadataCallback.onNotify();
    }
  }

  public static final AdHandler adHandler = new AdHandler();
  public static final AdInfoJsonWriter adInfoJsonWriter = new AdInfoJsonWriter();
  public static final ClearCacheListener clearCacheListener = new ClearCacheListener();
  public static final CounterHandler primaryCounter = new CounterHandler(1);
  public static final ErrorTracker errorTracker = new ErrorTracker();
  public static final ConsentSettingHandler consentSettingHandler = new ConsentSettingHandler();
  public static final DebugLogHandler debugLogHandler = new DebugLogHandler();
  public static final JsonWriter2 jsonWriter = new JsonWriter2();
  public static final CounterHandler secondaryCounter = new CounterHandler(0);
  public static final UdwHandler udwHandler = new UdwHandler();
  public static final LoaderHandler loaderHandler = new LoaderHandler();
  public static final ViewPositionReporter visibleReporter = new ViewPositionReporter(1);
  public static final ViewPositionReporter hiddenReporter = new ViewPositionReporter(0);
  public static final ViewCallback viewCallback = new ViewCallback();
  public static final NoopHandler noopHandler = new NoopHandler();
  public static final OverlayEventHandler overlayEventHandler = new OverlayEventHandler();
  public static final PopupHandler popupHandler = new PopupHandler();
  public static final Registrar registrar = new Registrar();
  public static final ToggleFlagHandler toggleFlagHandler = new ToggleFlagHandler();
  public static final ScreenInfoHandler screenInfoHandler = new ScreenInfoHandler();
  public static final WebViewCommandHandler2 webViewCommandHandler2 = new WebViewCommandHandler2();
  public static final WebViewCommandHandler webViewCommandHandler = new WebViewCommandHandler();
}
