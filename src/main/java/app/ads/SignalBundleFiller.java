/*
 * Fills a Bundle with signal entries, guided by two flags read from zzba.zzc() and by the
 * settings, options and boolean given at construction.
 */
package app.ads;

import android.os.Bundle;

import app.measurement.StringDecoder;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzw;

public final class SignalBundleFiller implements BundleConsumer {
  public final zzw requestSettings;
  public final RequestOptions newData;
  public final boolean result;

  public SignalBundleFiller(zzw requestSettings, RequestOptions newData, boolean result) {
    this.requestSettings = requestSettings;
    this.newData = newData;
    this.result = result;
  }

  @Override
  public final void accept(Object input) {
    Bundle bundle = (Bundle) input;
    IntFlag minVersionFlag = AdFlags.MIN_SIGNAL_VERSION;
    int minVersion = (Integer) zzba.zzc().e0nA(minVersionFlag);
    // The test is inclusive: with a flag value of 5, versionCode 5 adds the entry.
    if (newData.versionCode >= minVersion) {
      bundle.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
    }
    BooleanFlag includeFlag = AdFlags.INCLUDE_SIGNAL;
    // The boolean stored is the result value passed at construction.
    if ((Boolean) zzba.zzc().e0nA(includeFlag)) {
      bundle.putBoolean(StringDecoder.decodeString(""), result);
    }
    zzw settings = this.requestSettings;
    // Null settings add nothing more; mode 1 and mode 2 each add their own string entry, and other
    // modes add none.
    if (settings != null) {
      int mode = settings.zza;
      if (mode == 1) {
        bundle.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        return;
      }
      if (mode == 2) {
        bundle.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
      }
    }
  }
}
