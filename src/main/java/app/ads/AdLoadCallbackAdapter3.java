/*
 * One adapter object whose two untyped fields, target and source, take different roles depending
 * on the constructor used. A banner callback with an ad config serves the mediation load
 * callbacks, a payload supplier with a byte array serves getPayload, a request holder with a map
 * serves onResult, and a token splitter serves split. Each method casts target and source to the
 * types it needs, so an instance may only be used through the methods matching how it was built;
 * any other call throws ClassCastException.
 */
package app.ads;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import app.measurement.Strings;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class AdLoadCallbackAdapter3 implements MediationAdLoadCallback, PayloadSupplier, LoadCallback {
  public final Object target;
  public final Object source;

  public AdLoadCallbackAdapter3(Object t, Object s) {
    this.target = t;
    this.source = s;
  }

  /**
   * Splitter form: source holds the splitter and target a NeverMatcher, and split later passes
   * this whole adapter to SplitIterable.
   */
  public AdLoadCallbackAdapter3(TokenSplitter r) {
    NeverMatcher matcher = NeverMatcher.INSTANCE;
    this.source = r;
    this.target = matcher;
  }

  public AdLoadCallbackAdapter3(BannerCallback bannerCallback, AdConfig adConfig) {
    this.target = bannerCallback;
    this.source = adConfig;
  }

  /**
   * Wraps the reader in a MultiTypeHandler and uses the splitter constructor, so the result is
   * only meant for split.
   */
  public static AdLoadCallbackAdapter3 of(ValueSource reader) {
    return new AdLoadCallbackAdapter3(
        new MultiTypeHandler(reader, 8)
    );
  }

  @Override
  public final void onFailure(AdError adError) {
    // Passes the value from adError.zza() to the banner callback; a RemoteException is logged and
    // swallowed, so failure reporting never throws to the caller.
    try {
      ((BannerCallback) target).onAdFailedToLoad(adError.zza());
    } catch (RemoteException e) {
      AdLog.logException("", e);
    }
  }

  @Override
  @Nullable
  public final Object onSuccess(Object ad) {
    /* Cast everything to the expected type and call the callbacks */
    final UnifiedNativeAdMapper mapperAd = (UnifiedNativeAdMapper) ad;
    // A null ad is reported to the callback as a failure with a message, and null is returned so
    // no ad result object exists.
    if (mapperAd == null) {
      AdLog.logMessage(Strings.decodeString(""));
      try {
        ((BannerCallback) target).onAdFailedToLoadWithMessage(Strings.decodeString(""));
      } catch (RemoteException e) {
        AdLog.logException("", e);
      }
      return null;
    }
    // The InterscrollerAdResult below is still returned when this callback throws RemoteException,
    // because the exception is only logged.
    try {
      ((BannerCallback) target).onNativeAdLoaded(new NativeAdAdapter(mapperAd));
    } catch (RemoteException e) {
      AdLog.logException("", e);
    }

    return new InterscrollerAdResult(
        (AdConfig) source
    );
  }

  @Override
  public final void onFailure(String error) {
    /* Wraps the error message in an AdError object and calls the corresponding callback */
    onFailure(
        new AdError(
            0,
            error,
            Strings.decodeString("")
        )
    );
  }

  @Override
  public final AdError2 getPayload() {
    // The target supplier's payload is fetched first, then combined with a reader over the whole
    // source byte array, from offset zero to bytes.length.
    PayloadSupplier supplier = (PayloadSupplier) target;
    byte[] bytes = (byte[]) source;
    int ignored = com.google.android.gms.internal.ads.r6S_2.OQ2e;
    AdError2 payload = supplier.getPayload();
    ByteArrayReader reader = new ByteArrayReader(bytes);
    return new com.google.android.gms.internal.ads.QZu_2(
        reader,
        bytes.length,
        payload);
  }

  @Override
  public final void onResult(boolean flag) {
    // The flag is ignored. The posted map holds one fixed entry plus one value copied from the
    // source map, which is null when that key is absent there.
    RequestHolder holder = (RequestHolder) target;
    Map map = (Map)source;
    Objects.requireNonNull(holder);
    HashMap hashMap = new HashMap();
    hashMap.put(
        Strings.decodeString(""),
        Strings.decodeString("")
    );
    String value = (String) map.get(Strings.decodeString(""));
    hashMap.put(
        Strings.decodeString(""),
        value
    );
    final AdRequestManager adRequestManager = holder.requestManager;
    Strings.decodeString("");
    adRequestManager.postParams(hashMap);
  }

  /**
   * A null sequence fails at once with NullPointerException rather than later during iteration.
   */
  public final Iterable split(CharSequence sequence) {
    Objects.requireNonNull(sequence);
    return new SplitIterable(this, sequence);
  }
}
