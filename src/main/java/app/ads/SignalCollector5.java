/*
 * Collects device and app signals into a map for each request. collectBaseSignals reads a settings
 * task, the device info source, screen state and optional timestamp counters; collectSignals
 * extends that map with device-task values and the optional network and timing monitors. Optional
 * sources that are null leave their keys out.
 */
package app.ads;

import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class SignalCollector5 {
  public final ConfigSource deviceInfoSource;
  public final SignalFactory settingsSource;
  public final ViewVisibilityTracker2 visibilityTracker;
  public final ScreenStateReceiver adSourceInfo;
  public final NetworkStateTracker2 networkMonitor;
  public final AppOpsWatcher timingMonitor;
  public final TimestampTracker counterSource;
  public final SignalQueue extraSource;

  /**
   * Falls back to ConfigHolder5.DEFAULT_CONFIG unless the app task has succeeded; an unfinished or
   * failed task is not waited on. requireNonNull throws if settingsSource has no defaultApp, even
   * when the task result is used.
   */
  public final Map collectBaseSignals() {
    HashMap hashMap = new HashMap();
    Task task = this.settingsSource.appTask;
    Objects.requireNonNull(this.settingsSource.defaultApp);
    AdsLogEvent adConfig = ConfigHolder5.DEFAULT_CONFIG;
    if (task.isSuccessful()) {
      adConfig = (AdsLogEvent) task.getResult();
    }
    String label = this.deviceInfoSource.getLabel();
    hashMap.put(Strings.Decoder.decodeString(""), label);
    Boolean isReady = this.deviceInfoSource.isReady();
    hashMap.put(Strings.Decoder.decodeString(""), isReady);
    String packageName = adConfig.getPackageName();
    hashMap.put(Strings.Decoder.decodeString(""), packageName);
    Boolean isInteractive = this.adSourceInfo.screenOn;
    hashMap.put(Strings.Decoder.decodeString(""), isInteractive);
    // A fresh Throwable is created on each call, so its stack trace reflects this call.
    Throwable exception = new Throwable();
    hashMap.put(Strings.Decoder.decodeString(""), exception);
    TimestampTracker adIntervalTracker = this.counterSource;
    // The eight counter values are added only when a TimestampTracker was supplied, and each may
    // be null in the map.
    if (adIntervalTracker != null) {
      Long startTime = adIntervalTracker.startTime;
      hashMap.put(Strings.Decoder.decodeString(""), startTime);
      Long endTime = this.counterSource.endTime;
      hashMap.put(Strings.Decoder.decodeString(""), endTime);
      Long firstTime = this.counterSource.firstTime;
      hashMap.put(Strings.Decoder.decodeString(""), firstTime);
      Long lastTime = this.counterSource.lastTime;
      hashMap.put(Strings.Decoder.decodeString(""), lastTime);
      Long maxTime = this.counterSource.maxTime;
      hashMap.put(Strings.Decoder.decodeString(""), maxTime);
      Long minTime = this.counterSource.minTime;
      hashMap.put(Strings.Decoder.decodeString(""), minTime);
      Long sumTime = this.counterSource.sumTime;
      hashMap.put(Strings.Decoder.decodeString(""), sumTime);
      Long countTime = this.counterSource.countTime;
      hashMap.put(Strings.Decoder.decodeString(""), countTime);
    }
    return hashMap;
  }

  /**
   * Builds on a new base map, so each call re-reads every source; the device task falls back to
   * InstanceHolder.INSTANCE the same way.
   */
  public final Map collectSignals() {
    Map signals = collectBaseSignals();
    Task task = this.settingsSource.deviceTask;
    Objects.requireNonNull(this.settingsSource.defaultDevice);
    AdsLogEvent deviceInfo = InstanceHolder.INSTANCE;
    if (task.isSuccessful()) {
      deviceInfo = (AdsLogEvent) task.getResult();
    }
    Boolean isEnabled = this.deviceInfoSource.isEnabled();
    signals.put(Strings.Decoder.decodeString(""), isEnabled);
    String version = deviceInfo.getVersion();
    signals.put(Strings.Decoder.decodeString(""), version);
    // Stored one lower than getIndex returns: an index of 1 is recorded as 0.
    int index = deviceInfo.getIndex() - 1;
    signals.put(Strings.Decoder.decodeString(""), index);
    Boolean isPolicyEnabled = deviceInfo.isPolicyEnabled();
    signals.put(Strings.Decoder.decodeString(""), isPolicyEnabled);
    Long transportType;
    if (this.networkMonitor != null) {
      // Capabilities are read under the NetworkStateTracker2 class lock and checked in priority
      // order: VPN (4) gives 2, Wi-Fi (1) gives 1, cellular (0) gives 0, and no capabilities or
      // any other transport gives -1.
      synchronized (NetworkStateTracker2.class) {
        transportType = -1L;
        if (this.networkMonitor.capabilities != null) {
          if (this.networkMonitor.capabilities.hasTransport(4)) {
            transportType = 2L;
          } else if (this.networkMonitor.capabilities.hasTransport(1)) {
            transportType = 1L;
          } else if (this.networkMonitor.capabilities.hasTransport(0)) {
            transportType = 0L;
          }
        }
      }
      signals.put(Strings.Decoder.decodeString(""), transportType);
    }
    // Active duration is lastCheck minus activeSince, for example 4000 - 1000 = 3000, or -1 when
    // inactive.
    if (this.timingMonitor != null) {
      transportType = -1L;
      if (this.timingMonitor.isActive) {
        transportType = this.timingMonitor.lastCheck - this.timingMonitor.activeSince;
      }
      signals.put(Strings.Decoder.decodeString(""), transportType);
      // pendingTime is reset to -1 after being read, so each pending value is reported by one call
      // only.
      transportType = this.timingMonitor.pendingTime;
      this.timingMonitor.pendingTime = -1L;
      signals.put(Strings.Decoder.decodeString(""), transportType);
    }
    return signals;
  }

  /**
   * networkMonitor, timingMonitor and counterSource may be null; their signals are then omitted.
   */
  public SignalCollector5(
          @NonNull ConfigSource deviceInfoSource,
          @NonNull SignalFactory settingsSource,
          @NonNull ViewVisibilityTracker2 visibilityTracker,
          @NonNull ScreenStateReceiver adSourceInfo,
          @Nullable NetworkStateTracker2 networkMonitor,
          @Nullable AppOpsWatcher timingMonitor,
          @Nullable TimestampTracker counterSource,
          @Nullable SignalQueue extraSource) {
    this.deviceInfoSource = deviceInfoSource;
    this.settingsSource = settingsSource;
    this.visibilityTracker = visibilityTracker;
    this.adSourceInfo = adSourceInfo;
    this.networkMonitor = networkMonitor;
    this.timingMonitor = timingMonitor;
    this.counterSource = counterSource;
    this.extraSource = extraSource;
  }
}
