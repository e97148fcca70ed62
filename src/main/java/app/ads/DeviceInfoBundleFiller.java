/*
 * Writes a snapshot of device and request settings into a request Bundle, part of it nested in
 * child bundles. The constructor captures the values, including Build.FINGERPRINT and Build.MODEL,
 * and accept() copies them under fixed keys. Several entries are written only when a boolean
 * setting read through zzba.zzc() allows it. The same filler can therefore produce different
 * bundles as those settings change.
 */
package app.ads;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.ArrayList;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class DeviceInfoBundleFiller implements BundleConsumer {
    public final long timeoutMillis;
    public final String fingerprint;
    public final String deviceModel;
    public final boolean childDirected;
    public final boolean limitAdTracking;
    public final boolean testMode;
    public final @Nullable
    String contentUrl;
    public final @Nullable
    String appSetId;
    public final String mediationTag;
    public final boolean isTablet;
    public final boolean personalized;
    public final boolean debugMode;
    public final boolean useDefaultConfig;
    public final String deviceId;
    public final ArrayList testDeviceIds;

    public DeviceInfoBundleFiller(boolean testMode, boolean useDefaultConfig, String deviceId, boolean personalized, boolean childDirected, boolean limitAdTracking, String mediationTag, ArrayList testDeviceIds, @Nullable String contentUrl, @Nullable String appSetId, boolean isTablet, long timeoutMillis, boolean debugMode) {
        // Build values are read once here, not in accept(), so every bundle from this instance
        // carries the same fingerprint and model.
        var fingerprint = Build.FINGERPRINT;
        var deviceModel = Build.MODEL;
        this.testMode = testMode;
        this.useDefaultConfig = useDefaultConfig;
        this.deviceId = deviceId;
        this.personalized = personalized;
        this.childDirected = childDirected;
        this.limitAdTracking = limitAdTracking;
        this.mediationTag = mediationTag;
        this.testDeviceIds = testDeviceIds;
        this.contentUrl = contentUrl;
        this.appSetId = appSetId;
        this.fingerprint = fingerprint;
        this.isTablet = isTablet;
        this.deviceModel = deviceModel;
        this.timeoutMillis = timeoutMillis;
        this.debugMode = debugMode;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be a Bundle; anything else throws ClassCastException.
        var bundle = (Bundle) obj;
        bundle.putBoolean(Strings.decodeString(""), this.testMode);
        bundle.putBoolean(Strings.decodeString(""), this.useDefaultConfig);
        bundle.putString(Strings.decodeString(""), this.deviceId);
        bundle.putBoolean(Strings.decodeString(""), this.personalized);
        bundle.putBoolean(Strings.decodeString(""), this.childDirected);
        BooleanConfigKey limitAdTrackingKey = AdSettingsKt.SEND_LIMIT_AD_TRACKING;
        // Inverted check: limit-ad-tracking is written only when the SEND_LIMIT_AD_TRACKING
        // setting is false.
        if (!((Boolean) zzba.zzc().e0nA(limitAdTrackingKey))) {
            bundle.putBoolean(Strings.decodeString(""), this.limitAdTracking);
        }
        bundle.putString(Strings.decodeString(""), this.mediationTag);
        // An empty test device list is left out rather than written as an empty array.
        if (!this.testDeviceIds.isEmpty()) {
            bundle.putStringArrayList(Strings.decodeString(""), this.testDeviceIds);
        }
        // contentUrl may be null, and putString then stores a null value under the key rather than
        // skipping it.
        bundle.putString(Strings.decodeString(""), this.contentUrl);
        bundle.putString(Strings.decodeString(""), this.deviceModel);
        // The child bundle is obtained and then stored on the parent, so the values added to it
        // below end up nested inside the request bundle.
        var childBundle = BundleUtil.getOrCreateBundle(bundle, Strings.decodeString(""));
        bundle.putBundle(Strings.decodeString(""), childBundle);
        childBundle.putString(Strings.decodeString(""), this.fingerprint);
        childBundle.putLong(Strings.decodeString(""), this.timeoutMillis);
        // Same pattern one level deeper, so the tablet flag sits two levels below the top bundle.
        var grandchildBundle = BundleUtil.getOrCreateBundle(childBundle, Strings.decodeString(""));
        childBundle.putBundle(Strings.decodeString(""), grandchildBundle);
        grandchildBundle.putBoolean(Strings.decodeString(""), this.isTablet);
        // appSetId is nested only when it is neither null nor empty; TextUtils.isEmpty covers both
        // cases.
        if (!TextUtils.isEmpty(this.appSetId)) {
            var optionalBundle = BundleUtil.getOrCreateBundle(childBundle, Strings.decodeString(""));
            childBundle.putBundle(Strings.decodeString(""), optionalBundle);
            optionalBundle.putString(Strings.decodeString(""), this.appSetId);
        }
        BooleanConfigKey debugModeKey = AdSettingsKt.SEND_DEBUG_MODE;
        // Debug mode is sent only when SEND_DEBUG_MODE is true, the opposite polarity from the
        // limit-ad-tracking check.
        if (((Boolean) zzba.zzc().e0nA(debugModeKey))) {
            bundle.putBoolean(Strings.decodeString(""), this.debugMode);
        }
        BooleanConfigKey deviceInfoKey = AdSettingsKt.SEND_DEVICE_INFO;
        // With SEND_DEVICE_INFO on, two flags are written through putFlag, each passing true and
        // the current value of its own setting; with it off, neither is written.
        if (((Boolean) zzba.zzc().e0nA(deviceInfoKey))) {
            var nonPersonalizedKey = AdSettingsKt.SEND_NON_PERSONALIZED;
            BundleUtil.putFlag(bundle, Strings.decodeString(""), true, ((Boolean) zzba.zzc().e0nA(nonPersonalizedKey)).booleanValue());
            var suppressAdsKey = AdSettingsKt.SEND_SUPPRESS_ADS;
            BundleUtil.putFlag(bundle, Strings.decodeString(""), true, ((Boolean) zzba.zzc().e0nA(suppressAdsKey)).booleanValue());
        }
    }
}
