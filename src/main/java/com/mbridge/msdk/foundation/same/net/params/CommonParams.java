/*
 * Fills a RequestParams map with device, locale and configuration values that outgoing requests
 * share, and removes authority-gated keys again when an authority is not granted. addSimpleParams
 * and addBaseParams both add authority-gated device fields first. They then call the private
 * helpers addDeviceInfoParams, addNetworkTypeParam and addLocaleParams in that order.
 * addBaseParams passes true so the config's API params are included, and it also adds storage,
 * display and status values and a consent value chosen by the app config. The static encryptedJson
 * field and the cached values in CampaignConstants persist across calls and are shared by all
 * callers. The small add* methods each put at most one value.
 */
package com.mbridge.msdk.foundation.same.net.params;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.cache.AppConfig;
import com.mbridge.msdk.cache.CacheManager;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityManager;
import com.mbridge.msdk.foundation.same.CampaignConstants;
import com.mbridge.msdk.foundation.storage.shared.CacheStore;
import com.mbridge.msdk.foundation.tools.StorageChecker;
import com.mbridge.msdk.foundation.tools.StorageInitializer;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import org.json.JSONObject;

public final class CommonParams {

    /**
     * Lighter variant of addBaseParams with the same first gated block, except that the network
     * type uses DeviceInfoManager's application context. It leaves out the stored flag, authority
     * status, storage, display, status and consent values, and passes false so the config's API
     * params are not sent.
     */
    public static void addSimpleParams(RequestParams baseParams) {
        // Values built with "" + never become null, because a null result turns into the text
        // "null". The user agent and language are passed as is, so put drops them when they are
        // null.
        if (AuthorityManager.getInstance().isAllowed(StringDecoder.decodeString(""))) {
            baseParams.put(StringDecoder.decodeString(""), "" + DeviceUtils.getOsVersion());
            baseParams.put(StringDecoder.decodeString(""), "" + DeviceUtils.getNetworkType(DeviceInfoManager.getInstance().getAppContext()));
            baseParams.put(StringDecoder.decodeString(""), "" + DeviceUtils.getDeviceModel());
            baseParams.put(StringDecoder.decodeString(""), "" + DeviceUtils.getDeviceBrand());
            // The cached token is sent only as the result of DeviceUtils.hashValue, never as the
            // raw token.
            baseParams.put(StringDecoder.decodeString(""), "" + DeviceUtils.hashValue(DeviceInfoManager.getInstance().getCachedToken()));
            baseParams.put(StringDecoder.decodeString(""), DeviceUtils.getUserAgent(DeviceInfoManager.getInstance().getAppContext()));
            baseParams.put(StringDecoder.decodeString(""), DeviceUtils.getLanguage(DeviceInfoManager.getInstance().getAppContext()));
            String bundleId = DeviceUtils.getBundleId();
            // The bundle id is left out entirely when it is null or empty, rather than sent as an
            // empty value.
            if (!TextUtils.isEmpty(bundleId)) {
                baseParams.put(StringDecoder.decodeString(""), bundleId);
            }
        }
        // A second, separately checked authority gates the OS name.
        if (AuthorityManager.getInstance().isAllowed(StringDecoder.decodeString(""))) {
            baseParams.put(RequestParams.osKey, DeviceUtils.getOsName());
        }
        addDeviceInfoParams(baseParams, false);
        addNetworkTypeParam(baseParams);
        addLocaleParams(baseParams);
    }

    private static String lastJsonSnapshot = "";
    /**
     * Holds the last digest computed by addDeviceInfoParams and is shared by every caller; it is
     * reused for the put whenever it is non-empty.
     */
    private static String encryptedJson = "";

    /**
     * The flag z only decides whether the config's API params string is added; the
     * time-zone/carrier digest path runs either way. Nothing is added when no AppConfig is
     * available.
     */
    private static void addDeviceInfoParams(RequestParams baseParams, boolean z) {
        // When resolveBuilder yields null, this method adds no keys at all.
        AppConfig build = LogStringHelper.resolveBuilder(CacheManager.getInstance());
        if (build != null) {
            if (!TextUtils.isEmpty(build.getApiParams()) && z) {
                baseParams.put(StringDecoder.decodeString(""), build.getApiParams());
            }

            JSONObject json = new JSONObject();
            try {
                // The time-zone offset is stored as text, while the carrier name is stored as
                // returned.
                if (AuthorityManager.getInstance().isAllowed(StringDecoder.decodeString(""))) {
                    json.put(StringDecoder.decodeString(""), "" + DeviceUtils.getTimeZoneOffsetValue());
                    json.put(StringDecoder.decodeString(""), DeviceUtils.getCarrierName());
                }
                if (!TextUtils.isEmpty(json.toString())) {
                    if (!json.equals(lastJsonSnapshot)) {
                        // StorageChecker.digest turns the JSON text into the value that is sent;
                        // the plain JSON itself is never put into the params.
                        encryptedJson = StorageChecker.digest(json.toString());
                    }
                    // An empty digest result is not sent, so the key is left out rather than
                    // carrying an empty value.
                    if (!TextUtils.isEmpty(encryptedJson)) {
                        baseParams.put(StringDecoder.decodeString(""), encryptedJson);
                    }

                }
            } catch (Exception e) {
                // Any failure, including one from JSONObject.put, is logged, and only the values
                // already put stay in the params.
                LogUtils.logError(StringDecoder.decodeString(""), e.getMessage());
            }

        }
    }

    /**
     * Puts the result of DeviceUtils.getBatteryLevel as text, so 57 becomes "57". A result of -1
     * adds nothing.
     */
    private static void addNetworkTypeParam(RequestParams baseParams) {
        int status = DeviceUtils.getBatteryLevel();
        if (status != -1) {
            baseParams.put(StringDecoder.decodeString(""), "" + status);
        }
    }

    /**
     * Both values are read from CacheStore only while their CampaignConstants copy is empty, and
     * later calls reuse the cached copy. Each value is sent only once it is non-empty.
     */
    private static void addLocaleParams(RequestParams baseParams) {
        try {
            if (TextUtils.isEmpty(CampaignConstants.cachedValueL)) {
                CampaignConstants.cachedValueL = CacheStore.getInstance().getString(StringDecoder.decodeString(""));

            }
            if (!TextUtils.isEmpty(CampaignConstants.cachedValueL)) {
                baseParams.put(StringDecoder.decodeString(""), CampaignConstants.cachedValueL);
            }
            if (TextUtils.isEmpty(CampaignConstants.cachedValueM)) {
                CampaignConstants.cachedValueM = CacheStore.getInstance().getString(StringDecoder.decodeString(""));
            }
            if (!TextUtils.isEmpty(CampaignConstants.cachedValueM)) {
                baseParams.put(StringDecoder.decodeString(""), CampaignConstants.cachedValueM);
            }
        } catch (Exception e) {
            // A failing store read is logged and ends the method, so the second value is skipped
            // when the first read throws.
            LogUtils.logError(StringDecoder.decodeString(""), e.getMessage());
        }

    }

    /**
     * Puts DeviceUtils.getTimeZoneOffset as text, so 8 becomes "8", and adds nothing when the
     * offset is 0. The offset is read twice, once for the check and once for the value.
     */
    public static void addAppIdParam(RequestParams baseParams) {
        if (DeviceUtils.getTimeZoneOffset() == 0) return;
        baseParams.put(StringDecoder.decodeString(""), "" + DeviceUtils.getTimeZoneOffset());
    }

    /**
     * Puts CampaignConstants.valueA as is; put drops it when it is null.
     */
    public static void addAppSecretParam(RequestParams baseParams) {
        baseParams.put(StringDecoder.decodeString(""), CampaignConstants.valueA);
    }

    /**
     * 添加基础参数
     *
     * @param baseParams 参数
     */
    public static void addBaseParams(RequestParams baseParams, Context context1) {
        // Matches the first block of addSimpleParams, except that the network type uses the
        // context passed in. It also adds a fixed pair when a stored integer flag equals 1, and
        // the AuthorityManager status under authorityKey.
        if (AuthorityManager.getInstance().isAllowed(StringDecoder.decodeString(""))) {
            baseParams.put(StringDecoder.decodeString(""), "" + DeviceUtils.getOsVersion());
            baseParams.put(StringDecoder.decodeString(""), "" + DeviceUtils.getNetworkType(context1));
            baseParams.put(StringDecoder.decodeString(""), "" + DeviceUtils.getDeviceModel());
            baseParams.put(StringDecoder.decodeString(""), "" + DeviceUtils.getDeviceBrand());
            baseParams.put(StringDecoder.decodeString(""), "" + DeviceUtils.hashValue(DeviceInfoManager.getInstance().getCachedToken()));
            baseParams.put(StringDecoder.decodeString(""), DeviceUtils.getUserAgent(DeviceInfoManager.getInstance().getAppContext()));
            baseParams.put(StringDecoder.decodeString(""), DeviceUtils.getLanguage(DeviceInfoManager.getInstance().getAppContext()));
            String bundleId = DeviceUtils.getBundleId();
            if (!TextUtils.isEmpty(bundleId)) {
                baseParams.put(StringDecoder.decodeString(""), bundleId);
            }
            AuthorityManager.getInstance();
            // getInt defaults to 0, so a missing flag never adds the fixed pair.
            if (CacheStore.getInstance().getInt(StringDecoder.decodeString(""), 0) == 1) {
                baseParams.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            baseParams.put(RequestParams.authorityKey, "" + AuthorityManager.getInstance().getStatus());
        }
        if (AuthorityManager.getInstance().isAllowed(StringDecoder.decodeString(""))) {
            // The values under screenWidthKey and screenHeightKey are the available and total
            // storage figures from StorageInitializer.
            baseParams.put(RequestParams.screenWidthKey, "" + StorageInitializer.getAvailableStorage());
            baseParams.put(RequestParams.screenHeightKey, "" + StorageInitializer.getTotalStorage());
            baseParams.put(RequestParams.osKey, DeviceUtils.getOsName());
        }
        // Added regardless of any authority: DeviceUtils.buildParamValue combines the display info
        // with the context.
        baseParams.put(StringDecoder.decodeString(""), DeviceUtils.buildParamValue(DeviceUtils.getDisplayInfo(context1), context1));
        // getStatusJson is called twice, and its text is sent only when the first call returns
        // non-null.
        if (DeviceInfoManager.getInstance().getStatusJson() != null) {
            baseParams.put(StringDecoder.decodeString(""), DeviceInfoManager.getInstance().getStatusJson().toString());

        }
        // A fixed key/value pair that is sent with every base request.
        baseParams.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

        // Passing true here includes the config's API params string.
        addDeviceInfoParams(baseParams, true);
        addNetworkTypeParam(baseParams);
        addLocaleParams(baseParams);
        // Unlike addDeviceInfoParams, a missing config falls back to CacheManager's default, so
        // the consent decision below always has a config to read.
        AppConfig build = LogStringHelper.resolveBuilder(CacheManager.getInstance());
        if (build == null) {
            build = CacheManager.getInstance().createDefaultConfig();
        }
        // Consent is sent when getFileCacheLimit returns 1, or otherwise when getEnableVerbose is
        // true. For example, a limit of 0 with verbose off sends no consent value.
        if (build.getFileCacheLimit() == 1) {
            baseParams.put(StringDecoder.decodeString(""), "" + AuthorityManager.getInstance().getConsent());
        } else {
            if (build.getEnableVerbose()) {
                baseParams.put(StringDecoder.decodeString(""), "" + AuthorityManager.getInstance().getConsent());
            }
        }
    }

    /**
     * Removes the fields whose authority is not granted.
     */
    public static void removeSensitiveParams(RequestParams baseParams) {
        // Null params are ignored instead of throwing.
        if (baseParams == null) {
            return;
        }
        // Each of the three blocks checks its own authority and removes that authority's keys from
        // both plain and file params. Keys that are not present are simply skipped.
        if (!AuthorityManager.getInstance().isAllowed(StringDecoder.decodeString(""))) {
            baseParams.remove(StringDecoder.decodeString(""));
            baseParams.remove(StringDecoder.decodeString(""));
            baseParams.remove(StringDecoder.decodeString(""));
            baseParams.remove(StringDecoder.decodeString(""));
            baseParams.remove(StringDecoder.decodeString(""));
            baseParams.remove(StringDecoder.decodeString(""));
            baseParams.remove(StringDecoder.decodeString(""));
            baseParams.remove(StringDecoder.decodeString(""));
            baseParams.remove(StringDecoder.decodeString(""));
            baseParams.remove(StringDecoder.decodeString(""));
            baseParams.remove(StringDecoder.decodeString(""));
        }
        if (!AuthorityManager.getInstance().isAllowed(StringDecoder.decodeString(""))) {
            // These are the storage values that addBaseParams put under the screen keys.
            baseParams.remove(RequestParams.screenWidthKey);
            baseParams.remove(RequestParams.screenHeightKey);
            baseParams.remove(StringDecoder.decodeString(""));
            baseParams.remove(StringDecoder.decodeString(""));
            baseParams.remove(StringDecoder.decodeString(""));
        }
        if (!AuthorityManager.getInstance().isAllowed(StringDecoder.decodeString(""))) {
            baseParams.remove(StringDecoder.decodeString(""));
            baseParams.remove(StringDecoder.decodeString(""));
        }
    }

    /**
     * Puts CampaignConstants.valueB; put drops it when it is null.
     */
    public static void addValueBParam(RequestParams baseParams) {
        baseParams.put(StringDecoder.decodeString(""), CampaignConstants.valueB);
    }
}
