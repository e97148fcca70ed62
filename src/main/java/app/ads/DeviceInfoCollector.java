/*
 * Fills an insertion-ordered map with device and app details, all inside the constructor; callers
 * read deviceStore afterwards. Entries come from Build.VERSION, the package name, zzs helper
 * results and view sizes loaded by a task. One further entry is added only when a settings flag is
 * on.
 */
package app.ads;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;

/**
 * Collects device and app metadata as key/value pairs.
 */
public final class DeviceInfoCollector {
  /**
   * LinkedHashMap keeps entries in the order the constructor puts them, which is the order seen
   * when iterating.
   */
  public final LinkedHashMap deviceStore;

  public final Context context;
  public final String buildFlavor;
  public final String sessionId;
  public DeviceInfoCollector(Context context, String sessionId) {
    this.deviceStore = new LinkedHashMap<>();
    this.context = context;
    this.sessionId = sessionId;
    this.buildFlavor = (String) SettingsDefaults.primarySettings.get();
    this.deviceStore.put(Strings.Strings.decodeString(""), Strings.Strings.decodeString(""));
    this.deviceStore.put(Strings.Strings.decodeString(""), Strings.Strings.decodeString(""));
    this.deviceStore.put(Strings.Strings.decodeString(""), Build.VERSION.RELEASE);
    this.deviceStore.put(Strings.Strings.decodeString(""), Build.VERSION.SDK);
    zzt.zzp();
    this.deviceStore.put(Strings.Strings.decodeString(""), zzs.zzp());
    String packageName;
    // Prefers the application context's package name and falls back to the given context when
    // getApplicationContext returns null.
    if (context.getApplicationContext() != null) {
      packageName = context.getApplicationContext().getPackageName();
    } else {
      packageName = context.getPackageName();
    }
    this.deviceStore.put(Strings.Strings.decodeString(""), packageName);
    zzt.zzp();
    boolean detected = zzs.zzA(context);
    String detectedValue;
    if (true != detected) {
      detectedValue = Strings.Strings.decodeString("");
    } else {
      detectedValue = Strings.Strings.decodeString("");
    }
    this.deviceStore.put(Strings.Strings.decodeString(""), detectedValue);
    ObjectCache cache = zzt.zzm();
    Objects.requireNonNull(cache);
    Future future = com.google.android.gms.internal.ads.rdQ_2.e0nA.XQVFA6(new ConfigLoadTask(cache, context));
    try {
      // future.get() blocks the constructor until ConfigLoadTask finishes. Any exception from the
      // task or from reading its result is logged and not rethrown, so construction still
      // completes and the later entries are still added.
      this.deviceStore.put(Strings.Strings.decodeString(""), Integer.toString(((ViewConfig) future.get()).widthPx));
      this.deviceStore.put(Strings.Strings.decodeString(""), Integer.toString(((ViewConfig) future.get()).heightPx));
    } catch (Exception e) {
      String message = Strings.Strings.decodeString("");
      zzt.zzo().XRJkd(e, message);
    }
    AdFlag flag = AdSettingsKt.DEVICE_INFO_FLAG;
    // The last entry is written only when the flag read through zzba.zzc() is true, and it is
    // always put after all the others.
    if ((Boolean) zzba.zzc().e0nA(flag)) {
      Map store = this.deviceStore;
      zzt.zzp();
      boolean flagged = zzs.zzx(context);
      String flaggedValue;
      if (true != flagged) {
        flaggedValue = Strings.Strings.decodeString("");
      } else {
        flaggedValue = Strings.Strings.decodeString("");
      }
      store.put(Strings.Strings.decodeString(""), flaggedValue);
    }
  }
}
